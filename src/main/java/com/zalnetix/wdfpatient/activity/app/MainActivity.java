/*
 * Main screen: a RadioGroup of tabs, where each selection swaps a freshly built fragment into
 * main_content. On creation it injects the views, builds the loading dialog and starts the roll-ad
 * fetch so the cache fills in the background. It then selects the home tab.
 */
package com.zalnetix.wdfpatient.activity.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.WdfApplication;
import com.zalnetix.wdfpatient.fragment.DoctorListFragment;
import com.zalnetix.wdfpatient.fragment.HealthFragment;
import com.zalnetix.wdfpatient.fragment.HomeFragment;
import com.zalnetix.wdfpatient.interfacz.DataInterface;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.widget.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.mRadioGroup)
	public RadioGroup mRadioGroup;

	private DataInterface mDataInterface = new DataInterfaceImpl();
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this, getWindow().getDecorView());
		mLoadingDialog = new LoadingDialog(this);
		WdfApplication.loadRollAdList(mDataInterface);
		// The listener is set before check(), so selecting the home tab fires onCheckedChanged and
		// puts up the first fragment.
		mRadioGroup.setOnCheckedChangeListener(this);
		mRadioGroup.check(R.id.radio_home);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		// Every change creates a new fragment instance. Any id other than the home and health tabs
		// shows the doctor list.
		switch (checkedId) {
		case R.id.radio_home:
			fragment = new HomeFragment();
			break;
		case R.id.radio_health:
			fragment = new HealthFragment();
			break;
		default: // 预约挂号、分诊咨询
			fragment = new DoctorListFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
	}

	/**
	 * Gives code that holds this activity its single DataInterfaceImpl and its loading dialog.
	 */
	public DataInterface getDataInterface() {
		return mDataInterface;
	}

	public LoadingDialog getLoadingDialog() {
		return mLoadingDialog;
	}
}
