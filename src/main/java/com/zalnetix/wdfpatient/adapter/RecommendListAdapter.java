/*
 * Lists recommended doctors from a list of Doctor entries, showing avatar, name, position,
 * specialty and the bangzhu text. The specialty line is built as HTML so that its label is bold.
 * Avatars load from the base name stored at construction plus each doctor's head path. Tapping a
 * row starts DoctorHomeActivity with that doctor as an extra.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.doctor.DoctorHomeActivity;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.entity.Doctor;
import com.zalnetix.wdfpatient.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Doctor> list;
	/**
	 * The server base name is read once in the constructor and put in front of every avatar path.
	 */
	private String MAIN_NAME;

	public RecommendListAdapter(Context context, List<Doctor> data) {
		super();
		mContext = context;
		this.list = data;
		mInflater = LayoutInflater.from(mContext);
		MAIN_NAME = API.getMainName();
	}

	@Override
	public int getCount() {
		// A null list becomes empty here, so no rows are shown.
		if (list == null)
			list = new ArrayList<Doctor>();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.second_doctor_item, parent,
					false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Doctor bean = list.get(position);
		String headUrl = MAIN_NAME + bean.getHead();
		ImageLoader.getInstance().displayImage(headUrl, holder.doctor_head,
				options);
		holder.doctor_name.setText(bean.getDoctor_name());
		holder.doctor_position.setText(bean.getPosition());
		// Only the label sits inside the b tags; the genius text follows it and is parsed as HTML
		// too.
		holder.doctor_genius.setText(Html.fromHtml("<b>" + "擅长:  " + "</b>"
				+ bean.getGenius()));
		holder.doctor_bangzhu.setText(bean.getBangzhu());
		holder.s_doctor_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DoctorHomeActivity.class);
				// The doctor is looked up by position at click time instead of reusing bean, so it
				// is whatever the list holds at that index when the row is tapped.
				Doctor doctor = list.get(position);
				intent.putExtra("doctor", doctor);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.s_doctor_head)
		private CircleImageView doctor_head;
		@ViewInject(R.id.s_doctor_name)
		private TextView doctor_name;
		@ViewInject(R.id.s_doctor_position)
		private TextView doctor_position;
		@ViewInject(R.id.s_doctor_bangzhu)
		private TextView doctor_bangzhu;
		@ViewInject(R.id.s_doctor_genius)
		private TextView doctor_genius;
		@ViewInject(R.id.s_doctor_item_layout)
		private LinearLayout s_doctor_item_layout;
	}

	/**
	 * Field initializers run before the constructor body, so options is ready for the first bind;
	 * avatars that fail to load show doctor_head.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.doctor_head).build();
}
