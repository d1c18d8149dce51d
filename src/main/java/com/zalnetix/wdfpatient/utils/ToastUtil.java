/*
 * Shows short toasts. debug also writes the message to the log under the "ToastUtil" tag before
 * showing it.
 */
package com.zalnetix.wdfpatient.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void debug(Context context, String msg) {
		Log.d("ToastUtil", msg);
		show(context, msg);
	}
}
