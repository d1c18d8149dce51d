/*
 * One visit slot of a doctor, filled from server JSON and passed as the "visitTime" extra.
 * day_time must be 1, 2 or 3, because it is used minus 1 as an array index.
 */
package com.zalnetix.wdfpatient.entity;

import java.io.Serializable;

public class VisitTime implements Serializable {
	public int day_time, type, status;
	public String day_name, time_name1, type_name, type_price;

	public int getDay_time() { return day_time; }
	public int getType() { return type; }
	public int getStatus() { return status; }
	public String getDay_name() { return day_name; }
	public String getTime_name1() { return time_name1; }
	public String getType_name() { return type_name; }
	public String getType_price() { return type_price; }
}
