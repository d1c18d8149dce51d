/*
 * Lists the user's appointments, one AppointItem per row, showing the patient's name, the status,
 * the doctor's avatar and details, the hospital, and the time added with its weekday and period.
 * Each bind fills a recycled holder that xUtils injects and loads the avatar from the API base
 * name plus the head path. Tapping a row opens UserAppointDetailActivity for a result with request
 * code 819, so the hosting Activity's onActivityResult gets that code when the detail screen
 * returns.
 */
package com.zalnetix.wdfpatient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.user.UserAppointDetailActivity;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.entity.AppointItem;
import com.zalnetix.wdfpatient.utils.DateUtil;
import com.zalnetix.wdfpatient.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserAppointsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AppointItem> list;
	/**
	 * Status labels are indexed directly by order_status: 0 application pending, 1 success, 2
	 * failure.
	 */
	private String[] status = new String[] { "预约申请中", "预约成功", "预约失败" };
	/**
	 * Avatars that fail to load fall back to the doctor_head drawable; memory and disk caching are
	 * on.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.doctor_head).build();

	public UserAppointsAdapter(Context context, List<AppointItem> data) {
		super();
		mContext = context;
		this.list = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one, so the count is zero.
		if (list == null)
			list = new ArrayList<AppointItem>();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_appoint_item, parent,
					false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AppointItem bean = list.get(position);
		holder.appointRealName.setText(bean.getReal_name());
		// An order_status of 1 picks the second label; a value below 0 or above 2 throws
		// ArrayIndexOutOfBoundsException.
		holder.appointStatus.setText(status[bean.getOrder_status()]);

		String headUrl = API.getMainName() + bean.getHead();
		ImageLoader.getInstance().displayImage(headUrl, holder.appointDoctorHead, options);
		holder.appointDoctorName.setText(bean.getDoctor_name());
		holder.appointDoctorPosition.setText(bean.getPosition());
		holder.appointDoctorOffice.setText(bean.getOffice_name());
		holder.appointHospitalName.setText(bean.getHospital_name());
		
		// DateUtil derives both the date and the weekday from addtime, and the row shows date,
		// weekday and duan in that order, separated by single spaces.
		String date = DateUtil.getDateToString(bean.getAddtime());
		String week = DateUtil.getWeek(bean.getAddtime());
		holder.appointTime.setText(date+" "+week+" "+bean.getDuan());
		holder.appointItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast below requires mContext to be an Activity; any other Context makes the
				// click throw ClassCastException.
				Intent intent = new Intent(mContext,
						UserAppointDetailActivity.class);
				intent.putExtra("appointItem", bean);
				((Activity) mContext).startActivityForResult(intent, 819);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.appointRealName)
		private TextView appointRealName;
		@ViewInject(R.id.appointDoctorHead)
		private CircleImageView appointDoctorHead;
		@ViewInject(R.id.appointDoctorName)
		private TextView appointDoctorName;
		@ViewInject(R.id.appointDoctorPosition)
		private TextView appointDoctorPosition;
		@ViewInject(R.id.appointDoctorOffice)
		private TextView appointDoctorOffice;
		@ViewInject(R.id.appointHospitalName)
		private TextView appointHospitalName;
		@ViewInject(R.id.appointTime)
		private TextView appointTime;
		@ViewInject(R.id.appointStatus)
		private TextView appointStatus;
		@ViewInject(R.id.appointItem)
		private LinearLayout appointItem;
	}
}
