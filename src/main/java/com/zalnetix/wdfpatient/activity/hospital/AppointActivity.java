/*
 * Hosts one DoctorListFragment in list_content, the same doctor list MainActivity shows in its
 * default tab case.
 */
package com.zalnetix.wdfpatient.activity.hospital;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.fragment.DoctorListFragment;

public class AppointActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_content, new DoctorListFragment()).commit();
	}
}
