/*
 * Holds one health-message push record and fills itself from a JSON object through its own
 * setters, so any check added to a setter also runs during parsing.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 健康信息推送记录
 *
 */
public class PushRecordBean {
	private int healthMsgId;	//推送信息ID
	private String msgTitle;	//标题
	private String content;	//内容
	private String pushObjectName;	//推送对象
	private String createdAt;	//推送时间

	/**
	 * Overwrites all five fields on each call: an absent key gives 0 for the id and an empty
	 * string for each text field, and createdAt stays as the raw text received.
	 */
	public void parseJson(JSONObject obj) {
		setHealthMsgId(obj.optInt("healthMsgId"));
		setMsgTitle(obj.optString("msgTitle"));
		setContent(obj.optString("content"));
		setPushObjectName(obj.optString("pushObjectName"));
		setCreatedAt(obj.optString("createdAt"));
	}

	public int getHealthMsgId() {
		return healthMsgId;
	}

	public void setHealthMsgId(int healthMsgId) {
		this.healthMsgId = healthMsgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPushObjectName() {
		return pushObjectName;
	}

	public void setPushObjectName(String pushObjectName) {
		this.pushObjectName = pushObjectName;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

}
