/*
 * One roll ad as WdfApplication caches it and as getrollAdListFromCache reads it back. The field
 * names match the JSON keys.
 */
package com.zalnetix.wdfpatient.entity;

public class WdfRollAdBean {
	public String title, picture, hospital_name;
	public int article_id, article_type;

	public String getTitle() { return title; }
	public String getPicture() { return picture; }
	public String getHospital_name() { return hospital_name; }
	public int getArticle_id() { return article_id; }
	public int getArticle_type() { return article_type; }
}
