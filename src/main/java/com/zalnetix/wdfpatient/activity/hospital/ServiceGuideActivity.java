/*
 * Reuses the overview screen to show the service guide string.
 */
package com.zalnetix.wdfpatient.activity.hospital;

import com.zalnetix.wdfpatient.R;

public class ServiceGuideActivity extends HospitalOverviewActivity {

	public ServiceGuideActivity() {
		super(R.string.service_guide);
	}
}
