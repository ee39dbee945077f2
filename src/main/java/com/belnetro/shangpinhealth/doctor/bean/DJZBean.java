/*
 * Describes one service order waiting to be accepted: order number, service item, patient identity
 * and age, illness description, appointment and creation times, and amount. Each field has a plain
 * getter and setter with no validation or parsing.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 待接诊服务订单
 *
 */
public class DJZBean {
	private String serviceOrderNo;	//服务订单号
	private String item;	//服务项目：图文问诊、语音问诊、视频问诊、挂号、上门诊断、义诊
	/**
	 * userId is an int, but the order number is a String, so the order key keeps its exact text
	 * form.
	 */
	private int userId;	//用户ID
	private String actualName;	//真实姓名
	private String photo;	//用户头像
	/**
	 * Gender is a String code, so checks must compare text values rather than ints.
	 */
	private String gender;	//性别 1男 0女
	/**
	 * This is a plain int, so an order whose age was never set reads 0.
	 */
	private int age;	//年龄
	private String illDescription;	//病情描述
	private String appointmentTime;	//预约时间
	private String createdAt;	//创建时间
	/**
	 * The amount is a binary double: for example, 0.1 + 0.2 gives 0.30000000000000004. Format the
	 * value before showing it.
	 */
	private double totalAmount;	//订单金额

	public String getServiceOrderNo() {
		return serviceOrderNo;
	}

	public void setServiceOrderNo(String serviceOrderNo) {
		this.serviceOrderNo = serviceOrderNo;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getIllDescription() {
		return illDescription;
	}

	public void setIllDescription(String illDescription) {
		this.illDescription = illDescription;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

}
