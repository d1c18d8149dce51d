/*
 * Doctor profile page. The header fields are filled at once from the "doctor" extra. The doctor's
 * visit times are fetched by id into a list shown through DoctorTimesAdapter. That list is shared
 * by the adapter and the ListResponseListener, which appends the server's items and refreshes the
 * adapter on the main thread.
 */
package com.zalnetix.wdfpatient.activity.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.adapter.DoctorTimesAdapter;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.VisitTime;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.ListResponseListener;
import com.zalnetix.wdfpatient.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生主页：extra "doctor"，医生信息与出诊时间
 */
public class DoctorHomeActivity extends Activity {

	@ViewInject(R.id.doctorHead)
	private CircleImageView doctorHead;
	@ViewInject(R.id.doctorName)
	private TextView doctorName;
	@ViewInject(R.id.doctorOffice)
	private TextView doctorOffice;
	@ViewInject(R.id.doctorPosition)
	private TextView doctorPosition;
	@ViewInject(R.id.doctorGenius)
	private TextView doctorGenius;
	@ViewInject(R.id.timeList)
	private ListView timeList;

	private List<VisitTime> list = new ArrayList<VisitTime>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_home);
		ViewUtils.inject(this, getWindow().getDecorView());
		Doctor doctor = (Doctor) getIntent().getSerializableExtra("doctor");
		// head is a path relative to the API base address, so the image URL is the base followed
		// by it. Changing API's base also changes where head images load from.
		ImageLoader.getInstance().displayImage(API.getMainName() + doctor.getHead(), doctorHead);
		doctorName.setText(doctor.getDoctor_name());
		doctorOffice.setText(doctor.getOffice_name());
		doctorPosition.setText(doctor.getPosition());
		doctorGenius.setText("擅长: " + doctor.getGenius());
		// The adapter receives the doctor as well as the list. The list stays empty until the
		// request below answers.
		DoctorTimesAdapter adapter = new DoctorTimesAdapter(this, doctor, list);
		timeList.setAdapter(adapter);

		Map<String, String> paramsMap = new HashMap<String, String>();
		// The server identifies the doctor by "did", the numeric id sent as text.
		paramsMap.put("did", String.valueOf(doctor.getId()));
		new DataInterfaceImpl().getDoctorTimes(paramsMap, new ListResponseListener<VisitTime>(this, list, VisitTime.class, adapter));
	}
}
