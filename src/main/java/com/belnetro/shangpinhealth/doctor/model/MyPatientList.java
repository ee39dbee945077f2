/*
 * Holds one entry of a patient list parsed from JSON. Fields are copied once in the constructor
 * and exposed through plain getters and setters. Only lastServiceTime is normalized; every other
 * value is stored exactly as optString or optInt returns it.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class MyPatientList {

	private String memo;
	private int userId;
	private int age;
	private String gender;
	private int managementId;
	private String photo;
	private String lastServiceTime;
	private String actualName;

	public MyPatientList(JSONObject patientList) {
		this.memo = patientList.optString("memo");
		this.userId = patientList.optInt("userId");
		// Stored as an int, so a missing or non-numeric age becomes 0, whereas InqueryOrderDetail
		// keeps age as text.
		this.age = patientList.optInt("age");
		this.gender = patientList.optString("gender");
		this.managementId = patientList.optInt("managementId");
		this.photo = patientList.optString("photo");
		// If the text is exactly null, the field becomes an empty string; otherwise the text is
		// kept. A missing key also ends up empty. optString is called twice, once to test the
		// value and once to read it.
		this.lastServiceTime = "null".equals(patientList.optString("lastServiceTime"))?"":patientList.optString("lastServiceTime");
		this.actualName = patientList.optString("actualName");
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setManagementId(int managementId) {
		this.managementId = managementId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setLastServiceTime(String lastServiceTime) {
		this.lastServiceTime = lastServiceTime;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getMemo() {
		return memo;
	}

	public int getUserId() {
		return userId;
	}

	public int getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public int getManagementId() {
		return managementId;
	}

	public String getPhoto() {
		return photo;
	}

	public String getLastServiceTime() {
		return lastServiceTime;
	}

	public String getActualName() {
		return actualName;
	}

}
