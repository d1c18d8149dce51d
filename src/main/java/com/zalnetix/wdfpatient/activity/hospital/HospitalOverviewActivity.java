/*
 * Displays a single string resource in the shared text layout. The constructor chooses the
 * resource, so subclasses can reuse this screen with other text.
 */
package com.zalnetix.wdfpatient.activity.hospital;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;

/**
 * 医院概述：标题栏下的一段静态文字
 */
public class HospitalOverviewActivity extends Activity {

	private int textId;

	/**
	 * The system creates the activity through this public no-argument constructor, which picks the
	 * overview text.
	 */
	public HospitalOverviewActivity() {
		this(R.string.hospital_overview);
	}

	protected HospitalOverviewActivity(int textId) {
		this.textId = textId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		((TextView) findViewById(R.id.textContent)).setText(textId);
	}
}
