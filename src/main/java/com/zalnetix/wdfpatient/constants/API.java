/*
 * Holds the server address: a changeable base URL and the endpoint paths appended to it. The paths
 * have no leading slash, so the base must end with one.
 */
package com.zalnetix.wdfpatient.constants;

public class API {

	private static String mainName = "http://127.0.0.1:8080/";

	public static final String DOCTOR_LIST = "doctorList";
	public static final String ARTICLE_LIST = "articleList";
	public static final String ARTICLE_DETAIL = "articleDetail";
	public static final String ROLL_AD = "rollAd";
	public static final String DOCTOR_TIMES = "doctorTimes";

	public static String getMainName() {
		return mainName;
	}

	/**
	 * Applies to every later request and image URL built from getMainName.
	 */
	public static void setMainName(String name) {
		mainName = name;
	}
}
