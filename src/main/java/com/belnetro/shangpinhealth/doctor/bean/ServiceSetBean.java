/*
 * Holds a doctor's service set (name, id, start date, days left) and its item list. parserObj
 * fills it from JSON, and it passes between Android components as a Parcelable. The items stay as
 * the raw JSONArray and become ServiceSetItemBean objects only when getItems is called. The parcel
 * form carries only the four scalar fields, so a bean rebuilt from a Parcel has no items.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务天数bean
 *
 */
public class ServiceSetBean implements Parcelable{
	private int doctorServiceSetId;
	private String serviceSetName;
	private String beginDate;
	private int daysLeft;
	/**
	 * Raw JSON array; it is converted again on each getItems call rather than once at parse time.
	 */
	private JSONArray items;
	
	/**
	 * Reads in the order writeToParcel writes: beginDate, doctorServiceSetId, daysLeft,
	 * serviceSetName. Changing one order without the other misaligns every field.
	 */
	public ServiceSetBean(Parcel p){
		 beginDate = p.readString();
		 doctorServiceSetId = p.readInt();
		 daysLeft = p.readInt();
		 serviceSetName = p.readString();
	}
	
	public ServiceSetBean() {
		super();
	}
	
	public void parserObj(JSONObject jo){
		beginDate = jo.optString("beginDate");
		daysLeft = jo.optInt("daysLeft");
		doctorServiceSetId = jo.optInt("doctorServiceSetId");
		items = jo.optJSONArray("items");
		serviceSetName = jo.optString("serviceSetName");
		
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

	/**
	 * Builds a new list on every call from the stored array. If items is null or empty, for
	 * example after unparceling, the result is an empty list, not null. Edits to the returned
	 * beans do not reach the stored JSON.
	 */
	public List<ServiceSetItemBean> getItems() {
		List<ServiceSetItemBean> data = new ArrayList<ServiceSetItemBean>();
		if(items !=null && items.length()>0){
			for (int i = 0; i < items.length(); i++) {
				ServiceSetItemBean bean = new ServiceSetItemBean();
				bean.parserObj(items.optJSONObject(i));
				data.add(bean);
			}
		}
		return data;
	}
	public void setItems(JSONArray items) {
		this.items = items;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(beginDate);
		dest.writeInt(doctorServiceSetId);
		dest.writeInt(daysLeft);
		dest.writeString(serviceSetName);
	}

	/**
	 * Lets Android rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Creator<ServiceSetBean> CREATOR = new Creator<ServiceSetBean>() {
		@Override
		public ServiceSetBean createFromParcel(Parcel in) {
			return new ServiceSetBean(in);
		}

		@Override
		public ServiceSetBean[] newArray(int size) {
			return new ServiceSetBean[size];
		}
	};
	
}
