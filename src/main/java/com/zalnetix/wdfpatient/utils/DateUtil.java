/*
 * Formats server timestamps given in seconds since the epoch, using the device's default time
 * zone. getWeek maps Calendar's DAY_OF_WEEK (1 for Sunday to 7 for Saturday) onto WEEKS by
 * subtracting 1.
 */
package com.zalnetix.wdfpatient.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getDateToString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
	}

	public static String getWeek(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time * 1000);
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
