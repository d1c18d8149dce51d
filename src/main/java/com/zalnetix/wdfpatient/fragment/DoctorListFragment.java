/*
 * Shows this hospital's doctors in a plain ListView. onCreateView creates the bare view.
 * onActivityCreated, which runs after it, attaches the adapter and requests up to 50 doctors from
 * page 1. doctorList is shared by the adapter and the ListResponseListener, which appends the
 * reply and refreshes the list.
 */
package com.zalnetix.wdfpatient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnetix.wdfpatient.adapter.RecommendListAdapter;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.ListResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorListFragment extends Fragment {

	private ListView listView;
	private List<Doctor> doctorList = new ArrayList<Doctor>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		return listView;
	}

	/**
	 * Runs after onCreateView, so listView is already set. The attached activity serves as context
	 * for the adapter and for the listener's toasts.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RecommendListAdapter adapter = new RecommendListAdapter(getActivity(), doctorList);
		listView.setAdapter(adapter);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", "1");
		paramsMap.put("num", "50");
		new DataInterfaceImpl().doctorList(paramsMap, new ListResponseListener<Doctor>(getActivity(), doctorList, Doctor.class, adapter));
	}
}
