package com.zalnetix.wdfpatient.activity.hospital;

import com.zalnetix.wdfpatient.R;

/**
 * 服务指南
 */
public class ServiceGuideActivity extends HospitalOverviewActivity {

	public ServiceGuideActivity() {
		super(R.string.service_guide);
	}
}
