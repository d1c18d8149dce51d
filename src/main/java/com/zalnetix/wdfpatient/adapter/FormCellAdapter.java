/*
 * Lays out a weekly timetable grid from a list of VisitTime entries, using three row kinds: a
 * header at position 0, an empty cell, and a cell showing visit type and price. getItemViewType
 * decides the kind, and getView uses it both to pick the layout when inflating and to decide which
 * texts to fill. Because three view types are declared, the list recycles a view only into rows of
 * the same kind, so a reused holder always matches its layout.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.entity.VisitTime;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FormCellAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VisitTime> list;

	public FormCellAdapter(Context context, List<VisitTime> data) {
		super();
		mContext = context;
		this.list = data;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Returns the list the adapter holds, not a copy.
	 */
	public List<VisitTime> getData() {
		return list;
	}

	@Override
	public int getCount() {
		if (list == null)
			list = new ArrayList<VisitTime>();
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		VisitTime bean = list.get(position);
		// Position 0 is always the header; other rows map type 0 to an empty cell and any other
		// type to a filled one, so position 3 with type 0 gives kind 1.
		return position == 0 ? 0 : bean.getType() == 0 ? 1 : 2;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of kinds getItemViewType can return, 0 through 2.
		return 3;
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
			switch (getItemViewType(position)) {
			case 0:
				convertView = mInflater.inflate(R.layout.form_top_layout,
						parent, false);
				break;
			case 2:
				convertView = mInflater.inflate(R.layout.form_cell_layout,
						parent, false);
				break;
			// Kind 1 lands here and gets the empty-cell layout.
			default:
				convertView = mInflater.inflate(R.layout.form_cell_null_layout,
						parent, false);
				break;
			}
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VisitTime bean = list.get(position);

		if (getItemViewType(position) == 0) {
			String dayName = bean.getDay_name();
			if (dayName != null) {
				holder.form_cell_text1.setText("周" + dayName);
			}
			String timeName = bean.getTime_name1();
			if (timeName != null) {
				// Keeps the text after the first hyphen, so "08:00-12:00" shows "12:00"; without a
				// hyphen indexOf gives -1, the start becomes 0 and the whole string is kept.
				holder.form_cell_text2.setText(timeName
						.substring(timeName.indexOf("-") + 1, timeName.length()));
			}
		}
		if (getItemViewType(position) == 2) {
			holder.form_cell_text1.setText(bean.getType_name());
			holder.form_cell_text2.setText(bean.getType_price() + "元");
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.form_cell_text1)
		private TextView form_cell_text1;
		@ViewInject(R.id.form_cell_text2)
		private TextView form_cell_text2;
	}
}
