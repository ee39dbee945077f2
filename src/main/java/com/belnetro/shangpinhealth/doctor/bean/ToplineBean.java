/*
 * Holds one home-page headline: the text to show and the link address it leads to, both as plain
 * strings.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 首页热门头条
 *
 */
public class ToplineBean {
	private String message;	//头条内容
	private String linkUrl;	//链接地址

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
