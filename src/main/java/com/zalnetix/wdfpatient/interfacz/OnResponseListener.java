/*
 * Request callbacks: onStart first, then onSuccess with the raw body or onFailed.
 */
package com.zalnetix.wdfpatient.interfacz;

public interface OnResponseListener {

	void onStart();

	void onSuccess(Object body);

	void onFailed(int resultCode, String errorMsg);
}
