/*
 * Holds one consultation order as a doctor sees it, with patient details, order and payment state,
 * and charges. parseJson fills it from a server JSON object, and the class is Serializable so
 * whole instances can be passed through Java serialization. Status codes and amounts are stored
 * exactly as received, with no checks or conversions beyond optInt and optString.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 医生诊断订单
 *
 */
public class MyJieZhenBean implements Serializable {
	private String orderNumber;		//会诊单编号
	/**
	 * gender is read with optString, so a numeric JSON gender is kept as text, for example 1
	 * becomes "1".
	 */
	private String gender;	//性别
	private String mobile;		//手机号
	private String timeout;		//过期时间
	private int userId;
	private int age;		// 年龄
	/**
	 * A missing "orderStatus" key becomes 0 through optInt, and 0 is none of the listed states.
	 */
	private int orderStatus;		//订单状态  1 未接诊 2 问诊中 4 已完成会诊 5 待定稿 6评价中
	/**
	 * A missing "payStatus" key also becomes 0, so it reads the same as a record that has not been
	 * traded.
	 */
	private int payStatus;		// 交易状态，0-未交易 1-已交易  9- 等待交易
	/**
	 * Serializing an instance requires whatever is stored in the Object-typed fields (discount,
	 * completeDatetime, nickname) to be Serializable itself.
	 */
	private Object discount;		//折扣率
	private String actualName;		//真实名字
	private String photo;		//用户头像
	private int orderId;		//订单ID
	private String content;		//问题描述
	/**
	 * Although this field is declared as Object, parseJson always stores a String here, an empty
	 * one when the key is missing.
	 */
	private Object completeDatetime;		//完成日期
	private int baseId;		//用户ID
	private int quickAskStatusId;	//问诊状态 1 未问诊 4 完成问诊
	/**
	 * optInt truncates fractional JSON numbers, so a charge of 12.5 is stored as 12. Both charges
	 * are kept as whole ints.
	 */
	private int originalCharge;
	private int actualCharge;
	private int serviceStatus;	// 服务状态 0-没有服务 1-有服务
	private Object nickname;	//昵称
	private int postTitle;		//职称

	/**
	 * Fills most fields from one order record. discount and nickname are not read
	 * here and keep their previous values.
	 */
	public void parseJson(JSONObject jsonObject) {
		setOrderNumber(jsonObject.optString("orderNumber"));
		setGender(jsonObject.optString("gender"));
		setMobile(jsonObject.optString("mobile"));
		setTimeout(jsonObject.optString("timeout"));
		setActualName(jsonObject.optString("actualName"));
		setPhoto(jsonObject.optString("photo"));
		setContent(jsonObject.optString("content"));
		// optString turns a missing or null-valued key into a string instead of leaving the field
		// null.
		setCompleteDatetime(jsonObject.optString("completeDatetime"));
		setOrderId(jsonObject.optInt("orderId"));
		setQuickAskStatusId(jsonObject.optInt("quickAskStatusId"));
		setUserId(jsonObject.optInt("userId"));
		setServiceStatus(jsonObject.optInt("serviceStatus"));
		setBaseId(jsonObject.optInt("baseId"));
		setAge(jsonObject.optInt("age"));
		setPostTitle(jsonObject.optInt("postTitle"));
		setPayStatus(jsonObject.optInt("payStatus"));
		setOrderStatus(jsonObject.optInt("orderStatus"));
		setOriginalCharge(jsonObject.optInt("originalCharge"));
		setActualCharge(jsonObject.optInt("actualCharge"));
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Object getDiscount() {
		return discount;
	}

	public void setDiscount(Object discount) {
		this.discount = discount;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getBaseId() {
		return baseId;
	}

	public void setBaseId(int baseId) {
		this.baseId = baseId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public Object getCompleteDatetime() {
		return completeDatetime;
	}

	public void setCompleteDatetime(Object completeDatetime) {
		this.completeDatetime = completeDatetime;
	}

	public int getQuickAskStatusId() {
		return quickAskStatusId;
	}

	public void setQuickAskStatusId(int quickAskStatusId) {
		this.quickAskStatusId = quickAskStatusId;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public Object getNickname() {
		return nickname;
	}

	public void setNickname(Object nickname) {
		this.nickname = nickname;
	}

	public int getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(int postTitle) {
		this.postTitle = postTitle;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getOriginalCharge() {
		return originalCharge;
	}

	public void setOriginalCharge(int originalCharge) {
		this.originalCharge = originalCharge;
	}

	public int getActualCharge() {
		return actualCharge;
	}

	public void setActualCharge(int actualCharge) {
		this.actualCharge = actualCharge;
	}
}
