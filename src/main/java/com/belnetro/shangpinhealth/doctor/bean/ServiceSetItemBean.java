/*
 * Holds one item of a doctor's service set: its name, included time, minutes used and time left,
 * copied from JSON by parserObj. ServiceSetBean.getItems creates one of these per array element.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 医生服务的项目bean
 * 
 */
public class ServiceSetItemBean {
	private int includeTime;
	private int minuteUsed;
	private String serviceItemName;
	private int timeLeft;

	/**
	 * Each missing key leaves 0 or an empty string through the opt lookups. No value is checked
	 * against another, so timeLeft is taken as sent, not computed from includeTime and minuteUsed.
	 */
	public void parserObj(JSONObject jo) {
		includeTime = jo.optInt("includeTime");
		minuteUsed = jo.optInt("minuteUsed");
		serviceItemName = jo.optString("serviceItemName");
		timeLeft = jo.optInt("timeLeft");

	}

	public int getIncludeTime() {
		return includeTime;
	}

	public void setIncludeTime(int includeTime) {
		this.includeTime = includeTime;
	}

	public int getMinuteUsed() {
		return minuteUsed;
	}

	public void setMinuteUsed(int minuteUsed) {
		this.minuteUsed = minuteUsed;
	}

	public String getServiceItemName() {
		return serviceItemName;
	}

	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

}
