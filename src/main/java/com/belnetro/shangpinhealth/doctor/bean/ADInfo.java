/*
 * Plain holder for one carousel item with an ID, an image URL, content and a type; it has only
 * getters and setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 轮播图的一项
 *
 */
public class ADInfo {
	/**
	 * All four fields are strings and stay null until a setter is called.
	 */
	private String id;
	private String url;	//图片地址
	private String content;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
