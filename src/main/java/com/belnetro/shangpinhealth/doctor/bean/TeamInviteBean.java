/*
 * Describes one doctor invited to a team, built from one JSON object in the constructor; setters
 * let a caller change a field, such as the accept status, afterwards.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 邀请加入团队的医生
 *
 */
public class TeamInviteBean {
	private int doctorId;	//医生ID
	private String doctorName;	//医生姓名
	private String doctorPhoto;	//医生头像
	private String hospitalName;	//医院
	private String departmentName;	//科室
	private String postName;	//职称
	/**
	 * Values other than 0, 1 and 2 are stored as given, since nothing here checks the range.
	 */
	private int acceptStatus;	//接受状态 0未接受 1接受 2拒绝

	/**
	 * Reads all seven keys once: a missing doctorId or acceptStatus becomes 0, which for
	 * acceptStatus reads as not yet accepted, and a missing text key becomes an empty string; a
	 * null object throws NullPointerException.
	 */
	public TeamInviteBean(JSONObject obj) {
		doctorId = obj.optInt("doctorId");
		doctorName = obj.optString("doctorName");
		doctorPhoto = obj.optString("doctorPhoto");
		hospitalName = obj.optString("hospitalName");
		departmentName = obj.optString("departmentName");
		postName = obj.optString("postName");
		acceptStatus = obj.optInt("acceptStatus");
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorPhoto() {
		return doctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public int getAcceptStatus() {
		return acceptStatus;
	}

	public void setAcceptStatus(int acceptStatus) {
		this.acceptStatus = acceptStatus;
	}

}
