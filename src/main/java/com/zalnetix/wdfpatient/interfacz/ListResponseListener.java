/*
 * Lets one screen's list, adapter and request share state: the caller keeps list as the adapter's
 * data, and this listener fills it. Rows are only ever appended, so a second request on the same
 * screen adds to what is already shown. The callbacks arrive on the main thread from
 * DataInterfaceImpl, so notifying the adapter here is allowed.
 */
package com.zalnetix.wdfpatient.interfacz;

import android.content.Context;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.utils.ToastUtil;

import java.util.List;

/**
 * 将应答的 info 列表加入 list 并刷新 adapter，出错时提示
 */
public class ListResponseListener<T> implements OnResponseListener {
	private Context mContext;
	private List<T> list;
	private Class<T> type;
	private BaseAdapter adapter;

	public ListResponseListener(Context context, List<T> list, Class<T> type, BaseAdapter adapter) {
		mContext = context;
		this.list = list;
		this.type = type;
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object body) {
		if (JsonUtil.getResultCode(body.toString()) == 1) {
			Response response = JSON.parseObject(body.toString(), Response.class);
			// info arrives as an already parsed JSON value. toString turns it back into text so
			// parseArray can build objects of type.
			list.addAll(JSON.parseArray(response.getInfo().toString(), type));
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.debug(mContext, "数据获取出错");
		}
	}

	@Override
	public void onFailed(int resultCode, String errorMsg) {
		ToastUtil.show(mContext, errorMsg);
	}
}
