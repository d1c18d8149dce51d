/*
 * Common reply envelope. msg is the server's message and info the payload, a list or an object
 * depending on the endpoint.
 */
package com.zalnetix.wdfpatient.entity;

public class Response {
	public int all_num;
	public String msg;
	public Object info;

	public int getAll_num() { return all_num; }
	public String getMsg() { return msg; }
	public Object getInfo() { return info; }
}
