/*
 * Holds one consultation request from the consultation centre and fills itself from a JSON object
 * through parseJson, which calls each setter in turn.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 问诊中心的问诊单
 *
 */
public class WenZhenBean {
	private String orderNumber;	//问诊单编号
	private int userId;	//用户ID
	private String actualName;	//真实姓名
	private String photo;	//用户头像
	/**
	 * An int here, unlike OrderBean, where gender is the string "1" or "0".
	 */
	private int gender;	//性别 1男 0女
	private int age;	//年龄
	private String content;	//问题描述
	private String timeout;	//过期时间
	private String createdAt;	//创建时间
	/**
	 * A double, so an amount such as 30.5 keeps its fraction.
	 */
	private double originalCharge;	//费用

	/**
	 * Overwrites every field: an absent key gives 0 for a number and an empty string for text, and
	 * timeout and createdAt are kept as the raw strings sent.
	 */
	public void parseJson(JSONObject jsonObject) {
		setOrderNumber(jsonObject.optString("orderNumber"));
		setUserId(jsonObject.optInt("userId"));
		setActualName(jsonObject.optString("actualName"));
		setPhoto(jsonObject.optString("photo"));
		// optInt also accepts a numeric string, so "gender":"1" still stores 1.
		setGender(jsonObject.optInt("gender"));
		setAge(jsonObject.optInt("age"));
		setContent(jsonObject.optString("content"));
		setTimeout(jsonObject.optString("timeout"));
		setCreatedAt(jsonObject.optString("createdAt"));
		// The explicit fallback 0 makes a missing or non-numeric charge read as 0.0 instead of
		// NaN.
		setOriginalCharge(jsonObject.optDouble("originalCharge", 0));
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public double getOriginalCharge() {
		return originalCharge;
	}

	public void setOriginalCharge(double originalCharge) {
		this.originalCharge = originalCharge;
	}

}
