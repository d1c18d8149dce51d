/*
 * Collects a doctor name and hands it back to the caller as the "search_word" result extra.
 */
package com.zalnetix.wdfpatient.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnetix.wdfpatient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 按医生姓名搜索：以 RESULT_OK 返回 "search_word"
 */
public class SearchDoctorActivity extends Activity {

	@ViewInject(R.id.searchWord)
	private EditText searchWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this, getWindow().getDecorView());
	}

	/**
	 * xUtils binds this to the search button when ViewUtils.inject runs in onCreate. The word is
	 * trimmed, so blank input returns an empty string, still with RESULT_OK.
	 */
	@OnClick(R.id.searchBtn)
	private void search(View v) {
		Intent intent = new Intent();
		intent.putExtra("search_word", searchWord.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}
}
