/*
 * Mutable record of one consultation order, held as a flat set of fields. Each field has a plain
 * getter and setter and there is no other logic, so any value passed in, including null or a
 * negative number, is stored and returned unchanged.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * No constructor is declared, so a new instance has null in every String field and 0 in every int
 * and double field until its setter runs. A 0 id or amount can therefore mean either a real zero
 * or a value that was never set.
 */
public class ZiXunRecordBean {

	private String illDescription; // 患者主诉
	/**
	 * remainingNumber and orderedNumber are independent ints, and no code here keeps them
	 * consistent with each other.
	 */
	private int remainingNumber;
	private String callsid;
	private String called;
	private String gender;// 性别
	private String authTime;// 授权时间
	/**
	 * orderId is an int while serviceOrderNo is a String, so the two identifiers are kept and
	 * compared separately.
	 */
	private int orderId;
	/**
	 * orderStatus, payType, delFlag, isCommented and payStatus are bare int codes. No constants
	 * are defined here, so the meaning of each value rests with the code that fills the bean.
	 */
	private int orderStatus;
	/**
	 * Times such as appointmentTime, createdAt, updatedAt and authTime are raw strings with no
	 * parsing or format check, so ordering them correctly needs parsing first.
	 */
	private String appointmentTime;
	private String actualName;
	private String createdAt;
	private int payType;
	private int delFlag;
	private int doctorId;
	private int isCommented;
	private String item;
	/**
	 * serviceStatus is a String, unlike the int orderStatus, so it must be compared with equals
	 * rather than ==.
	 */
	private String serviceStatus;
	private int serviceId;
	private String updatedAt;
	private int orderedNumber;
	private String photo;
	private int userId;
	private String serviceOrderNo;
	private int itemId;
	/**
	 * Money amounts are binary doubles, so totals can carry rounding error; for example, 0.1 + 0.2
	 * gives 0.30000000000000004. Round them before display or comparison.
	 */
	private double totalAmount;
	private String caller;
	private int payStatus;
	private int age;
	private double actualPay;

	public String getIllDescription() {
		return illDescription;
	}

	public void setIllDescription(String illDescription) {
		this.illDescription = illDescription;
	}

	public int getRemainingNumber() {
		return remainingNumber;
	}

	public void setRemainingNumber(int remainingNumber) {
		this.remainingNumber = remainingNumber;
	}

	public String getCallsid() {
		return callsid;
	}

	public void setCallsid(String callsid) {
		this.callsid = callsid;
	}

	public String getCalled() {
		return called;
	}

	public void setCalled(String called) {
		this.called = called;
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

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public int getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(int isCommented) {
		this.isCommented = isCommented;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public int getOrderedNumber() {
		return orderedNumber;
	}

	public void setOrderedNumber(int orderedNumber) {
		this.orderedNumber = orderedNumber;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getServiceOrderNo() {
		return serviceOrderNo;
	}

	public void setServiceOrderNo(String serviceOrderNo) {
		this.serviceOrderNo = serviceOrderNo;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCaller() {
		return caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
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

	public double getActualPay() {
		return actualPay;
	}

	public void setActualPay(double actualPay) {
		this.actualPay = actualPay;
	}
}
