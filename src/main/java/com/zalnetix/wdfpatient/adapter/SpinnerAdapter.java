/*
 * Supplies a spinner's drop-down rows from a list of strings, using the layout and CheckedTextView
 * id given to the constructor for every row. The closed spinner view comes from ArrayAdapter with
 * the same resources.
 */
package com.zalnetix.wdfpatient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
	private List<String> data;
	private Context mContext;
	private LayoutInflater mInflater;
	private int layoutResource;
	private int textViewResId;

	public SpinnerAdapter(Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		layoutResource = resource;
		textViewResId = textViewResourceId;
		data = objects;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every row and convertView is ignored; the layout is the
		// constructor's resource, not one set through setDropDownViewResource.
		View view = mInflater.inflate(layoutResource, parent, false);
		CheckedTextView spinner_list_item = view.findViewById(textViewResId);
		String item = data.get(position);
		// An empty or null item keeps whatever text the layout declares.
		if (!TextUtils.isEmpty(item))
			spinner_list_item.setText(item);
		return view;
	}

	@Override
	public void setDropDownViewResource(int resource) {
		super.setDropDownViewResource(resource);
	}
}
