/*
 * Stores one past inquiry for a patient, read from a JSON object. The constructor copies seven
 * keys once, text through optString and the user id through optInt, with no normalization. An
 * absent key therefore gives an empty string or 0, and the literal text null is kept as it is.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class PatientInquiryHistory {

	private String title;
	private String createdAt;
	private int userId;
	private String item;
	private String serviceOrderNo;
	private String photo;
	private String actualName;

	/**
	 * createdAt stays in whatever string form the JSON carries; unlike in MyFansList, it is not
	 * passed through DateUtils here.
	 */
	public PatientInquiryHistory(JSONObject inquiryHistory) {
		this.title = inquiryHistory.optString("title");
		this.createdAt = inquiryHistory.optString("createdAt");
		this.userId = inquiryHistory.optInt("userId");
		this.item = inquiryHistory.optString("item");
		this.serviceOrderNo = inquiryHistory.optString("serviceOrderNo");
		this.photo = inquiryHistory.optString("photo");
		this.actualName = inquiryHistory.optString("actualName");
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setServiceOrderNo(String serviceOrderNo) {
		this.serviceOrderNo = serviceOrderNo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public int getUserId() {
		return userId;
	}

	public String getItem() {
		return item;
	}

	public String getServiceOrderNo() {
		return serviceOrderNo;
	}

	public String getPhoto() {
		return photo;
	}

	public String getActualName() {
		return actualName;
	}

}
