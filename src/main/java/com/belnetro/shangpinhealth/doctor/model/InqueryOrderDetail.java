/*
 * Maps one order-detail JSON object onto a flat set of fields that getters and setters then
 * expose. The constructor reads every key once with optString or optInt, so absent keys become an
 * empty string or 0. Two text fields, age and mobile, get a placeholder when the source holds the
 * literal text null, which keeps that word out of anything that shows these values. Setters write
 * fields directly and skip that substitution, so any value passed in later is stored as given.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class InqueryOrderDetail {

	private String appointmentTime;
	private String nickname;
	private String createdAt;
	private String age;
	private int userId;
	/**
	 * Read through optInt, so any fraction in the JSON number is dropped; for example 12.5 is
	 * stored as 12.
	 */
	private int totalAmount;
	private String gender;
	private String serviceOrderNo;
	private String photo;
	private int orderStatus;
	private String mobile;
	private String actualName;
	private String illDescription;
	private int orderId;
	private String postTitleName;
	private int serviceStatus;
	private int orderedNumber;
	private int remainingNumber;
	private int payStatus;
	private String photoUrl;

	public InqueryOrderDetail(JSONObject inquery) {
		this.appointmentTime = inquery.optString("appointmentTime");
		this.nickname = inquery.optString("nickname");
		this.createdAt = inquery.optString("createdAt");
		this.age = inquery.optString("age");
		// Compares against the four-letter text null rather than a Java null, because optString
		// returns a string. A missing key gives an empty string, which does not match and stays
		// empty.
		if("null".equals(age)){
			// Replaces that text with a fixed placeholder so the word null is not shown as an age.
			age = "无";
		}
		this.userId = inquery.optInt("userId");
		this.totalAmount = inquery.optInt("totalAmount");
		this.gender = inquery.optString("gender");
		this.serviceOrderNo = inquery.optString("serviceOrderNo");
		this.photo = inquery.optString("photo");
		this.orderStatus = inquery.optInt("orderStatus");
		this.mobile = inquery.optString("mobile");
		// Applies the same substitution to mobile, with its own placeholder text. An empty string
		// from a missing key still passes through unchanged.
		if("null".equals(mobile)){
			mobile = "暂无联系电话";
		}
		this.actualName = inquery.optString("actualName");
		this.payStatus = inquery.optInt("payStatus");
		this.photoUrl = inquery.optString("photoUrl");
		// Ids and status codes fall back to 0 when the key is absent or not numeric, so a stored 0
		// cannot be told apart from a missing value.
		this.orderId = inquery.optInt("orderId");
		this.illDescription = inquery.optString("illDescription");
		this.serviceStatus = inquery.optInt("serviceStatus");
		this.postTitleName = inquery.optString("postTitleName");
		// orderedNumber and remainingNumber are read independently. Nothing here checks that they
		// add up to a total or that remaining is non-negative.
		this.orderedNumber = inquery.optInt("orderedNumber");
		this.remainingNumber = inquery.optInt("remainingNumber");
	}

	public int getOrderedNumber() {
		return orderedNumber;
	}

	public void setOrderedNumber(int orderedNumber) {
		this.orderedNumber = orderedNumber;
	}

	public int getRemainingNumber() {
		return remainingNumber;
	}

	public void setRemainingNumber(int remainingNumber) {
		this.remainingNumber = remainingNumber;
	}

	public String getPostTitleName() {
		return postTitleName;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setIllDescription(String illDescription) {
		this.illDescription = illDescription;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setPostTitleName(String postTitleName) {
		this.postTitleName = postTitleName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getIllDescription() {
		return illDescription;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setServiceOrderNo(String serviceOrderNo) {
		this.serviceOrderNo = serviceOrderNo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public Object getNickname() {
		return nickname;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getAge() {
		return age;
	}

	public int getUserId() {
		return userId;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public String getGender() {
		return gender;
	}

	public String getServiceOrderNo() {
		return serviceOrderNo;
	}

	public String getPhoto() {
		return photo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getActualName() {
		return actualName;
	}

}
