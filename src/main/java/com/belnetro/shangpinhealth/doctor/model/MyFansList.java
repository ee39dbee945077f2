/*
 * Represents one follower entry parsed from a JSON object. The constructor reads each key once.
 * createdAt is the only field it transforms: the value is passed as a long to
 * DateUtils.getDateToString, and the returned text is stored. Accessors then read and replace the
 * stored values directly.
 */
package com.belnetro.shangpinhealth.doctor.model;

import com.belnetro.shangpinhealth.doctor.utils.DateUtils;

import org.json.JSONObject;

public class MyFansList {

	private int favoriteId;
	private String createdAt;
	private String ispatient;
	private int baseId;
	private String photo;
	private String actualName;
	private int userId;

	public MyFansList(JSONObject fansList) {
		this.favoriteId = fansList.optInt("favoriteId");
		// optLong yields 0 when the key is missing or not numeric, so 0 is what gets converted in
		// that case. setCreatedAt does no conversion and stores whatever text it receives.
		this.createdAt = DateUtils.getDateToString(fansList.optLong("createdAt"));
		// Kept as a string here, unlike the int isPatient flag read in PatientHome.
		this.ispatient = fansList.optString("ispatient");
		this.baseId = fansList.optInt("baseId");
		this.photo = fansList.optString("photo");
		this.actualName = fansList.optString("actualName");
		this.userId = fansList.optInt("userId");
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setispatient(String ispatient) {
		this.ispatient = ispatient;
	}

	public void setBaseId(int baseId) {
		this.baseId = baseId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getispatient() {
		return ispatient;
	}

	public int getBaseId() {
		return baseId;
	}

	public String getPhoto() {
		return photo;
	}

	public String getActualName() {
		return actualName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
