package com.zalnetix.wdfpatient.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.DoctorArticleItem;
import com.zalnetix.wdfpatient.entity.Response;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.OnResponseListener;
import com.zalnetix.wdfpatient.utils.JsonUtil;
import com.zalnetix.wdfpatient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章标题列表：extra "article_from" 为文章类型（0 医院动态）
 */
public class ArticleListActivity extends Activity {

	private int articleFrom;
	private List<DoctorArticleItem> list = new ArrayList<DoctorArticleItem>();
	private List<String> titles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		articleFrom = getIntent().getIntExtra("article_from", 0);
		ListView listView = new ListView(this);
		((ViewGroup) findViewById(R.id.list_content)).addView(listView);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DoctorArticleItem bean = list.get(position);
				Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
				intent.putExtra("aid", bean.getId());
				intent.putExtra("type", articleFrom);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("from", bean.getName());
				startActivity(intent);
			}
		});

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", "1");
		paramsMap.put("num", "20");
		new DataInterfaceImpl().getArticleList(articleFrom, paramsMap, new OnResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object body) {
				if (JsonUtil.getResultCode(body.toString()) == 1) {
					Response response = JSON.parseObject(body.toString(), Response.class);
					list.addAll(JSON.parseArray(response.getInfo().toString(), DoctorArticleItem.class));
					for (DoctorArticleItem item : list) {
						titles.add(item.getTitle());
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.debug(ArticleListActivity.this, "数据获取出错");
				}
			}

			@Override
			public void onFailed(int resultCode, String errorMsg) {
				ToastUtil.show(ArticleListActivity.this, errorMsg);
			}
		});
	}
}
