/*
 * Holds one followed person's name, photo and ids, filled from a JSON object by parseJson and read
 * through getters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 我是被关注的
 */
public class MyAttentionBean {
	private String actualName;	//被关注的人的名字	
	private String photo;	//照片	
	private int baseId;		//被关注的人	
	private int userId;		

	/**
	 * Missing keys become an empty string or 0 through optString and optInt, and the JSON object
	 * must not be null.
	 */
	public void parseJson(JSONObject jsonObject) {
		setActualName(jsonObject.optString("actualName"));
		setPhoto(jsonObject.optString("photo"));
		setBaseId(jsonObject.optInt("baseId"));
		setUserId(jsonObject.optInt("userId"));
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

}
