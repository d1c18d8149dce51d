/*
 * Shows a grid of pictures given as paths, read either from local files or from the server, as
 * chosen by the from flag fixed at construction. Local files are decoded into a bitmap each time a
 * cell is bound. Server paths are appended to the API base name and loaded by Universal Image
 * Loader with memory and disk caching. Recycled cells reuse a holder that xUtils injects.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.constants.API;
import com.zalnetix.wdfpatient.utils.PictureUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class GridPictureAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> picturePaths;
	private int from; // 0:本地拍照 1:服务器图片

	public GridPictureAdapter(Context context, ArrayList<String> data, int from) {
		super();
		mContext = context;
		this.picturePaths = data;
		this.from = from;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null path list becomes empty here, so the grid shows no cells.
		if (picturePaths == null)
			picturePaths = new ArrayList<String>();
		return picturePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return picturePaths.get(position);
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
			convertView = mInflater.inflate(R.layout.grid_picture_item, parent,
					false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = picturePaths.get(position);
		// A local file is decoded inside getView, before it returns, each time the cell is bound.
		if (from == 0) {
			Bitmap imageBmp = PictureUtil.decodeUriAsBitmap(mContext,
					Uri.fromFile(new File(path)));
			holder.picture.setImageBitmap(imageBmp);
		} else {
			ImageLoader.getInstance().displayImage(API.getMainName() + path,
					holder.picture, options);
		}
		return convertView;
	}

	/**
	 * This field initializer runs before the constructor body even though it is written after the
	 * methods, so options is set before any getView call; failed loads show empty_photo.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.empty_photo).build();

	class ViewHolder {
		@ViewInject(R.id.grid_picture)
		private ImageView picture;
	}
}
