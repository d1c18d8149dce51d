/*
 * Shows a pull-to-refresh list of articles for the configured hospital, loaded page by page
 * through the host MainActivity's DataInterface. onActivityCreated injects the views and calls
 * initListView, which attaches a footer and the adapter and requests page 1. Every load goes
 * through setResultListView, whose callback replaces the shared list for page 1 and appends to it
 * for later pages. The callback also stores all_num, which the footer click uses to tell whether
 * another page exists. The fields page and doctor_name carry paging and the current search word
 * between the footer, the search result and pull-to-refresh, each of which resets or advances them
 * before loading.
 */
package com.zalnetix.wdfpatient.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.app.MainActivity;
import com.zalnetix.wdfpatient.activity.doctor.SearchDoctorActivity;
import com.zalnetix.wdfpatient.adapter.HealthListAdapter;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.DoctorArticleItem;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.interfacz.DataInterface;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.utils.ToastUtil;
import com.zalnetix.wdfpatient.widget.LoadingDialog;
import com.zalnetix.wdfpatient.widget.MyTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class HealthFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = "HealthFragment";
	@ViewInject(R.id.healthTitleBar)
	private MyTitleBar titleBar;
	@ViewInject(R.id.health_art_lv)
	private PullToRefreshListView mPullToRefreshListView;

	private Context mContext;
	private LayoutInflater mInflater;
	private HealthListAdapter mHealthListAdapter;
	private DataInterface mDataInterface;
	private LoadingDialog mLoadingDialog;
	private View footer;

	/**
	 * Last page requested, starting at 1; the footer increments it, while a search or
	 * pull-to-refresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Page size sent as num on every request.
	 */
	private int num = 10;
	/**
	 * Search word reused for later footer pages; null means no search_name filter is sent.
	 */
	private String doctor_name = null;

	/**
	 * Backing list shared with the adapter, so it is changed in place and then notified rather
	 * than replaced.
	 */
	private List<DoctorArticleItem> list = new ArrayList<DoctorArticleItem>();
	/**
	 * Total count from the last successful response, used by the footer to stop paging.
	 */
	private int all_num = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_health, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must run before titleBar or mPullToRefreshListView is touched, as both fields
		// are filled only here; the casts below require the host activity to be MainActivity.
		ViewUtils.inject(this, getView());
		mContext = getActivity();
		mInflater = LayoutInflater.from(mContext);
		mDataInterface = ((MainActivity)getActivity()).getDataInterface();
		mLoadingDialog = ((MainActivity)getActivity()).getLoadingDialog();
		
		titleBar.setTitle("健康经验");
		titleBar.setLeftBtnVisibility(View.GONE);
		
		initListView();
	}

	private void initListView() {
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		
		footer = LayoutInflater.from(mContext).inflate(R.layout.list_footer_view, null);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example with all_num 25 and num 10: page 1 gives 10 < 25, so page 2 loads; page
				// 2 gives 20 < 25, so page 3 loads; page 3 gives 30, so the all-loaded toast shows
				// instead.
				if ((page * num) < all_num) {
					setResultListView(++page, num, doctor_name, null);
				} else {
					ToastUtil.show(mContext, "已全部加载完毕");
				}
			}
		});
		// The footer is added before setAdapter, which older platform versions require for a
		// footer to appear.
		mListView.addFooterView(footer);
		
		mHealthListAdapter = new HealthListAdapter(mContext, list);
		mListView.setAdapter(mHealthListAdapter);
		// Only pulling down from the top triggers onRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 下拉刷新
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新"); // Refreshing...
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新"); // Release to
		mPullToRefreshListView.setOnRefreshListener(this);
		// The initial load passes no refresh view, so the loading dialog is shown instead of the
		// pull header.
		setResultListView(page, num, null, null);
	}
	
	@OnClick(R.id.ivSearch)
	private void searchDoctor(View v) {
		// search
		Intent intent = new Intent(getActivity(), SearchDoctorActivity.class);
		// Request code 1 is the one matched in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String search_word = data.getStringExtra("search_word");
				// An empty word leaves the current list and filter untouched; otherwise paging
				// restarts at 1 so the callback replaces the list with the filtered results.
				if (!TextUtils.isEmpty(search_word)) {
					page = 1;
					doctor_name = search_word;
					setResultListView(page, num, search_word, null);
				}
			}			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setResultListView(int page, int num, String searchWord, final PullToRefreshBase<ListView> refreshView) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", String.valueOf(page));
		paramsMap.put("num", String.valueOf(num));
		// search_name is left out of the request when there is no search word.
		if (!TextUtils.isEmpty(searchWord)) {
			paramsMap.put("search_name", searchWord);
		}		
		
		mDataInterface.getArticleList(1, paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {				
				// A pull-to-refresh already shows progress in its header, so the dialog appears
				// only for loads without a refresh view.
				if (refreshView == null && !mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
			}
			@Override
			public void onSuccess(Object body) {
				mLoadingDialog.dismiss();
				int result = JsonUtil.getResultCode(body.toString());
				if(result == 1){
					Response response = JSON.parseObject(body.toString(), Response.class);
					all_num = response.getAll_num();
					Log.e(TAG, "总数量： ————" + all_num);
					List<DoctorArticleItem> data = JSON.parseArray(response.getInfo().toString(), DoctorArticleItem.class);
					if (data != null && data.size() > 0) {
						footer.setVisibility(View.VISIBLE);
						// page here is the parameter captured for this request, not the field, so
						// a later change to the field does not affect how this response is merged.
						if (page == 1) {
							list.clear();
						}
						list.addAll(data);
						mHealthListAdapter.notifyDataSetChanged();
						if (refreshView != null) {
							ToastUtil.show(mContext, "刷新完成！");
						}
					} else {
						// An empty page hides the footer, so no further page can be requested from
						// it. An empty page 1 also empties the list.
						if (page == 1) {
							list.clear();
							mHealthListAdapter.notifyDataSetChanged();
						}
						footer.setVisibility(View.GONE);
						ToastUtil.show(mContext, "很抱歉，未能找到相关医生");
					}
				}else{
					// Any result code other than 1 hides the footer as well, so no further page
					// can be requested.
					footer.setVisibility(View.GONE);
					ToastUtil.debug(mContext, "数据获取出错");
				}
				
				// 刷新完成
				if (refreshView != null) {
					// Without this call the pull header keeps showing its refreshing state.
					refreshView.onRefreshComplete();
				}
			}
			@Override
			public void onFailed(int resultCode, String errorMsg) {
				mLoadingDialog.dismiss();
				footer.setVisibility(View.GONE);
				ToastUtil.show(mContext, errorMsg);
				// 刷新完成
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
			}
		});
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh drops any search filter and reloads page 1, which replaces the list.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			page = 1;
			doctor_name = null;
			setResultListView(page, num, null, refreshView);
		}
	}
	
}
