/*
 * Holds one home-page carousel slide: an image, a link, a title and a jump target code. Each value
 * is set and read through plain accessors with no checks.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 首页轮播图
 *
 */
public class BannerBean {
	private String picUrl;	//图片地址
	private String linkUrl;	//链接地址
	private String title;	//标题
	/**
	 * This is a plain int, so an unset slide reads 0, which matches the first target value listed.
	 */
	private int jumpPage;	//跳转页面 0-网页 1-资讯 2-健康圈 4-我的 8-积分商城

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getJumpPage() {
		return jumpPage;
	}

	public void setJumpPage(int jumpPage) {
		this.jumpPage = jumpPage;
	}
}
