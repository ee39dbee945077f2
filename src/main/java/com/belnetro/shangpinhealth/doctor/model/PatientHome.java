/*
 * Builds a patient profile from a JSON object for display. Most health text fields are normalized
 * in the constructor: when the source holds the literal text null they take the shared placeholder
 * in no, and otherwise the raw text is kept. Diabetes is handled differently, turning a numeric
 * flag into one of two fixed strings. The no-argument constructor reads nothing, so its getters
 * return null for text other than no and 0 for numbers. Setters store values without the
 * substitution, and several fields have getters only.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class PatientHome {

	private String weight;
	private String memo;
	private String anaphylactogen;
	private String diabetes;
	private int realnameAuthStatus;
	private String discription;
	private String hyperglycemia;
	private String heartDisease;
	private String actualName;
	private String updatedAt;
	private String bloodType;
	private String height;
	private String createdAt;
	private String hyperlipemia;
	private int userId;
	private int age;
	private String hypertension;
	private String gender;
	private int baseId;
	private String healthId;
	private int fansCount;
	private String delFlag;
	public int isPatient;
	private int isFollowed;
	private String photo;
	private int managementId;

	/**
	 * An instance initializer runs before the constructor body, so the JSON constructor can
	 * already read this placeholder.
	 */
	private String no = "无";
	
	public PatientHome() {
		super();
	}
	
	public PatientHome(JSONObject patientHome) {
		// Each normalized field calls optString twice, once for the check and once for the value.
		// Both reads return the same text because the object is not changed between them. A
		// missing key gives an empty string, which is kept rather than replaced.
		this.weight = "null".equals(patientHome.optString("weight")) ? no : patientHome.optString("weight");
		// memo is copied without the null check, as are actualName, updatedAt, gender, healthId,
		// delFlag and photo, so the literal text null can reach their getters.
		this.memo = patientHome.optString("memo");
		this.anaphylactogen = "null".equals(patientHome.optString("anaphylactogen")) ? no
				: patientHome.optString("anaphylactogen");
		// A diabetes value of 0, a missing key or a non-numeric value all give 0 from optInt and
		// map to the placeholder; 1 or any other integer maps to the second string. The number
		// itself is not kept.
		this.diabetes = patientHome.optInt("diabetes") == 0 ? "无" : "有";
		this.realnameAuthStatus = patientHome.optInt("realnameAuthStatus");
		this.discription = "null".equals(patientHome.optString("discription")) ? no : patientHome.optString("discription");
		this.hyperglycemia = "null".equals(patientHome.optString("hyperglycemia")) ? no : patientHome
				.optString("hyperglycemia");
		this.heartDisease = "null".equals(patientHome.optString("heartDisease")) ? no : patientHome.optString("heartDisease");
		this.actualName = patientHome.optString("actualName");
		this.updatedAt = patientHome.optString("updatedAt");
		this.bloodType =  "null".equals(patientHome.optString("bloodType")) ? no : patientHome.optString("bloodType");
		this.height =  "null".equals(patientHome.optString("height")) ? no : patientHome.optString("height");
		// createdAt is normalized like the health fields, so it can hold the placeholder instead
		// of a date.
		this.createdAt = "null".equals(patientHome.optString("createdAt")) ? no : patientHome.optString("createdAt");
		this.hyperlipemia =  "null".equals(patientHome.optString("hyperlipemia")) ? no : patientHome.optString("hyperlipemia");
		this.userId = patientHome.optInt("userId");
		this.age = patientHome.optInt("age");
		this.hypertension =  "null".equals(patientHome.optString("hypertension")) ? no : patientHome.optString("hypertension");
		this.gender = patientHome.optString("gender");
		this.baseId = patientHome.optInt("baseId");
		this.healthId = patientHome.optString("healthId");
		this.fansCount = patientHome.optInt("fansCount");
		this.delFlag = patientHome.optString("delFlag");
		// Both flags are read with optInt and default to 0 when absent. They have getters but no
		// setters.
		this.isPatient = patientHome.optInt("isPatient");
		this.isFollowed = patientHome.optInt("isFollowed");
		this.photo = patientHome.optString("photo");
		this.managementId = patientHome.optInt("managementId");
	}

	public int getManagementId() {
		return managementId;
	}

	public void setManagementId(int managementId) {
		this.managementId = managementId;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getIsPatient() {
		return isPatient;
	}

	public int getIsFollowed() {
		return isFollowed;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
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

	public void setBaseId(int baseId) {
		this.baseId = baseId;
	}

	public String getWeight() {
		return weight;
	}

	public String getMemo() {
		return memo;
	}

	public String getAnaphylactogen() {
		return anaphylactogen;
	}

	public String getDiabetes() {
		return diabetes;
	}

	public String getDiscription() {
		return discription;
	}

	public String getHyperglycemia() {
		return hyperglycemia;
	}

	public String getHeartDisease() {
		return heartDisease;
	}

	public String getActualName() {
		return actualName;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getHeight() {
		return height;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getHyperlipemia() {
		return hyperlipemia;
	}

	public int getUserId() {
		return userId;
	}

	public int getAge() {
		return age;
	}

	public String getHypertension() {
		return hypertension;
	}

	public String getGender() {
		return gender;
	}

	public int getBaseId() {
		return baseId;
	}

	public int getFansCount() {
		return fansCount;
	}

}
