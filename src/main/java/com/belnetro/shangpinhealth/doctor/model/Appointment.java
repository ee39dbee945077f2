/*
 * Holds one registration quota entry read from a JSON object: the date text, the day part and the
 * total count. Missing keys fall back to optString's "" and optInt's 0, so an empty object yields
 * an empty date, quantum 0 and count 0.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

/**
 * Registration quota of one day part (quantum 1 上午, 2 下午, 3 晚上) of one day.
 */
public class Appointment {
	private String checkupDate;
	private int quantum;
	private int totalCount;

	public Appointment(JSONObject appointment) {
		this.checkupDate = appointment.optString("checkupDate");
		this.quantum = appointment.optInt("quantum");
		this.totalCount = appointment.optInt("totalCount");
	}

	public String getCheckupDate() {
		return checkupDate;
	}

	public void setCheckupDate(String checkupDate) {
		this.checkupDate = checkupDate;
	}

	public int getQuantum() {
		return quantum;
	}

	public void setQuantum(int quantum) {
		this.quantum = quantum;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
