/*
 * Fixed hospital identity. HOSPITAL_ID is sent as "hid" in requests.
 */
package com.zalnetix.wdfpatient.constants;

public class Config {

	public static final String HOSPITAL_ID = "1";
	public static final String HOSPITAL_NAME = "市第一人民医院";
}
