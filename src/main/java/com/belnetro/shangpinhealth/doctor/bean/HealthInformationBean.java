/*
 * Holds one health news item: id, title, summary, thumbnail, category, favourite count and publish
 * time, with plain getters and setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 健康资讯
 *
 */
public class HealthInformationBean {
	/**
	 * newsId is a primitive int and reads 0 when unset.
	 */
	private int newsId;	//资讯ID
	private String title;	//标题
	private String summary;	//摘要
	private String thumbnailUrl;	//缩略图
	private String typeName;	//类别名称
	/**
	 * This is a boxed Integer, so it is null until set. Assigning getAttentions() to an int then
	 * throws a NullPointerException.
	 */
	private Integer attentions;	//收藏数
	private String createdAt;	//发布时间

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Integer getAttentions() {
		return attentions;
	}

	public void setAttentions(Integer attentions) {
		this.attentions = attentions;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

}
