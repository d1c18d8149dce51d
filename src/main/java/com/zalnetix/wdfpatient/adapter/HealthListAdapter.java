/*
 * Lists health articles, one DoctorArticleItem per row, showing the author's avatar, name,
 * position, read count and title. Avatars load through Universal Image Loader from the server base
 * name, captured once at construction, plus the item's head path. Tapping a row's art_item layout
 * opens ArticleDetailActivity for that article.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.common.ArticleDetailActivity;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.entity.DoctorArticleItem;
import com.zalnetix.wdfpatient.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HealthListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<DoctorArticleItem> list;
	/**
	 * The base address is read from API once in the constructor and kept as this string.
	 */
	private String MAIN_NAME;

	public HealthListAdapter(Context context, List<DoctorArticleItem> data) {
		super();
		mContext = context;
		this.list = data;
		mInflater = LayoutInflater.from(mContext);
		MAIN_NAME = API.getMainName();
	}

	@Override
	public int getCount() {
		// Null data is replaced by an empty list, so the count is zero.
		if (list == null)
			list = new ArrayList<DoctorArticleItem>();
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
		// Inflates and injects only for a new row; a recycled view brings its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.doctor_arct_item, parent,
					false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DoctorArticleItem bean = list.get(position);
		String headUrl = MAIN_NAME + bean.getDoctor_head();
		ImageLoader.getInstance().displayImage(headUrl, holder.art_head,
				options);
		holder.art_name.setText(bean.getName());
		holder.art_position.setText(bean.getPosition());
		holder.read_num.setText("浏览量 : " + bean.getRead_num());
		holder.art_title.setText(bean.getTitle());
		// Set again on every bind; the listener captures the final bean, so a recycled row opens
		// the article it now shows.
		holder.art_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ArticleDetailActivity.class);
				// The intent carries the article id as aid, a fixed type of 1, the title, and the
				// author's name under the key from.
				intent.putExtra("aid", bean.getId());
				intent.putExtra("type", 1);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("from", bean.getName());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.art_head)
		private CircleImageView art_head;
		@ViewInject(R.id.art_name)
		private TextView art_name;
		@ViewInject(R.id.art_position)
		private TextView art_position;
		@ViewInject(R.id.read_num)
		private TextView read_num;
		@ViewInject(R.id.art_item)
		private RelativeLayout art_item;
		@ViewInject(R.id.art_title)
		private TextView art_title;
	}

	/**
	 * This initializer runs before the constructor body; avatars that fail to load fall back to
	 * the doctor_head drawable.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.doctor_head).build();
}
