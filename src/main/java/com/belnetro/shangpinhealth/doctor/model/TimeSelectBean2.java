/*
 * Represents a service time range read from a JSON object: ids and status come in as ints, and
 * weeks and the begin and end times as text. Unlike TimeSelectBean, every field has both a getter
 * and a setter, and toString prints all six fields on one line.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class TimeSelectBean2 {
	private int serviceTimeId;
    private String weeks;
    private int serviceId;
    private String beginTime;
    private String endTime;
    private int status;
	public TimeSelectBean2(JSONObject tsbean2) {
		serviceTimeId = tsbean2.optInt("serviceTimeId");
    	weeks = tsbean2.optString("weeks");
    	serviceId = tsbean2.optInt("serviceId");
    	beginTime = tsbean2.optString("beginTime");
    	endTime = tsbean2.optString("endTime");
    	status = tsbean2.optInt("status");
	}
	@Override
	public String toString() {
		// Example: serviceTimeId 3, weeks 1,2, serviceId 5, begin 08:00, end 12:00 and status 1
		// print as TimeSelectBean2{serviceTimeId=3, weeks='1,2', serviceId=5, beginTime='08:00',
		// endTime='12:00', status=1}. Text fields are quoted and numbers are not.
		return "TimeSelectBean2{serviceTimeId=" + serviceTimeId + ", weeks='"
				+ weeks + "', serviceId=" + serviceId + ", beginTime='"
				+ beginTime + "', endTime='" + endTime + "', status=" + status
				+ "}";
	}
	public int getServiceTimeId() {
		return serviceTimeId;
	}
	public void setServiceTimeId(int serviceTimeId) {
		this.serviceTimeId = serviceTimeId;
	}
	public String getWeeks() {
		return weeks;
	}
	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
