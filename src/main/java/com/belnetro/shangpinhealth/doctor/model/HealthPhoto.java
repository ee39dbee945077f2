/*
 * Holds one photo attachment record read from a JSON object. The constructor copies each field
 * once through optString and optInt, so a missing key yields an empty string or 0 rather than an
 * exception. The setters and getters then read and replace those values with no further checks.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class HealthPhoto {

	private String uploadTime;
	private String photoUrl;
	private int objectId;
	private int attachmentType;
	private int attachmentId;

	/**
	 * Expects a non-null JSONObject. Keys are read by exact name, so a key renamed on the sending
	 * side silently leaves the field at its default.
	 */
	public HealthPhoto(JSONObject photo) {
		this.uploadTime = photo.optString("uploadTime");
		this.photoUrl = photo.optString("photoUrl");
		this.objectId = photo.optInt("objectId");
		this.attachmentType =  photo.optInt("attachmentType");
		this.attachmentId =  photo.optInt("attachmentId");
		
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public void setAttachmentType(int attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setAttachmentId(int attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getObjectId() {
		return objectId;
	}

	public int getAttachmentType() {
		return attachmentType;
	}

	public int getAttachmentId() {
		return attachmentId;
	}

}
