/*
 * Models one service item in a doctor's service set, with its price, unit, icon and selection
 * flags. It can be filled from JSON in two ways, the JSON constructor and parserObj, which read
 * different key sets. It can also be copied through a Parcel or clone. The parcel form carries
 * thirteen fields, so the checked, changed, default and define flags and doctorServiceSetId are
 * left at their defaults on the receiving side.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TcItemBean implements Parcelable,Cloneable {
	private int serviceSetId;
	private int serviceItemId;
	private double unitPrice;
	private String description;
	/**
	 * Stored as a String here, while ServiceSetItemBean stores includeTime as an int.
	 */
	private String includeTime;
	private int defaultTime;
	private int sequence;
	private int isRequired;
	private int isExecutable;
	private int unit;
	private String serviceItemName;
	private String iconUrl;
	private int serviceSetItemId;
	private int doctorServiceSetId;
	private int isDefault;
	private int isDefine;
	/**
	 * Selection state, set only through setChecked and setIsChanged; it is never read from JSON or
	 * a Parcel.
	 */
	private boolean isChecked;
	private boolean isChanged;
	
	public int getDoctorServiceSetId() {
		return doctorServiceSetId;
	}
	public void setDoctorServiceSetId(int doctorServiceSetId) {
		this.doctorServiceSetId = doctorServiceSetId;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public boolean getIsChanged() {
		return isChanged;
	}
	public void setIsChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	public TcItemBean() {
		super();
	}
	/**
	 * Fills ten fields and leaves the rest untouched, so calling it on an existing bean keeps its
	 * serviceSetId, unitPrice, unit and defaultTime. It reads the description key, while the JSON
	 * constructor reads discription.
	 */
	public void parserObj(JSONObject jo){
		serviceSetItemId = jo.optInt("serviceSetItemId");
		doctorServiceSetId = jo.optInt("doctorServiceSetId");
		serviceItemId = jo.optInt("serviceItemId");
		isExecutable = jo.optInt("isExecutable");
		serviceItemName = jo.optString("serviceItemName");
		isRequired = jo.optInt("isRequired");
		includeTime = jo.optString("includeTime");
		description = jo.optString("description");
		sequence = jo.optInt("sequence");
		iconUrl = jo.optString("iconUrl");
		
	}
	/**
	 * Reads thirteen keys, the same fields the parcel carries, but not doctorServiceSetId.
	 * optDouble returns NaN when unitPrice is absent, so a missing price becomes NaN rather than
	 * 0.
	 */
	public TcItemBean(JSONObject jo) {
		serviceItemName = jo.optString("serviceItemName");
		includeTime = jo.optString("includeTime");
		serviceSetItemId = jo.optInt("serviceSetItemId");
		sequence = jo.optInt("sequence");
		serviceSetId = jo.optInt("serviceSetId");
		serviceItemId = jo.optInt("serviceItemId");
		isRequired = jo.optInt("isRequired");
		unitPrice = jo.optDouble("unitPrice");
		unit = jo.optInt("unit");
		// The JSON key here is discription, and its value goes into the description field.
		description = jo.optString("discription");
		defaultTime = jo.optInt("defaultTime");
		iconUrl = jo.optString("iconUrl");
		isExecutable = jo.optInt("isExecutable");
	}
	
	public int getIsDefine() {
		return isDefine;
	}
	public void setIsDefine(int isDefine) {
		this.isDefine = isDefine;
	}
	public int getServiceSetItemId() {
		return serviceSetItemId;
	}
	public void setServiceSetItemId(int serviceSetItemId) {
		this.serviceSetItemId = serviceSetItemId;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getServiceSetId() {
		return serviceSetId;
	}
	public void setServiceSetId(int serviceSetId) {
		this.serviceSetId = serviceSetId;
	}
	public int getServiceItemId() {
		return serviceItemId;
	}
	public void setServiceItemId(int serviceItemId) {
		this.serviceItemId = serviceItemId;
	}
	public int getIsRequired() {
		return isRequired;
	}
	public void setIsRequired(int isRequired) {
		this.isRequired = isRequired;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	/**
	 * The accessor names keep the discription spelling, while the field they use is description.
	 */
	public String getDiscription() {
		return description;
	}
	public void setDiscription(String discription) {
		this.description = discription;
	}
	public int getDefaultTime() {
		return defaultTime;
	}
	public void setDefaultTime(int defaultTime) {
		this.defaultTime = defaultTime;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public int getIsExecutable() {
		return isExecutable;
	}
	public void setIsExecutable(int isExecutable) {
		this.isExecutable = isExecutable;
	}
	public String getServiceItemName() {
		return serviceItemName;
	}
	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}
	public String getIncludeTime() {
		return includeTime;
	}
	public void setIncludeTime(String includeTime) {
		this.includeTime = includeTime;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor field by field. An added field needs a
	 * write here and a read at the same position there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serviceItemName);
		dest.writeString(includeTime);
		dest.writeInt(serviceSetItemId);
		dest.writeInt(sequence);
		dest.writeInt(serviceSetId);
		dest.writeInt(serviceItemId);
		dest.writeInt(isRequired);
		dest.writeDouble(unitPrice);
		dest.writeInt(unit);
		dest.writeString(description);
		dest.writeInt(defaultTime);
		dest.writeString(iconUrl);
		dest.writeInt(isExecutable);
	}

	/**
	 * Reads the thirteen values in exactly the order writeToParcel writes them.
	 */
	protected TcItemBean(Parcel in) {
		serviceItemName = in.readString();
		includeTime = in.readString();
		serviceSetItemId = in.readInt();
		sequence = in.readInt();
		serviceSetId = in.readInt();
		serviceItemId = in.readInt();
		isRequired = in.readInt();
		unitPrice = in.readDouble();
		unit = in.readInt();
		description = in.readString();
		defaultTime = in.readInt();
		iconUrl = in.readString();
		isExecutable = in.readInt();
	}

	public static final Creator<TcItemBean> CREATOR = new Creator<TcItemBean>() {
		@Override
		public TcItemBean createFromParcel(Parcel in) {
			return new TcItemBean(in);
		}

		@Override
		public TcItemBean[] newArray(int size) {
			return new TcItemBean[size];
		}
	};

	/**
	 * Object.clone copies each field. Since every field is a primitive or a String, the copy
	 * shares no mutable state, so changing isChecked on one leaves the other unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
