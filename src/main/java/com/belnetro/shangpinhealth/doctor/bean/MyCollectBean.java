/*
 * Holds one news or article item, filled from a server JSON object by parseJson and then read
 * through getters. parseJson fills fourteen of the eighteen fields. attentions, comments, website
 * and videoUrl are only set through their setters, so they stay null on an instance that was only
 * parsed. The int codes for status, newsType, isRecommend and delFlag are stored as received, with
 * no checking.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 服务专区 资讯（文章）
 */
public class MyCollectBean {
	private String content;		//资讯简介
	private int subjectId;
	/**
	 * A missing "status" key is read by optInt as 0, which matches the unpublished value, so an
	 * absent key and an unpublished item look the same.
	 */
	private int status;		//发布状态 0未发布 1已发布
	/**
	 * This field is typed Object and parseJson does not read it, so it holds whatever
	 * setAttentions last stored, or null.
	 */
	private Object attentions;
	private int newsId;
	private int delFlag;			//是否删除
	private Object comments;
	private String updatedAt;		//更新时间
	private String referenceUrl;	// 原文链接
	private int isRecommend;		//是否推荐
	private String thumbnailUrl;	//缩略图
	private String summary;		//简介		
	/**
	 * A missing "newsType" key becomes 0 and so cannot be told apart from a real type 0.
	 */
	private int newsType;		//几号服务规定的 0 资讯 1 健康宣教 2 共同就诊单
	/**
	 * parseJson does not read "website", so this stays null unless setWebsite is called.
	 */
	private String website;		//网站
	private String title;		//标题	
	private String createdAt;		//创建时间
	/**
	 * This field is typed Object and is not parsed, so it is set only through setVideoUrl.
	 */
	private Object videoUrl;
	private String publishDate;		//发布日期

	/**
	 * Keys are read with optString and optInt, so missing keys give empty strings or 0. Because
	 * the four unparsed fields are left alone, calling this again on a reused instance keeps their
	 * earlier values.
	 */
	public void parseJson(JSONObject jsonObject) {
		setContent(jsonObject.optString("content"));
		setUpdatedAt(jsonObject.optString("updatedAt"));
		setPublishDate(jsonObject.optString("publishDate"));
		setReferenceUrl(jsonObject.optString("referenceUrl"));
		setSummary(jsonObject.optString("summary"));
		setTitle(jsonObject.optString("title"));
		setCreatedAt(jsonObject.optString("createdAt"));
		setThumbnailUrl(jsonObject.optString("thumbnailUrl"));
		setStatus(jsonObject.optInt("status"));
		setNewsId(jsonObject.optInt("newsId"));
		setDelFlag(jsonObject.optInt("delFlag"));
		setIsRecommend(jsonObject.optInt("isRecommend"));
		setNewsType(jsonObject.optInt("newsType"));
		setSubjectId(jsonObject.optInt("subjectId"));
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public Object getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(Object videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public Object getAttentions() {
		return attentions;
	}

	public void setAttentions(Object attentions) {
		this.attentions = attentions;
	}

	public Object getComments() {
		return comments;
	}

	public void setComments(Object comments) {
		this.comments = comments;
	}

	public String getReferenceUrl() {
		return referenceUrl;
	}

	public void setReferenceUrl(String referenceUrl) {
		this.referenceUrl = referenceUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
}
