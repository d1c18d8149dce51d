package com.zalnetix.wdfpatient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.adapter.RecommendListAdapter;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorListFragment extends Fragment {

	private Context mContext;
	private ListView listView;
	private List<Doctor> doctorList = new ArrayList<Doctor>();
	private RecommendListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		adapter = new RecommendListAdapter(mContext, doctorList);
		listView.setAdapter(adapter);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", "1");
		paramsMap.put("num", "50");
		new DataInterfaceImpl().doctorList(paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object body) {
				if (JsonUtil.getResultCode(body.toString()) == 1) {
					Response response = JSON.parseObject(body.toString(), Response.class);
					doctorList.addAll(JSON.parseArray(response.getInfo().toString(), Doctor.class));
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.debug(mContext, "数据获取出错");
				}
			}

			@Override
			public void onFailed(int resultCode, String errorMsg) {
				ToastUtil.show(mContext, errorMsg);
			}
		});
	}
}
