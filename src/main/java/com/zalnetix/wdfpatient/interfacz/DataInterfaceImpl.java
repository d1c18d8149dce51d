/*
 * Every call goes through post. post builds a form body from the map, sends it on a new background
 * thread and hands the answer back through mHandler on the main thread. onStart runs on the
 * caller's thread before that thread starts. Afterwards exactly one of onSuccess or onFailed is
 * posted; onSuccess gets the whole body as a String.
 */
package com.zalnetix.wdfpatient.interfacz;

import android.os.Handler;
import android.os.Looper;

import com.zalnetix.wdfpatient.constants.API;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * DataInterface over HTTP: a form POST to API.getMainName() + path; answers on the main thread.
 */
public class DataInterfaceImpl implements DataInterface {

	/**
	 * Bound to the main looper, so callbacks can update views whichever thread created this
	 * object.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void doctorList(Map<String, String> paramsMap, OnResponseListener listener) {
		post(API.DOCTOR_LIST, paramsMap, listener);
	}

	@Override
	public void getArticleList(int type, Map<String, String> paramsMap, OnResponseListener listener) {
		// Writes into the caller's map, so that map must be mutable and still holds "type"
		// afterwards.
		paramsMap.put("type", String.valueOf(type));
		post(API.ARTICLE_LIST, paramsMap, listener);
	}

	@Override
	public void getArticleDetail(Map<String, String> paramsMap, OnResponseListener listener) {
		post(API.ARTICLE_DETAIL, paramsMap, listener);
	}

	@Override
	public void getRollAdList(Map<String, String> paramsMap, OnResponseListener listener) {
		post(API.ROLL_AD, paramsMap, listener);
	}

	@Override
	public void getDoctorTimes(Map<String, String> paramsMap, OnResponseListener listener) {
		post(API.DOCTOR_TIMES, paramsMap, listener);
	}

	private void post(final String path, final Map<String, String> paramsMap, final OnResponseListener listener) {
		listener.onStart();
		new Thread() {
			@Override
			public void run() {
				// Stays -1 when the failure happens before any status arrives, such as a refused
				// connection. Otherwise onFailed receives the HTTP status.
				int code = -1;
				try {
					StringBuilder form = new StringBuilder();
					// Keys and values are URL-encoded and joined with "&", in the map's iteration
					// order. For example, hid=1 and page=1 give "hid=1&page=1". A null value makes
					// URLEncoder throw, which ends in onFailed.
					for (Map.Entry<String, String> e : paramsMap.entrySet()) {
						form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(API.getMainName() + path).openConnection();
					// Connecting may take up to 5 seconds and reading up to 10. A timeout lands in
					// onFailed.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new Exception("服务器错误 " + code);
					}
					Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
					// The \A delimiter matches only at the start of input, so next() returns the
					// whole body. An empty body makes next() throw, which reports onFailed with
					// code 200.
					final String result = in.useDelimiter("\\A").next();
					in.close();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					final int resultCode = code;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed(resultCode, "网络请求失败：" + e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
