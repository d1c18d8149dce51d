package com.zalnetix.wdfpatient.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	/**
	 * 服务器应答的 "result"，1 为成功
	 */
	public static int getResultCode(String json) {
		return JSON.parseObject(json).getIntValue("result");
	}
}
