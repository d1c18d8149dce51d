/*
 * Shows a read-only summary of the chosen doctor and visit slot, passed in as serializable extras.
 * Both extras must be present.
 */
package com.zalnetix.wdfpatient.activity.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.VisitTime;

/**
 * 预约挂号：extras "doctor" 与 "visitTime"
 */
public class DoctorAppointActivity extends Activity {

	/**
	 * Indexed by VisitTime.day_time minus 1, so day_time must be 1 to 3. A value of 1 gives the
	 * first label, 3 the last.
	 */
	private String[] dayTimes = new String[] { "上午", "下午", "晚上" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		Doctor doctor = (Doctor) getIntent().getSerializableExtra("doctor");
		VisitTime time = (VisitTime) getIntent().getSerializableExtra("visitTime");
		((TextView) findViewById(R.id.textContent)).setText(doctor.getDoctor_name() + "\n" + doctor.getOffice_name() + " "
				+ doctor.getPosition() + "\n星期" + time.getDay_name() + " " + dayTimes[time.getDay_time() - 1] + " "
				+ time.getTime_name1() + "\n" + time.getType_name() + " " + time.getType_price() + "元");
	}
}
