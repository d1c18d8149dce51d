/*
 * Data calls against the server. Each sends paramsMap to one endpoint and reports through the
 * listener. getArticleList also takes the article type to send.
 */
package com.zalnetix.wdfpatient.interfacz;

import java.util.Map;

public interface DataInterface {

	void doctorList(Map<String, String> paramsMap, OnResponseListener listener);

	void getArticleList(int type, Map<String, String> paramsMap, OnResponseListener listener);

	void getArticleDetail(Map<String, String> paramsMap, OnResponseListener listener);

	void getRollAdList(Map<String, String> paramsMap, OnResponseListener listener);

	void getDoctorTimes(Map<String, String> paramsMap, OnResponseListener listener);
}
