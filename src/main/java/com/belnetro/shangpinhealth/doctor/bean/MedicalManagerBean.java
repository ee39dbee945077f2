/*
 * Holds one exam record for a patient, filled from a server JSON object by parseJson and then read
 * or changed through plain getters and setters. parseJson fills every field except the photo list,
 * which is set only through setPhotos.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 病例详情
 */
public class MedicalManagerBean {
	private int examRecordId;			//ID
	private int doctorId;				//建档医生id	
	private String examDate;			//检查日期	
	private String examResult;			//描述	
	private String examType;			//检查类型	
	private int userId;					//患者id
	private String examContent;				//苦恼简述
	/**
	 * parseJson never fills this list, so it stays null on a new instance until setPhotos is
	 * called, and callers of getPhotos must handle null.
	 */
	private List<String> photos;		//截图网址地址
	
	/**
	 * Each key is read with optInt or optString, so a missing or mistyped key gives 0 or an empty
	 * string instead of throwing. The JSON object itself must not be null.
	 */
	public void parseJson(JSONObject jsonObject) {
		setExamRecordId(jsonObject.optInt("examRecordId"));
		setDoctorId(jsonObject.optInt("doctorId"));
		setUserId(jsonObject.optInt("userId"));
		setExamDate(jsonObject.optString("examDate"));
		setExamResult(jsonObject.optString("examResult"));
		setExamType(jsonObject.optString("examType"));
		setExamContent(jsonObject.optString("examContent"));
	}

	public int getExamRecordId() {
		return examRecordId;
	}

	public void setExamRecordId(int examRecordId) {
		this.examRecordId = examRecordId;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getExamDate() {
		return examDate;
	}

	public void setExamDate(String examDate) {
		this.examDate = examDate;
	}

	public String getExamResult() {
		return examResult;
	}

	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getExamContent() {
		return examContent;
	}

	public void setExamContent(String examContent) {
		this.examContent = examContent;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

}
