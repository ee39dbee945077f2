/*
 * Holds one professional title. parseJson sets the name and id from JSON, while discription is
 * read from no key and changes only through its setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 职称信息
 *
 */
public class PositionTitleInfo {
	private String discription;
	private String postTitleName;
	private int postTitleId;
	
	public void parseJson(JSONObject jo){
		postTitleName = jo.optString("postTitleName");
		// optInt gives 0 when postTitleId is absent or cannot be read as a number, so a missing id
		// cannot be told apart from an id of 0.
		postTitleId  = jo.optInt("postTitleId");
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getPostTitleName() {
		return postTitleName;
	}

	public void setPostTitleName(String postTitleName) {
		this.postTitleName = postTitleName;
	}

	public int getPostTitleId() {
		return postTitleId;
	}

	public void setPostTitleId(int postTitleId) {
		this.postTitleId = postTitleId;
	}
	
	
}
