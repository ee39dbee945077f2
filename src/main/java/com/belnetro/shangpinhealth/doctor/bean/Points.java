/*
 * Models one points entry read from a JSON record. parseJson copies only value, createdAt and
 * discription. Every other field keeps its default, null or 0, unless a setter fills it. The
 * title, point and time strings and the Object-typed identifiers change only through their
 * setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class Points {

	/**
	 * Display strings set by callers; parseJson never touches them, so they stay null until a
	 * setter is called.
	 */
	private String title,point,time;
	private int value;
	/**
	 * Typed as Object so any JSON value can be stored here; callers must cast it to use it.
	 */
	private Object serialNo;
	private int pointDetailId;
	private Object pointFrom;
	private Object pointTo;
	private int pointAccountId;
	private int balanceTypeId;
	private String discription;
	private String createdAt;
	private int delFlag;
	private String updatedAt;
	private Object orderNumber;
	
	/**
	 * Uses opt lookups, so a missing key gives 0 for value and an empty string for createdAt and
	 * discription instead of throwing. A repeated call overwrites only these three fields.
	 */
	public void parseJson(JSONObject jo){
		value = jo.optInt("value");
		createdAt = jo.optString("createdAt");
		// The key is spelled discription, matching the field; a record keyed description would
		// leave this empty.
		discription = jo.optString("discription");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public Object getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Object serialNo) {
		this.serialNo = serialNo;
	}

	public int getPointDetailId() {
		return pointDetailId;
	}

	public void setPointDetailId(int pointDetailId) {
		this.pointDetailId = pointDetailId;
	}

	public Object getPointFrom() {
		return pointFrom;
	}

	public void setPointFrom(Object pointFrom) {
		this.pointFrom = pointFrom;
	}

	public Object getPointTo() {
		return pointTo;
	}

	public void setPointTo(Object pointTo) {
		this.pointTo = pointTo;
	}

	public int getPointAccountId() {
		return pointAccountId;
	}

	public void setPointAccountId(int pointAccountId) {
		this.pointAccountId = pointAccountId;
	}

	public int getBalanceTypeId() {
		return balanceTypeId;
	}

	public void setBalanceTypeId(int balanceTypeId) {
		this.balanceTypeId = balanceTypeId;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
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

	public Object getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(Object orderNumber) {
		this.orderNumber = orderNumber;
	}
	
	
}
