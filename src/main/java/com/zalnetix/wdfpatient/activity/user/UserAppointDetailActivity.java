/*
 * Shows the details of one appointment passed as the "appointItem" extra. The time is formatted
 * from epoch seconds.
 */
package com.zalnetix.wdfpatient.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.entity.AppointItem;
import com.zalnetix.wdfpatient.utils.DateUtil;

/**
 * 预约详情：extra "appointItem"
 */
public class UserAppointDetailActivity extends Activity {

	/**
	 * Indexed by order_status: 0 is pending, 1 succeeded and 2 failed. Values outside 0 to 2 fall
	 * outside the array.
	 */
	private String[] status = new String[] { "预约申请中", "预约成功", "预约失败" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		// addtime is in seconds. DateUtil turns it into a yyyy-MM-dd date plus a weekday name.
		AppointItem item = (AppointItem) getIntent().getSerializableExtra("appointItem");
		((TextView) findViewById(R.id.textContent)).setText("就诊人：" + item.getReal_name() + "\n医生：" + item.getDoctor_name() + " "
				+ item.getPosition() + "\n科室：" + item.getOffice_name() + "\n医院：" + item.getHospital_name() + "\n时间："
				+ DateUtil.getDateToString(item.getAddtime()) + " " + DateUtil.getWeek(item.getAddtime()) + " " + item.getDuan()
				+ "\n状态：" + status[item.getOrder_status()]);
	}
}
