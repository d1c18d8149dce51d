/*
 * Launches MainActivity against the local test server and waits until three recommended doctors
 * are shown. It then idles the main looper for about one more second, 50 rounds of 20 ms. Finally
 * it draws the decor view into an ARGB_8888 bitmap and writes it as a PNG, and NATIVE graphics
 * mode makes that drawing produce real pixels.
 */
package com.zalnetix.wdfpatient;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnetix.wdfpatient.activity.app.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: mvn -B test -Dtest=Launch [-Ddata=PATH]. Saves the window as target/launch.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppHarness {

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		final LinearLayout doctors = activity.findViewById(R.id.recommend_list);
		waitFor(() -> doctors.getChildCount() == 3);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			idle();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
