/*
 * Holds one selectable time slot parsed from a JSON object, with all values read once in the
 * constructor. Ids are kept as strings here, while week is an int that defaults to 0.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class TimeSelectBean {
	private String date;
	private String time;
	private String serviceTimeId;
	private String serviceId;
	/**
	 * Has a getter but no setter, so it keeps the value read at construction.
	 */
	private int week;
	private String quantum;
	
	/**
	 * A missing key leaves the matching text field as an empty string rather than null.
	 */
	public TimeSelectBean(JSONObject tsbean2) {
		date = tsbean2.optString("date");
		time = tsbean2.optString("time");
		serviceTimeId = tsbean2.optString("serviceTimeId");
		serviceId = tsbean2.optString("serviceId");
		week = tsbean2.optInt("week");
		quantum = tsbean2.optString("quantum");
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setServiceTimeId(String serviceTimeId) {
		this.serviceTimeId = serviceTimeId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setQuantum(String quantum) {
		this.quantum = quantum;
	}

	public String getDate() {
		return date;
	}
	public String getTime() {
		return time;
	}
	public String getServiceTimeId() {
		return serviceTimeId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public int getWeek() {
		return week;
	}
	public String getQuantum() {
		return quantum;
	}

	
}
