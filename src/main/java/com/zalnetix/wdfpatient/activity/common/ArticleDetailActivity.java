/*
 * Shows one article. The title and source line come straight from the intent. The body is fetched
 * by article id and type and written into textContent. A result other than 1 shows the server's
 * msg instead, and a network failure shows the error text.
 */
package com.zalnetix.wdfpatient.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.widget.MyTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情：extras "aid"、"type"、"title"、"from"
 */
public class ArticleDetailActivity extends Activity {

	@ViewInject(R.id.titleBar)
	private MyTitleBar titleBar;
	@ViewInject(R.id.textFrom)
	private TextView textFrom;
	@ViewInject(R.id.textContent)
	private TextView textContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		ViewUtils.inject(this, getWindow().getDecorView());
		Intent intent = getIntent();
		titleBar.setTitle(intent.getStringExtra("title"));
		textFrom.setText("来源：" + intent.getStringExtra("from"));

		Map<String, String> paramsMap = new HashMap<String, String>();
		// A missing "aid" or "type" extra is sent as "0".
		paramsMap.put("aid", String.valueOf(intent.getIntExtra("aid", 0)));
		paramsMap.put("type", String.valueOf(intent.getIntExtra("type", 0)));
		new DataInterfaceImpl().getArticleDetail(paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object body) {
				// The body is parsed twice: once into Response for msg and info, and once by
				// JsonUtil for the result code.
				Response response = JSON.parseObject(body.toString(), Response.class);
				if (JsonUtil.getResultCode(body.toString()) == 1) {
					// On success info is a JSON object. It is turned back into text and parsed
					// again to read its "content" field.
					textContent.setText(JSON.parseObject(response.getInfo().toString()).getString("content"));
				} else {
					textContent.setText(response.getMsg());
				}
			}

			@Override
			public void onFailed(int resultCode, String errorMsg) {
				// DataInterfaceImpl posts its callbacks on the main thread, so touching the view
				// here is allowed.
				textContent.setText(errorMsg);
			}
		});
	}
}
