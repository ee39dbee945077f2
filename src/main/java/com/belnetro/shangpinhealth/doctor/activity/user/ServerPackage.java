/*
 * Serializable data holder for one doctor's service package: ids, name, type, period and unit,
 * prices, status flags, dates, remaining days and a list of ServerPackageItem entries. Fields are
 * read and written only through plain getters and setters, and two getters turn empty values into
 * "". Being Serializable lets an instance travel in an Intent or Bundle extra. Serialization also
 * writes items, so its elements must be serializable as well.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.io.Serializable;
import java.util.List;

public class ServerPackage implements Serializable{
	/**
	 * Kept separate from serviceSetId below; numeric fields read 0 until they are set.
	 */
	private long doctorServiceSetId;
	private String serviceSetName;
	private String serviceType;
	private int isDefine;
	private int period;
	private String unit;
	private String description;
	private int status;
	private long serviceSetId;
	private long doctorId;
	private double originalPrice;//原价
	private double price;
	private String serviceArea;
	private String beginDate;
	private String beginDaendDatete;
	private String daysLeft;
	private List<ServerPackageItem> items;
	private int isBought;
	private String agreementUrl;
	private String actualName;

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public int getIsBought() {
		return isBought;
	}

	public void setIsBought(int isBought) {
		this.isBought = isBought;
	}

	public long getDoctorServiceSetId() {
		return doctorServiceSetId;
	}

	public void setDoctorServiceSetId(long doctorServiceSetId) {
		this.doctorServiceSetId = doctorServiceSetId;
	}

	/**
	 * Returns "" whenever Tools.isEmpty reports the stored name as empty, so the name can be shown
	 * or concatenated directly. Other String getters return the field as stored.
	 */
	public String getServiceSetName() {
		return Tools.isEmpty(serviceSetName)?"":serviceSetName;
	}

	public void setServiceSetName(String serviceSetName) {
		this.serviceSetName = serviceSetName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public int getIsDefine() {
		return isDefine;
	}

	public void setIsDefine(int isDefine) {
		this.isDefine = isDefine;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	/**
	 * Same empty-to-"" rule as getServiceSetName.
	 */
	public String getUnit() {
		return Tools.isEmpty(unit)?"":unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getServiceSetId() {
		return serviceSetId;
	}

	public void setServiceSetId(long serviceSetId) {
		this.serviceSetId = serviceSetId;
	}

	public long getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}

	//原价
	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * price sits beside originalPrice; neither getter rounds or formats the double.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}



	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getBeginDaendDatete() {
		return beginDaendDatete;
	}

	public void setBeginDaendDatete(String beginDaendDatete) {
		this.beginDaendDatete = beginDaendDatete;
	}

	public String getDaysLeft() {
		return daysLeft;
	}

	public void setDaysLeft(String daysLeft) {
		this.daysLeft = daysLeft;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes show up in this
	 * object.
	 */
	public List<ServerPackageItem> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setItems(List<ServerPackageItem> items) {
		this.items = items;
	}

}
