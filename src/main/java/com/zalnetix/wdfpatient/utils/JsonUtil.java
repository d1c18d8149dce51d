/*
 * Reads the integer "result" field. A missing field reads as 0.
 */
package com.zalnetix.wdfpatient.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	public static int getResultCode(String json) {
		return JSON.parseObject(json).getIntValue("result");
	}
}
