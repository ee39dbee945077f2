/*
 * Builds one health record from JSON, reading title and upload time as text with "" for missing
 * keys. It also builds a HealthPhoto from each element of the "photo" array. The list is never
 * null: it stays empty when "photo" is absent or not an array. An element that is not an object
 * makes getJSONObject throw out of the constructor.
 */
package com.belnetro.shangpinhealth.doctor.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条体检资料：标题、上传时间和图片
 */
public class HealthData {

	private String title;
	private String createdAt;
	private List<HealthPhoto> photo;

	public HealthData(JSONObject data) throws JSONException {
		this.title = data.optString("title");
		this.createdAt = data.optString("createdAt");
		this.photo = new ArrayList<HealthPhoto>();
		JSONArray array = data.optJSONArray("photo");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				photo.add(new HealthPhoto(array.getJSONObject(i)));
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public List<HealthPhoto> getPhoto() {
		return photo;
	}

	public void setPhoto(List<HealthPhoto> photo) {
		this.photo = photo;
	}

}
