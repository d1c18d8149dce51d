/*
 * Base for the Robolectric tests. Before each test it points the app's API base at a local test
 * server, which is started once on a free port and then reused. After each test it waits until no
 * thread is inside DataInterfaceImpl. Tests start screens, then call waitFor, which alternates
 * short sleeps with runs of the main looper, because answers come back on other threads and are
 * posted there. The remaining helpers read the started intent, the latest toast, a text or the
 * title, or find a view by its type.
 */
package com.zalnetix.wdfpatient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetix.wdfpatient.activity.app.MainActivity;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.widget.MyTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.HospitalServer;

/** Runs the app against the server stand-in (-Ddata=PATH, else its default data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppHarness {
	/**
	 * Null until the first pointAtServer starts it; after that the same server is reused, and port
	 * 0 lets the system pick a free port that url() reads back.
	 */
	static HospitalServer server;

	@Before
	public void pointAtServer() throws IOException {
		if (server == null)
			server = new HospitalServer(0, System.getProperty("data", HospitalServer.DATA));
		// Reset before every test, since serve and the failure tests point the app at other
		// addresses.
		API.setMainName(server.url());
	}

	/** requests still under way answer in this test, not in the next one's views */
	@After
	public void finishRequests() throws InterruptedException {
		// Matches by class name in each thread's stack text. Meanwhile waitFor idles the main
		// looper, and it fails the test if such a thread is still running after about ten seconds.
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("DataInterfaceImpl")));
	}

	/** points the app at a new stand-in that serves this data */
	static void serve(String json) throws IOException {
		File file = File.createTempFile("data", ".json");
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		// Each call starts a further server on a free port, with the temp file's directory as its
		// image root. pointAtServer restores the shared server before the next test.
		API.setMainName(new HospitalServer(0, file.getPath()).url());
	}

	static void idle() {
		// Runs only main-looper tasks that are due now; delayed posts need idleFor to advance the
		// clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** answers arrive on other threads: runs the main looper until the condition holds */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before the first sleep, so one that is already true returns at
		// once; 1000 rounds of 10 ms bound the wait to roughly ten seconds plus looper work.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent next() {
		// Takes the intent off Robolectric's queue of started activities; gives null when none is
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent opened(Class<?> screen) {
		Intent intent = next();
		// When nothing was started the intent is null, so this throws instead of failing an
		// assertion.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String toast() {
		// Null if no toast has been shown in the current test.
		return ShadowToast.getTextOfLatestToast();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static String text(Object root, int id) {
		// root must be an Activity or a View, and the found view a TextView, or a cast fails.
		View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	static String title(Activity a) {
		// The title is read from the title bar's second child; the first child is the back button
		// that other tests check or click.
		return ((TextView) find(root(a), MyTitleBar.class).getChildAt(1)).getText().toString();
	}

	static <T extends View> T find(View root, Class<T> type) {
		// Searches depth-first in pre-order: root itself first, then each child's subtree in
		// order; gives null when nothing matches.
		if (type.isInstance(root))
			return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T view = find(((ViewGroup) root).getChildAt(i), type);
			if (view != null)
				return view;
		}
		return null;
	}
}
