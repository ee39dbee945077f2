/*
 * Holds one user evaluation of a doctor, filled from a JSONObject, with plain getters and setters.
 * String fields check for a missing value or the literal text "null", which is what optString
 * gives for a JSON null, and take a fallback value in that case. Numeric fields use optInt, so
 * missing or unparsable values become 0.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import org.json.JSONObject;

public class UserToDoctorEvaluatBean_new {
	private int totalOpinion;
	private String item;
	private int itemId;
	private String content;
	private String evaluatedDatetime;
	private String actualName;

	public UserToDoctorEvaluatBean_new(JSONObject jsonObject) {
		if (jsonObject.optString("content") == null
				|| "null".equals(jsonObject.optString("content"))) {
			this.content = jsonObject.optString("");
		} else {
			this.content = jsonObject.optString("content");
		}
		if (jsonObject.optString("evaluatedDatetime") == null
				|| "null".equals(jsonObject.optString("evaluatedDatetime"))) {
			this.evaluatedDatetime = jsonObject.optString("");
		} else {
			this.evaluatedDatetime = jsonObject.optString("evaluatedDatetime");
		}

		if (jsonObject.optString("item") == null
				|| "null".equals(jsonObject.optString("item"))) {
			this.item = jsonObject.optString("");
		} else {
			this.item = jsonObject.optString("item");
		}
		if (jsonObject.optString("actualName")== null
				|| "null".equals(jsonObject.optString("actualName"))) {
			this.actualName = jsonObject.optString("");
		} else {
			this.actualName = jsonObject.optString("actualName");
		}
		// Missing totalOpinion becomes 0, which UserCommentsAdpter renders as an empty rating
		// label.
		this.totalOpinion = jsonObject.optInt("totalOpinion");
		this.itemId = jsonObject.optInt("itemId");
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getActualName() {
		return actualName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTotalOpinion(int totalOpinion) {
		this.totalOpinion = totalOpinion;
	}

	public void setEvaluatedDatetime(String evaluatedDatetime) {
		this.evaluatedDatetime = evaluatedDatetime;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getContent() {
		return content;
	}

	public int getTotalOpinion() {
		return totalOpinion;
	}

	public String getEvaluatedDatetime() {
		return evaluatedDatetime;
	}

	public String getItem() {
		return item;
	}

	public int getItemId() {
		return itemId;
	}

}
