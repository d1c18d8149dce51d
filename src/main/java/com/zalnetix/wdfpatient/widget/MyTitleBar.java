/*
 * Builds a coloured bar in code, holding a back button and a title. The context must be an
 * Activity. It is cast once to read the activity's title as the default text, and again on click
 * to finish that activity.
 */
package com.zalnetix.wdfpatient.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：返回按钮关闭当前界面，标题默认为界面的 label
 */
public class MyTitleBar extends LinearLayout {
	private Button leftBtn;
	private TextView title;

	public MyTitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF2E7DD2);
		setGravity(Gravity.CENTER_VERTICAL);
		leftBtn = new Button(context);
		leftBtn.setText("返回");
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		title.setPadding(24, 24, 24, 24);
		title.setText(((Activity) context).getTitle());
		addView(leftBtn);
		addView(title);
	}

	/**
	 * Replaces the default activity title, as ArticleDetailActivity does with the article title.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	public void setLeftBtnVisibility(int visibility) {
		leftBtn.setVisibility(visibility);
	}
}
