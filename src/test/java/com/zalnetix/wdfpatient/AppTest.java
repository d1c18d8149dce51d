/*
 * Robolectric tests that drive the app's screens against the local test server. Each test launches
 * MainActivity or builds one screen from an intent. It then clicks views or sends touches and
 * activity results, waits with waitFor for answers handled on other threads, and checks views,
 * toasts and started intents. Expected counts, ids and names are those of the served data, so they
 * change with that file. Some tests serve other data or point the app at an address where requests
 * fail, and pointAtServer undoes that before the next test. The last tests build adapters on a
 * plain Activity and call getView directly.
 */
package com.zalnetix.wdfpatient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnetix.wdfpatient.activity.app.MainActivity;
import com.zalnetix.wdfpatient.activity.common.ArticleDetailActivity;
import com.zalnetix.wdfpatient.activity.common.ArticleListActivity;
import com.zalnetix.wdfpatient.activity.doctor.DoctorAppointActivity;
import com.zalnetix.wdfpatient.activity.doctor.DoctorHomeActivity;
import com.zalnetix.wdfpatient.activity.doctor.SearchDoctorActivity;
import com.zalnetix.wdfpatient.activity.hospital.AppointActivity;
import com.zalnetix.wdfpatient.activity.hospital.HospitalOverviewActivity;
import com.zalnetix.wdfpatient.activity.hospital.ServiceGuideActivity;
import com.zalnetix.wdfpatient.activity.user.UserAppointDetailActivity;
import com.zalnetix.wdfpatient.adapter.FormCellAdapter;
import com.zalnetix.wdfpatient.adapter.GridPictureAdapter;
import com.zalnetix.wdfpatient.adapter.HealthListAdapter;
import com.zalnetix.wdfpatient.adapter.SpinnerAdapter;
import com.zalnetix.wdfpatient.adapter.UserAppointsAdapter;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.AppointItem;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.DoctorArticleItem;
import com.zalnetix.wdfpatient.entity.VisitTime;
import com.zalnetix.wdfpatient.fragment.DoctorListFragment;
import com.zalnetix.wdfpatient.fragment.HealthFragment;
import com.zalnetix.wdfpatient.fragment.HomeFragment;
import com.zalnetix.wdfpatient.widget.MyTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class AppTest extends AppHarness {

	/**
	 * Checks the radio button, idles so the resulting fragment change runs, and returns whatever
	 * fragment then sits in main_content.
	 */
	static Object tab(MainActivity a, int id) {
		a.mRadioGroup.check(id);
		idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	static int doctorId(Intent intent) {
		// The doctor travels as a Serializable extra; if it is missing, this throws.
		return ((Doctor) intent.getSerializableExtra("doctor")).getId();
	}

	@Test
	public void startsOnHomeAndEachTabShowsItsFragment() throws Exception {
		MainActivity a = launch();
		assertTrue(tab(a, R.id.radio_home) instanceof HomeFragment);
		assertTrue(tab(a, R.id.radio_health) instanceof HealthFragment);
		assertTrue(tab(a, R.id.radio_query) instanceof DoctorListFragment);
		assertTrue(tab(a, R.id.radio_registration) instanceof DoctorListFragment);
		final ListView list = find(a.findViewById(R.id.main_content), ListView.class);
		// getCount is the adapter size, but rows exist only after layout, so the child count is
		// also awaited before getChildAt(1).
		waitFor(() -> list.getCount() == 12 && list.getChildCount() > 1);
		list.getChildAt(1).performClick();
		assertEquals(2, doctorId(opened(DoctorHomeActivity.class)));
	}

	@Test
	public void titleBarShowsHospitalWithoutBackButton() {
		MainActivity a = launch();
		assertEquals(Config.HOSPITAL_NAME, title(a));
		// Child 0 of the home title bar is the back button, which is gone on the main screen.
		assertEquals(View.GONE, ((LinearLayout) a.findViewById(R.id.homeTitleBar)).getChildAt(0).getVisibility());
	}

	@Test
	public void carouselPagesBundledImagesThenCachedServerAds() throws Exception {
		MainActivity a = launch();
		ViewPager pager = a.findViewById(R.id.ad_viewPager);
		LinearLayout points = a.findViewById(R.id.ll_points);
		// Checked before any server answer arrives: three pages, one dot per page, and dot 0
		// selected.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, points.getChildCount());
		assertTrue(points.getChildAt(0).isSelected());
		pager.getChildAt(0).performClick();
		// A page shown before the server answer starts no screen.
		assertNull(next());
		// Robolectric's paused looper runs delayed posts only when its clock advances; 3000 ms
		// here lets the carousel step once, from page 0 to page 1.
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(points.getChildAt(1).isSelected() && !points.getChildAt(0).isSelected());
		// The ad answer is stored in the app cache under the hospital id followed by rollAd;
		// waiting for it puts the later click after the server data.
		waitFor(() -> WdfApplication.getrollAdListFromCache(Config.HOSPITAL_ID + "rollAd") != null);
		// Leaving the home tab and advancing another 3000 ms checks that the timer no longer
		// pages.
		tab(a, R.id.radio_health);
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem()); // stopped with the view
		// Back on the home tab the pager is looked up afresh, and its first page is now a server
		// ad: article 101, with the hospital name as its source.
		tab(a, R.id.radio_home);
		((ViewPager) a.findViewById(R.id.ad_viewPager)).getChildAt(0).performClick();
		Intent intent = opened(ArticleDetailActivity.class);
		assertEquals(101, intent.getIntExtra("aid", 0));
		assertEquals(Config.HOSPITAL_NAME, intent.getStringExtra("from"));
	}

	@Test
	public void recommendedDoctorsFillStripAndListAndOpenDoctorHome() throws Exception {
		MainActivity a = launch();
		final LinearLayout strip = a.findViewById(R.id.recommend_list);
		final ListView list = a.findViewById(R.id.doctor_list);
		waitFor(() -> strip.getChildCount() == 3 && list.getChildCount() == 3);
		assertEquals("王芳", text(strip.getChildAt(2), R.id.r_doctor_name));
		strip.getChildAt(2).performClick();
		assertEquals(3, doctorId(opened(DoctorHomeActivity.class)));
		list.getChildAt(1).performClick();
		assertEquals(2, doctorId(opened(DoctorHomeActivity.class)));
	}

	@Test
	public void recommendedDoctorsToastEmptyWrongAndFailedAnswers() throws Exception {
		for (String[] c : new String[][] { { "1", "没有医生数据" }, { "2", "数据获取出错" } }) {
			// The file holds only a hospital and no doctors table, so the server answers a
			// matching hid with an empty page and any other hid with result 0; each case expects
			// its own toast.
			serve("{hospital:{id:'" + c[0] + "'}}");
			launch();
			waitFor(() -> c[1].equals(toast()));
		}
		// Port 1 on the loopback address, where the connection is expected to fail, which gives
		// the network-failure toast prefix.
		API.setMainName("http://127.0.0.1:1/");
		launch();
		waitFor(() -> toast().startsWith("网络请求失败"));
	}

	@Test
	public void tilesSwitchTabsOrOpenScreens() {
		MainActivity a = launch();
		// The home tab is reselected each round because the first four tiles switch tabs: three to
		// registration and the fourth to query.
		int[] tiles = { R.id.ivAdvertise2, R.id.ivAdvertise4, R.id.ivAdvertise8, R.id.ivAdvertise5 };
		for (int i = 0; i < 4; i++) {
			tab(a, R.id.radio_home);
			a.findViewById(tiles[i]).performClick();
			assertEquals(i < 3 ? R.id.radio_registration : R.id.radio_query, a.mRadioGroup.getCheckedRadioButtonId());
		}
		tab(a, R.id.radio_home);
		// Opening a screen leaves MainActivity's views in place, so the next tile is clicked
		// without reselecting the tab.
		a.findViewById(R.id.ivAdvertise3).performClick();
		opened(AppointActivity.class);
		a.findViewById(R.id.ivAdvertise6).performClick();
		opened(HospitalOverviewActivity.class);
		a.findViewById(R.id.ivAdvertise7).performClick();
		assertEquals(0, opened(ArticleListActivity.class).getIntExtra("article_from", -1));
		a.findViewById(R.id.ivAdvertise9).performClick();
		opened(ServiceGuideActivity.class);
	}

	/**
	 * Switches to the health tab and waits for its first page of ten articles.
	 */
	static PullToRefreshListView health(MainActivity a) throws Exception {
		tab(a, R.id.radio_health);
		final PullToRefreshListView ptr = a.findViewById(R.id.health_art_lv);
		waitFor(() -> articles(ptr).getCount() == 10);
		return ptr;
	}

	static HealthListAdapter articles(PullToRefreshListView ptr) {
		// The inner ListView of a PullToRefreshListView wraps the app's adapter in a
		// HeaderViewListAdapter for its header and footer views; unwrapping it gives the
		// HealthListAdapter.
		return (HealthListAdapter) ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	static View footer(PullToRefreshListView ptr) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) ptr.getRefreshableView().getAdapter();
		// Positions run headers, then items, then footers, so the header count plus the item count
		// is the first footer, the load-more row.
		return adapter.getView(adapter.getHeadersCount() + articles(ptr).getCount(), null, ptr.getRefreshableView());
	}

	@Test
	public void healthListsDoctorArticlesAndOpensOne() throws Exception {
		PullToRefreshListView ptr = health(launch());
		View row = articles(ptr).getView(0, null, ptr.getRefreshableView());
		assertEquals("浏览量 : 50", text(row, R.id.read_num));
		row.findViewById(R.id.art_item).performClick();
		Intent intent = opened(ArticleDetailActivity.class);
		assertEquals(1, intent.getIntExtra("aid", 0));
		assertEquals(1, intent.getIntExtra("type", 0));
		assertEquals("张明", intent.getStringExtra("from"));
	}

	@Test
	public void footerAppendsPagesUntilAllLoaded() throws Exception {
		final PullToRefreshListView ptr = health(launch());
		View footer = footer(ptr);
		// Pages hold ten articles: the first click brings 20 and the second brings the last four
		// for 24. A third click, with all 24 loaded, only shows the all-loaded toast.
		footer.performClick();
		waitFor(() -> articles(ptr).getCount() == 20);
		footer.performClick();
		waitFor(() -> articles(ptr).getCount() == 24);
		footer.performClick();
		assertEquals("已全部加载完毕", toast());
	}

	@Test
	public void pullFromHeaderReloadsFirstPage() throws Exception {
		final PullToRefreshListView ptr = health(launch());
		footer(ptr).performClick();
		waitFor(() -> articles(ptr).getCount() == 20);
		long t = SystemClock.uptimeMillis();
		// The gesture starts at y 0 with x fixed at 100, and all its events share one timestamp.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 10; y <= 900; y += 10) // a pull down from the top, released at the bottom
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, y < 900 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, y, 0));
		waitFor(() -> "刷新完成！".equals(toast()));
		// The refresh reloads page 1, so the 20 loaded rows drop back to ten and the header stops
		// refreshing.
		assertEquals(10, articles(ptr).getCount());
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void searchReplacesListWithTheDoctorsArticles() throws Exception {
		MainActivity a = launch();
		final PullToRefreshListView ptr = health(a);
		a.findViewById(R.id.ivSearch).performClick();
		Intent request = opened(SearchDoctorActivity.class);
		// Robolectric only records the started intent, so the search screen is built from it here
		// and its result is later handed back with receiveResult.
		Activity search = Robolectric.buildActivity(SearchDoctorActivity.class, request).setup().get();
		((EditText) search.findViewById(R.id.searchWord)).setText("张");
		search.findViewById(R.id.searchBtn).performClick();
		assertTrue(search.isFinishing());
		shadowOf(a).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// The server keeps the articles whose author name contains the word; item 9's author shows
		// that the replaced list has arrived.
		waitFor(() -> ((DoctorArticleItem) articles(ptr).getItem(9)).getName().equals("张敏"));
		footer(ptr).performClick(); // the next page keeps the search word
		// Page 2 with the same word brings the last four of the 14 matches.
		waitFor(() -> articles(ptr).getCount() == 14);
	}

	@Test
	public void searchWithEmptyWordNoMatchOrNoServer() throws Exception {
		MainActivity a = launch();
		final PullToRefreshListView ptr = health(a);
		a.findViewById(R.id.ivSearch).performClick();
		Intent request = next();
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("search_word", ""));
		// idle rather than waitFor, because nothing is expected to arrive for an empty word.
		idle();
		assertNull(toast());
		// The same request intent is reused for each result. This word matches no author, so the
		// list empties and the footer is hidden.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("search_word", "无此人"));
		waitFor(() -> "很抱歉，未能找到相关医生".equals(toast()));
		assertEquals(0, articles(ptr).getCount());
		assertEquals(View.GONE, footer(ptr).getVisibility());
		// With requests failing to connect, a search shows the network-failure toast instead.
		API.setMainName("http://127.0.0.1:1/");
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("search_word", "张"));
		waitFor(() -> toast().startsWith("网络请求失败"));
	}


	/**
	 * Builds any screen with the given intent and drives it through setup().
	 */
	static Activity start(Class<? extends Activity> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static VisitTime slot(int type, String day) {
		// fastjson accepts the unquoted keys and single quotes. Only type and day vary; every slot
		// shares the time 14:00-17:30 and the price 10.
		return JSON.parseObject("{type:" + type + ",day_name:'" + day + "',day_time:2,time_name1:'14:00-17:30',type_name:'普通门诊',type_price:'10'}",
				VisitTime.class);
	}

	static AppointItem appoint(int status) { // added 2023-11-15 12:00 UTC
		// addtime is in Unix seconds, and status selects the status text that the adapter and the
		// detail screen show.
		return JSON.parseObject("{real_name:'王小明',order_status:" + status + ",addtime:1700049600,duan:'上午'}", AppointItem.class);
	}

	@Test
	public void doctorHomeShowsDoctorAndFetchedClinicTimes() throws Exception {
		// id 2 is sent as did, and the server returns the rows of its times table with that
		// doctor_id.
		Doctor doctor = JSON.parseObject("{id:2,doctor_name:'李华',office_name:'消化内科',position:'副主任医师'}", Doctor.class);
		Activity a = start(DoctorHomeActivity.class, new Intent().putExtra("doctor", doctor));
		final ListView times = a.findViewById(R.id.timeList);
		// The list fills only once the times answer arrives.
		waitFor(() -> times.getChildCount() == 3);
		assertEquals("李华", text(a, R.id.doctorName));
		assertEquals("预约已满", text(times.getChildAt(2), R.id.appointToday));
		// A full slot shows the full label, and its button stops taking clicks.
		assertFalse(times.getChildAt(2).findViewById(R.id.appointToday).isClickable());
		assertEquals("预约", text(times.getChildAt(1), R.id.appointToday));
		times.getChildAt(1).findViewById(R.id.appointToday).performClick();
		Intent intent = opened(DoctorAppointActivity.class);
		// The chosen slot is passed on as a Serializable extra.
		assertEquals("三", ((VisitTime) intent.getSerializableExtra("visitTime")).getDay_name());
		// Binding row 1's data into row 2's recycled view must bring back the bookable label, not
		// keep the full one.
		assertEquals("预约", text(times.getAdapter().getView(1, times.getChildAt(2), times), R.id.appointToday));
	}

	@Test
	public void doctorAppointShowsDoctorAndSlot() {
		Doctor doctor = JSON.parseObject("{doctor_name:'李华',office_name:'消化内科',position:'副主任医师'}", Doctor.class);
		Activity a = start(DoctorAppointActivity.class, new Intent().putExtra("doctor", doctor).putExtra("visitTime", slot(2, "三")));
		// The text joins the name, then office and position, then the weekday with type 2 shown as
		// afternoon plus its time, then the visit type and price with its unit.
		assertEquals("李华\n消化内科 副主任医师\n星期三 下午 14:00-17:30\n普通门诊 10元", text(a, R.id.textContent));
	}

	@Test
	public void articleDetailFetchesTextByAidAndType() throws Exception {
		final Activity a = start(ArticleDetailActivity.class, new Intent().putExtra("aid", 2).putExtra("type", 1).putExtra("title", "冠心病")
				.putExtra("from", "李华"));
		// The server looks the article up by both aid and type.
		waitFor(() -> text(a, R.id.textContent).equals("冠心病的早期信号，请遵医嘱。"));
		assertEquals("冠心病", title(a));
		assertEquals("来源：李华", text(a, R.id.textFrom));
		// The same aid with type 0 has no article, so the server's fail message itself is shown as
		// the text.
		final Activity unknown = start(ArticleDetailActivity.class, new Intent().putExtra("aid", 2).putExtra("type", 0));
		waitFor(() -> text(unknown, R.id.textContent).equals("文章不存在"));
	}

	@Test
	public void articleListShowsTitlesAndOpensArticle() throws Exception {
		Activity a = start(ArticleListActivity.class, new Intent().putExtra("article_from", 0));
		final ListView list = find(root(a), ListView.class);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("专家义诊活动通知", ((TextView) list.getChildAt(1)).getText().toString());
		// performItemClick with position 1 acts as a tap on the second row, whose article is 102
		// with type 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = opened(ArticleDetailActivity.class);
		assertEquals(102, intent.getIntExtra("aid", 0));
		assertEquals(0, intent.getIntExtra("type", -1));
	}

	@Test
	public void appointListsDoctorsUnderBackButton() throws Exception {
		Activity a = start(AppointActivity.class, new Intent());
		final ListView list = find(root(a), ListView.class);
		// Twelve rows, as on the doctor tab. Then the title bar's first child, its back button,
		// finishes the screen.
		waitFor(() -> list.getCount() == 12);
		find(root(a), MyTitleBar.class).getChildAt(0).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void overviewAndGuideShowTheirText() {
		Activity a = start(HospitalOverviewActivity.class, new Intent());
		// Both screens show a fixed string resource with no server call; only the guide's title is
		// checked.
		assertEquals(a.getString(R.string.hospital_overview), text(a, R.id.textContent));
		a = start(ServiceGuideActivity.class, new Intent());
		assertEquals(a.getString(R.string.service_guide), text(a, R.id.textContent));
		assertEquals("服务指南", title(a));
	}

	@Test
	public void userAppointDetailShowsTheAppointment() {
		Activity a = start(UserAppointDetailActivity.class, new Intent().putExtra("appointItem", appoint(1)));
		// The (.*\n)* group allows any lines between the patient line and the time line.
		assertTrue(text(a, R.id.textContent).matches("就诊人：王小明\n(.*\n)*时间：2023-11-15 星期三 上午\n状态：预约成功"));
	}

	@Test
	public void userAppointsAdapterShowsStatusAndTimeAndOpensDetail() {
		// A bare Activity serves as context, so the adapters are tested apart from any screen.
		Activity a = start(Activity.class, new Intent());
		UserAppointsAdapter adapter = new UserAppointsAdapter(a, Arrays.asList(appoint(0), appoint(1), appoint(2)));
		ListView list = new ListView(a);
		assertEquals("预约申请中", text(adapter.getView(0, null, list), R.id.appointStatus));
		assertEquals("预约成功", text(adapter.getView(1, null, list), R.id.appointStatus));
		View row = adapter.getView(2, null, list);
		assertEquals("预约失败", text(row, R.id.appointStatus));
		assertEquals("2023-11-15 星期三 上午", text(row, R.id.appointTime));
		row.findViewById(R.id.appointItem).performClick();
		// Tapping a row starts the detail screen for a result, with request code 819.
		assertEquals(819, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void formCellAdapterShowsHeaderBlankAndPricedCells() {
		Activity a = start(Activity.class, new Intent());
		FormCellAdapter adapter = new FormCellAdapter(a, Arrays.asList(slot(0, "一"), slot(0, "二"), slot(2, "三")));
		ListView list = new ListView(a);
		View top = adapter.getView(0, null, list);
		assertEquals("周一", text(top, R.id.form_cell_text1));
		assertEquals("17:30", text(top, R.id.form_cell_text2));
		// Position 1's view has no form_cell_text1 at all.
		assertNull(adapter.getView(1, null, list).findViewById(R.id.form_cell_text1));
		assertEquals("10元", text(adapter.getView(2, null, list), R.id.form_cell_text2));
	}

	@Test
	public void gridPictureAdapterDecodesLocalFilesAndLoadsServerImages() throws Exception {
		Activity a = start(Activity.class, new Intent());
		// A path relative to the working directory, made absolute, to a 64 px wide image in the
		// server's img folder.
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList(new File("stubs/server/img/head1.png").getAbsolutePath()));
		// The third argument picks the source: 0 decodes the path as a local file, and 1 loads it
		// relative to the server address.
		ImageView local = (ImageView) new GridPictureAdapter(a, paths, 0).getView(0, null, new ListView(a));
		assertEquals(64, ((BitmapDrawable) local.getDrawable()).getBitmap().getWidth());
		paths.set(0, "img/ad1.png");
		final ImageView remote = (ImageView) new GridPictureAdapter(a, paths, 1).getView(0, null, new ListView(a));
		// Loading runs on another thread, and until it ends the view holds some other drawable.
		waitFor(() -> remote.getDrawable() instanceof BitmapDrawable);
		Bitmap loaded = ((BitmapDrawable) remote.getDrawable()).getBitmap();
		assertEquals(2, loaded.getWidth() / loaded.getHeight()); // 320 x 160, not empty_photo
	}

	@Test
	public void spinnerAdapterBuildsDropDownRowsFromTheLayout() {
		Activity a = start(Activity.class, new Intent());
		// An empty string still yields a drop-down row, with empty text.
		SpinnerAdapter adapter = new SpinnerAdapter(a, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
				Arrays.asList("内科", ""));
		assertEquals("内科", ((TextView) adapter.getDropDownView(0, null, new ListView(a))).getText().toString());
		assertEquals("", ((TextView) adapter.getDropDownView(1, null, new ListView(a))).getText().toString());
	}
}
