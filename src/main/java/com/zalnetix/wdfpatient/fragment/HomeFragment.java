/*
 * Builds the home screen: a title bar with the hospital name, an auto-rotating advertisement
 * pager, a horizontal row and a vertical list of recommended doctors, and a set of shortcut
 * images. onActivityCreated injects the views and fetches the DataInterface and LoadingDialog from
 * the host MainActivity. It then sets up the pager from cached data and starts the doctor request.
 * One successful doctor response feeds both doctor displays: it is posted to handler, which
 * inflates one row item per doctor, and it is copied into doctorList for the adapter. The pager's
 * timer runs from initADView until onDestroyView releases it.
 */
package com.zalnetix.wdfpatient.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.WdfApplication;
import com.zalnetix.wdfpatient.activity.app.MainActivity;
import com.zalnetix.wdfpatient.activity.common.ArticleListActivity;
import com.zalnetix.wdfpatient.activity.doctor.DoctorHomeActivity;
import com.zalnetix.wdfpatient.activity.hospital.AppointActivity;
import com.zalnetix.wdfpatient.activity.hospital.HospitalOverviewActivity;
import com.zalnetix.wdfpatient.activity.hospital.ServiceGuideActivity;
import com.zalnetix.wdfpatient.adapter.RecommendListAdapter;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.ADBean;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.entity.WdfRollAdBean;
import com.zalnetix.wdfpatient.interfacz.DataInterface;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.utils.ToastUtil;
import com.zalnetix.wdfpatient.widget.Advertisements;
import com.zalnetix.wdfpatient.widget.CircleImageView;
import com.zalnetix.wdfpatient.widget.LoadingDialog;
import com.zalnetix.wdfpatient.widget.MyTitleBar;
import com.zalnetix.wdfpatient.widget.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {

	private static final String TAG = "HomeFragment";
	@ViewInject(R.id.homeTitleBar)
	private MyTitleBar titleBar;
	@ViewInject(R.id.llAdvertiseBoard)
	private RelativeLayout llAdvertiseBoard;
	@ViewInject(R.id.ll_points)
	private LinearLayout ll_points;
	@ViewInject(R.id.ad_viewPager)
	private ViewPager ad_viewPager;// 轮播图
	@ViewInject(R.id.recommend_list)
	private LinearLayout recommend_list;// 推荐医生列表

	@ViewInject(R.id.doctor_list)
	private NoScrollListView doctor_list;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Pager helper that owns the rotation timer; created in initADView and released in
	 * onDestroyView.
	 */
	private Advertisements ads;
	private String[] urls = { // 设置轮播图的资源图片
	"http://www.soft6.com/file/upload/201508/11/11-41-14-43-3.jpg", "http://www.lzry.com.cn/UploadFiles/Photo/2009/12/2009121891150.jpg",
			"http://www.sinaimg.cn/dy/slidenews/4_img/2010_14/703_42495_375335.jpg", "http://i3.dpfile.com/2009-11-26/3223174_b.jpg%28700x700%29/thumb.jpg",
			"http://www.lzry.com.cn/UploadFiles/Photo/2009/12/2009121891118.jpg" };
	/**
	 * Beans shown by the pager, either converted from the cache or the three bundled fallback
	 * images.
	 */
	private List<ADBean> adBeanList;// 轮播广告实体集合
	private DataInterface mDataInterface;
	private LoadingDialog mLoadingDialog;
	/**
	 * List given to RecommendListAdapter; onSuccess refills it in place, and handler later points
	 * this field at the posted response list itself.
	 */
	private List<Doctor> doctorList = new ArrayList<Doctor>();
	private RecommendListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		mContext = getActivity();
		mInflater = LayoutInflater.from(mContext);
		// Both casts require the host to be MainActivity, which also supplies the shared loading
		// dialog.
		mDataInterface = ((MainActivity) getActivity()).getDataInterface();
		mLoadingDialog = ((MainActivity) getActivity()).getLoadingDialog();

		titleBar.setTitle(Config.HOSPITAL_NAME);
		titleBar.setLeftBtnVisibility(View.GONE);

		initADView(); // 初始化轮播图
		initRecommendList(); // 初始化推荐医生-横向

		// 推荐医生-列表
		adapter = new RecommendListAdapter(mContext, doctorList);
		// The adapter starts over the still-empty doctorList and is notified once the doctor
		// response fills it.
		doctor_list.setAdapter(adapter);
	}

	// 轮播图控件
	private void initADView() {
		// Cached rotating ads are keyed by hospital id plus the rollAd suffix; a missing or empty
		// cache falls back to three bundled drawables.
		List<WdfRollAdBean> data = WdfApplication.getrollAdListFromCache(Config.HOSPITAL_ID + "rollAd");
		if (data != null && data.size() > 0) {
			Log.e(TAG, "轮播图数据获取成功");
			adBeanList = convertList(data);
		} else {
			Log.e(TAG, "轮播图数据获取失败");
			adBeanList = new ArrayList<ADBean>();
			ADBean ab1 = new ADBean();
			ab1.setImgPath(R.drawable.lun1);
			adBeanList.add(ab1);

			ADBean ab2 = new ADBean();
			ab2.setImgPath(R.drawable.lun2);
			adBeanList.add(ab2);

			ADBean ab3 = new ADBean();
			ab3.setImgPath(R.drawable.lun3);
			adBeanList.add(ab3);
		}
		ads = new Advertisements(ad_viewPager, null, ll_points, mContext, adBeanList);
		// Images rotate every 3000 ms. The timer is released in onDestroyView through destroyView.
		ads.startViewPager(3000); // 启动轮播图定时器
	}

	// 填充轮播图实体
	private List<ADBean> convertList(List<WdfRollAdBean> data) {
		List<ADBean> list = new ArrayList<ADBean>();
		for (WdfRollAdBean b : data) {
			ADBean ad = new ADBean();
			ad.setAdName(b.getTitle());
			// Each bean keeps a local drawable as well as a server image URL formed by prefixing
			// API.getMainName() to the picture value, so a picture of /a.jpg becomes the main name
			// followed by /a.jpg.
			ad.setImgPath(R.drawable.lun1);
			ad.setImgUrl(API.getMainName() + b.getPicture());
			ad.setTitle(b.getTitle());
			ad.setArticle_id(b.getArticle_id());
			ad.setHospital_name(b.getHospital_name());
			ad.setType(b.getArticle_type());
			list.add(ad);
		}
		return list;
	}

	private void initRecommendList() {
		// Requests only the first 3 doctors of the hospital.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", "1");
		paramsMap.put("num", "3");
		mDataInterface.doctorList(paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {
				mLoadingDialog.show();
			}

			@Override
			public void onSuccess(Object body) {
				mLoadingDialog.dismiss();
				if (JsonUtil.getResultCode(body.toString()) == 1) {
					Response response = JSON.parseObject(body.toString(), Response.class);
					List<Doctor> data = JSON.parseArray(response.getInfo().toString(), Doctor.class);
					if (data != null && data.size() > 0) {
						// The message is queued on the handler, so the horizontal row is built
						// after this callback returns; the same data list also refills doctorList
						// for the vertical list.
						Message msg = handler.obtainMessage(291);
						msg.obj = data;
						msg.sendToTarget();
						doctorList.clear();
						doctorList.addAll(data);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.debug(mContext, "没有医生数据");
					}
				} else {
					ToastUtil.debug(mContext, "数据获取出错");
				}
			}

			@Override
			public void onFailed(int resultCode, String errorMsg) {
				mLoadingDialog.dismiss();
				ToastUtil.show(mContext, errorMsg);
			}
		});
	}

	/**
	 * handler message to show List<Doctor>
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The field is pointed at the posted list; a null or empty list leaves the row
			// unchanged.
			doctorList = (List<Doctor>) msg.obj;
			if (doctorList == null || doctorList.size() <= 0)
				return;
			for (int i = 0; i < doctorList.size(); i++) {
				// Inflated with recommend_list as the parent for layout params but attached only
				// by addView below, so each doctor adds one item after any items already present.
				View layout = mInflater.inflate(R.layout.recommend_doctor_item, recommend_list, false);
				ViewHolder holder = new ViewHolder();
				ViewUtils.inject(holder, layout);

				// Declared final so the click listener below can capture this doctor.
				final Doctor bean = doctorList.get(i);

				// The head image URL is the main name plus the doctor's head path, loaded with
				// options so a failed load shows doctor_head.
				String headUrl = API.getMainName() + bean.getHead();
				ImageLoader.getInstance().displayImage(headUrl, holder.head, options);

				holder.name.setText(bean.getDoctor_name());
				holder.office.setText(bean.getOffice_name());
				holder.position.setText(bean.getPosition());

				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, DoctorHomeActivity.class);
						// The whole Doctor is passed as an extra, so it must be Serializable or
						// Parcelable.
						intent.putExtra("doctor", bean);
						mContext.startActivity(intent);
					}
				});

				recommend_list.addView(layout);
			}
		}
	};

	/**
	 * 控制推荐医生布局的控件
	 */
	class ViewHolder {

		/**
		 * These fields are filled by ViewUtils.inject from one inflated recommend_doctor_item
		 * layout.
		 */
		@ViewInject(R.id.r_doctor_img)
		public CircleImageView head; // 头像
		@ViewInject(R.id.r_doctor_name)
		public TextView name; // 姓名
		@ViewInject(R.id.r_doctor_zhiwei)
		public TextView office; // 科室
		@ViewInject(R.id.r_doctor_keshi)
		public TextView position; // 职位

	}

	/**
	 * Caches head images in memory and on disk; doctor_head replaces any image that fails to load.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.drawable.doctor_head).build();

	@Override
	public void onDestroyView() {
		// ads is null if the view is destroyed before onActivityCreated ran.
		if (ads != null) {
			ads.destroyView();
		}
		super.onDestroyView();
	}

	/**
	 * One click handler serves all eight shortcut images and is dispatched by view id.
	 */
	@OnClick(value = { R.id.ivAdvertise2, R.id.ivAdvertise3, R.id.ivAdvertise4, R.id.ivAdvertise5, R.id.ivAdvertise6, R.id.ivAdvertise7, R.id.ivAdvertise8,
			R.id.ivAdvertise9 })
	private void onItemClick(View v) {
		// intent stays null in the tab-switching cases, which start no activity.
		Intent intent = null;
		switch (v.getId()) {

		// ivAdvertise2, ivAdvertise4 and ivAdvertise8 all switch MainActivity to the registration
		// tab rather than opening a screen.
		case R.id.ivAdvertise2: // 预约挂号
			((MainActivity) getActivity()).mRadioGroup.check(R.id.radio_registration);
			break;

		case R.id.ivAdvertise3: // 找好大夫
			intent = new Intent(mContext, AppointActivity.class);
			startActivity(intent);
			break;

		case R.id.ivAdvertise4: // 大夫文章
			((MainActivity) getActivity()).mRadioGroup.check(R.id.radio_registration);
			break;

		// ivAdvertise5 switches to the query tab instead.
		case R.id.ivAdvertise5: // 分诊咨询
			((MainActivity) getActivity()).mRadioGroup.check(R.id.radio_query);
			break;

		case R.id.ivAdvertise8: // 推荐更多
			((MainActivity) getActivity()).mRadioGroup.check(R.id.radio_registration);
			break;

		case R.id.ivAdvertise6: // 医院概述
			intent = new Intent(mContext, HospitalOverviewActivity.class);
			startActivity(intent);
			break;

		case R.id.ivAdvertise7: // 医院动态
			intent = new Intent(mContext, ArticleListActivity.class);
			intent.putExtra("article_from", 0);
			startActivity(intent);
			break;

		case R.id.ivAdvertise9: // 服务指南
			intent = new Intent(mContext, ServiceGuideActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
