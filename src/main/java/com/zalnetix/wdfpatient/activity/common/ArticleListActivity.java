/*
 * Lists article titles of one type for this hospital and opens ArticleDetailActivity for the
 * tapped row. The list field is shared by the ArrayAdapter and the ListResponseListener. The
 * listener appends the fetched items to it and refreshes the adapter. Only the first page of 20 is
 * requested.
 */
package com.zalnetix.wdfpatient.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.constants.Config;
import com.zalnetix.wdfpatient.entity.DoctorArticleItem;
import com.zalnetix.wdfpatient.interfacz.DataInterfaceImpl;
import com.zalnetix.wdfpatient.interfacz.ListResponseListener;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// Defaults to type 0 when the extra is absent. The same value is passed on as the detail
		// screen's "type".
		articleFrom = getIntent().getIntExtra("article_from", 0);
		ListView listView = new ListView(this);
		((ViewGroup) findViewById(R.id.list_content)).addView(listView);
		ArrayAdapter<DoctorArticleItem> adapter = new ArrayAdapter<DoctorArticleItem>(this, android.R.layout.simple_list_item_1, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes list directly, which holds because the adapter is backed by
				// this same list.
				DoctorArticleItem bean = list.get(position);
				Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
				intent.putExtra("aid", bean.getId());
				intent.putExtra("type", articleFrom);
				intent.putExtra("title", bean.getTitle());
				// The item's name field becomes the "from" source line on the detail screen.
				intent.putExtra("from", bean.getName());
				startActivity(intent);
			}
		});

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("hid", Config.HOSPITAL_ID);
		paramsMap.put("page", "1");
		paramsMap.put("num", "20");
		// getArticleList adds "type" to paramsMap before posting.
		new DataInterfaceImpl().getArticleList(articleFrom, paramsMap,
				new ListResponseListener<DoctorArticleItem>(this, list, DoctorArticleItem.class, adapter));
	}
}
