/*
 * Holds a doctor's service-time record (set name, id, start date, days left). The constructor
 * reads it once from JSON, and after that it changes only through its setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 医生服务时间的bean
 * 
 * 
 */
public class TCBean {
	private String beginDate;
	private String serviceSetName;
	private int doctorServiceSetId;
	private int daysLeft;

	/**
	 * A missing key gives an empty string or 0; unlike ServiceSetBean, no items array is read.
	 */
	public TCBean(JSONObject jo) {
		beginDate = jo.optString("beginDate");
		serviceSetName = jo.optString("serviceSetName");
		doctorServiceSetId = jo.optInt("doctorServiceSetId");
		daysLeft = jo.optInt("daysLeft");
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public int getDoctorServiceSetId() {
		return doctorServiceSetId;
	}

	public void setDoctorServiceSetId(int doctorServiceSetId) {
		this.doctorServiceSetId = doctorServiceSetId;
	}

	public int getDaysLeft() {
		return daysLeft;
	}

	public void setDaysLeft(int daysLeft) {
		this.daysLeft = daysLeft;
	}

	public String getServiceSetName() {
		return serviceSetName;
	}

	public void setServiceSetName(String serviceSetName) {
		this.serviceSetName = serviceSetName;
	}

}
