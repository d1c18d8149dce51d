package com.zalnetix.wdfpatient.entity;

/**
 * 服务器应答：{"result":1,"info":...,"all_num":N} 或 {"result":0,"msg":"..."}
 */
public class Response {
	public int all_num;
	public String msg;
	public Object info;

	public int getAll_num() { return all_num; }
	public String getMsg() { return msg; }
	public Object getInfo() { return info; }
}
