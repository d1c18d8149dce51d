package com.zalnetix.wdfpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.wdfpatient.activity.app.MainActivity;
import com.zalnetix.wdfpatient.activity.common.ArticleDetailActivity;
import com.zalnetix.wdfpatient.activity.doctor.DoctorHomeActivity;
import com.zalnetix.wdfpatient.activity.hospital.AppointActivity;
import com.zalnetix.wdfpatient.activity.hospital.HospitalOverviewActivity;
import com.zalnetix.wdfpatient.activity.hospital.ServiceGuideActivity;
import com.zalnetix.wdfpatient.activity.common.ArticleListActivity;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.fragment.DoctorListFragment;
import com.zalnetix.wdfpatient.fragment.HealthFragment;
import com.zalnetix.wdfpatient.fragment.HomeFragment;
import com.zalnetix.wdfpatient.widget.MyTitleBar;

import org.junit.Test;

import java.time.Duration;

public class HomeTest extends AppHarness {

	static Object tab(MainActivity a, int id) {
		a.mRadioGroup.check(id);
		idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void startsOnHomeAndEachTabShowsItsFragment() throws Exception {
		MainActivity a = launch();
		assertTrue(tab(a, R.id.radio_home) instanceof HomeFragment);
		assertTrue(tab(a, R.id.radio_health) instanceof HealthFragment);
		assertTrue(tab(a, R.id.radio_query) instanceof DoctorListFragment);
		assertTrue(tab(a, R.id.radio_registration) instanceof DoctorListFragment);
		final ListView list = find(a.findViewById(R.id.main_content), ListView.class);
		waitFor(() -> list.getCount() == 12 && list.getChildCount() > 1);
		list.getChildAt(1).performClick();
		assertEquals("李华", ((Doctor) next().getSerializableExtra("doctor")).getDoctor_name());
	}

	@Test
	public void titleBarShowsHospitalWithoutBackButton() {
		MyTitleBar bar = launch().findViewById(R.id.homeTitleBar);
		assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
		assertEquals(Config.HOSPITAL_NAME, ((TextView) bar.getChildAt(1)).getText().toString());
	}

	@Test
	public void carouselPagesBundledImagesThenCachedServerAds() throws Exception {
		final MainActivity a = launch();
		ViewPager pager = a.findViewById(R.id.ad_viewPager);
		LinearLayout points = a.findViewById(R.id.ll_points);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, points.getChildCount());
		assertTrue(points.getChildAt(0).isSelected());
		pager.getChildAt(0).performClick();
		assertNull(next());
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(points.getChildAt(1).isSelected() && !points.getChildAt(0).isSelected());
		waitFor(() -> WdfApplication.getrollAdListFromCache(Config.HOSPITAL_ID + "rollAd") != null);
		tab(a, R.id.radio_health);
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem()); // stopped on onDestroy
		tab(a, R.id.radio_home);
		pager = a.findViewById(R.id.ad_viewPager);
		pager.getChildAt(0).performClick();
		Intent intent = next();
		assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(101, intent.getIntExtra("aid", 0));
		assertEquals("市第一人民医院", intent.getStringExtra("from"));
	}
}
