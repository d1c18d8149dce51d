/*
 * One carousel page for Advertisements. imgPath is a drawable resource id set on every page. A
 * non-null imgUrl marks a server ad: its picture is loaded, and article_id, type, title and
 * hospital_name become the ArticleDetailActivity extras on tap.
 */
package com.zalnetix.wdfpatient.entity;

public class ADBean {
	private int imgPath;
	private String imgUrl, adName, title, hospital_name;
	private int article_id, type;

	public int getImgPath() { return imgPath; }
	public void setImgPath(int imgPath) { this.imgPath = imgPath; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getHospital_name() { return hospital_name; }
	public void setHospital_name(String hospital_name) { this.hospital_name = hospital_name; }
	public int getArticle_id() { return article_id; }
	public void setArticle_id(int article_id) { this.article_id = article_id; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
}
