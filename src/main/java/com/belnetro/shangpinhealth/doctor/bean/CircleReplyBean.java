/*
 * Holds one reply on a health-circle topic: ids, the replier's nickname and avatar, the text and
 * the time, all as strings with plain accessors.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 健康圈话题回复
 *
 */
public class CircleReplyBean {
	/**
	 * Ids here are Strings, while MyCircleCenterDetailBean keeps topicId as an int. Matching the
	 * two needs a conversion.
	 */
	private String replyId;	//回复ID
	private String topicId;	//话题ID
	private String baseId;	//回复人ID
	private String nickname;	//回复人昵称
	private String photo;	//回复人头像
	private String content;	//回复内容
	/**
	 * The time is kept as text, so sorting by it is a string comparison unless it is parsed first.
	 */
	private String createdAt;	//回复时间

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

}
