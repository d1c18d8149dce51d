/*
 * One article row: id becomes the detail screen's "aid" and name its "from". ArrayAdapter displays
 * each item's toString, which is why that returns the title.
 */
package com.zalnetix.wdfpatient.entity;

public class DoctorArticleItem {
	public int id, read_num;
	public String title, name, position, doctor_head;

	public int getId() { return id; }
	public int getRead_num() { return read_num; }
	public String getTitle() { return title; }
	public String getName() { return name; }
	public String getPosition() { return position; }
	public String getDoctor_head() { return doctor_head; }

	@Override
	public String toString() { return title; } // 文章列表中显示标题
}
