/*
 * Bundles what one share needs: title, text, link, image, the id of the shared item and an int
 * share type, each with a plain getter and setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 分享内容
 *
 */
public class ShareBean {
	private String title;	//标题
	private String text;	//内容
	private String url;	//链接
	private String imageUrl;	//图片
	private String sourceId;	//分享对象ID
	/**
	 * No values are defined here, and an instance whose type was never set reports 0.
	 */
	private int shareType;	//分享类型

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
