/*
 * Captures one service offering from a JSON object, read field by field in the constructor and
 * then reached through accessors. Numeric values come through optInt and default to 0. orderCount
 * is read as text and has a getter but no setter, so after construction it can only be read.
 */
package com.belnetro.shangpinhealth.doctor.model;

import org.json.JSONObject;

public class MyServerList {

	private String name;
	/**
	 * The field and the JSON key share this spelling, so renaming either one breaks the lookup.
	 */
	private String discription;
	private int times;
	/**
	 * Read through optInt, so a fractional price such as 9.9 in the JSON is stored as 9.
	 */
	private int price;
	private int serviceId;
	private int subItemId;
	private String orderCount;

	public MyServerList(JSONObject serverList) {
		this.name = serverList.optString("name");
		this.discription = serverList.optString("discription");
		this.times = serverList.optInt("times");
		this.price = serverList.optInt("price");
		this.serviceId = serverList.optInt("serviceId");
		this.subItemId = serverList.optInt("subItemId");
		this.orderCount = serverList.optString("orderCount");
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setSubItemId(int subItemId) {
		this.subItemId = subItemId;
	}

	public String getName() {
		return name;
	}

	public String getDiscription() {
		return discription;
	}

	public int getTimes() {
		return times;
	}

	public int getPrice() {
		return price;
	}

	public int getServiceId() {
		return serviceId;
	}

	public int getSubItemId() {
		return subItemId;
	}

}
