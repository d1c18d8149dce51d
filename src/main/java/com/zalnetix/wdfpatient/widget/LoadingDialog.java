/*
 * A title-less dialog showing a padded loading text. Callers decide when to show and dismiss it.
 */
package com.zalnetix.wdfpatient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setPadding(48, 48, 48, 48);
		setContentView(text);
	}
}
