/*
 * Binds a doctor's bookable visit slots to list rows, one VisitTime per row, showing the time,
 * weekday, part of day, visit type and price. Rows are recycled through a ViewHolder whose views
 * xUtils injects from the doctor_time_item layout. Each row's button opens DoctorAppointActivity
 * and passes it both the adapter's doctor and that row's slot as serializable extras, unless the
 * slot's status marks it full.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.doctor.DoctorAppointActivity;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.entity.VisitTime;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DoctorTimesAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VisitTime> list;
	/**
	 * Labels for day_time codes 1, 2 and 3, in that order; getView subtracts one from the code to
	 * index them.
	 */
	private String[] dayTimes = new String[] { "上午", "下午", "晚上" };
	/**
	 * The same doctor is sent with every row's booking request.
	 */
	private Doctor doctor;

	public DoctorTimesAdapter(Context context, Doctor doctor,
			List<VisitTime> data) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.doctor = doctor;
		this.list = data;
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one, so the count is zero and later getItem or
		// getView calls do not meet a null list.
		if (list == null)
			list = new ArrayList<VisitTime>();
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and injects a view only when no recycled view is offered; otherwise it reuses
		// the holder stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.doctor_time_item, parent,
					false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VisitTime bean = list.get(position);
		holder.appointTime.setText(bean.getTime_name1());
		holder.appointWeek.setText("星期" + bean.getDay_name());
		// A day_time of 2 gives index 1, the second label; any value outside 1 to 3 throws
		// ArrayIndexOutOfBoundsException.
		holder.appointDayTime.setText(dayTimes[bean.getDay_time() - 1]);
		holder.appointType.setText(bean.getType_name());
		holder.appointPrice.setText(bean.getType_price() + "元");
		// The listener is set on every bind and captures the final bean, so a recycled row books
		// the slot it now shows.
		holder.appointToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DoctorAppointActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("doctor", doctor);
				bundle.putSerializable("visitTime", bean);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// Status 0 marks the slot as full: the button is grayed and relabeled.
		// This follows setOnClickListener, which would make the button clickable again.
		if (bean.getStatus() == 0) {
			holder.appointToday.setBackgroundResource(R.drawable.btn_border_gray);
			holder.appointToday.setText("预约已满");
			holder.appointToday.setClickable(false);
		} else { // a recycled row may still show a full slot
			holder.appointToday.setBackgroundResource(R.color.appoint_green);
			holder.appointToday.setText("预约");
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.appointTime)
		private TextView appointTime;
		@ViewInject(R.id.appointDayTime)
		private TextView appointDayTime;
		@ViewInject(R.id.appointWeek)
		private TextView appointWeek;
		@ViewInject(R.id.appointType)
		private TextView appointType;
		@ViewInject(R.id.appointPrice)
		private TextView appointPrice;
		@ViewInject(R.id.appointToday)
		private Button appointToday;
	}
}
