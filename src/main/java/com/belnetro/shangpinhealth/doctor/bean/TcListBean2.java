/*
 * Holds one service set offered by a doctor, parsed from a JSON object in the constructor, with
 * its nested service items kept as the raw JSON array. Scalar keys go through optInt and
 * optString, giving 0 or an empty string when absent. The items array becomes TcListItemBean
 * objects only when getItems is called, and each call converts it again. A new array passed to
 * setItems therefore changes what the next getItems returns.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TcListBean2
{
    private int doctorServiceSetId;
    private String serviceType;
    private String serviceSetName;
    private int isDefine;
    private int period;
    private String unit;
    private String description;
    private int status;
    private int serviceSetId;
    private int isBought;
    private String agreementUrl;
    private int doctorId;
    /**
     * Prices are ints, and optInt truncates a fractional JSON number through intValue, so a price
     * of 19.9 arrives as 19.
     */
    private int originalPrice;
    private int price;
    /**
     * beginDate and endDate are kept as the server's strings with no date parsing; daysLeft is
     * read separately and is not computed from them.
     */
    private String beginDate;
    private String endDate;
    private int daysLeft;
    /**
     * Stays null when the "items" key is missing or is not a JSON array, since optJSONArray
     * returns null in both cases; getItems handles that null.
     */
    private JSONArray items;
    private String serviceArea;
    
    /**
     * obj must be non-null. No field depends on another, so the order of the reads does not
     * matter.
     */
    public TcListBean2(JSONObject obj){
        this.doctorServiceSetId=obj.optInt("doctorServiceSetId");
        this.serviceType=obj.optString("serviceType");
        this.serviceSetName=obj.optString("serviceSetName");
        this.isDefine=obj.optInt("isDefine");
        this.period=obj.optInt("period");
        this.unit=obj.optString("unit");
        this.description=obj.optString("description");
        this.status=obj.optInt("status");
        this.serviceSetId=obj.optInt("serviceSetId");
        this.isBought=obj.optInt("isBought");
        this.agreementUrl=obj.optString("agreementUrl");
        this.doctorId=obj.optInt("doctorId");
        this.originalPrice=obj.optInt("originalPrice");
        this.price=obj.optInt("price");
        this.beginDate=obj.optString("beginDate");
        this.endDate=obj.optString("endDate");
        this.daysLeft=obj.optInt("daysLeft");
        // Keeps the array object itself, so later changes made to that JSONArray show up in the
        // next getItems call.
        this.items=obj.optJSONArray("items");
        this.serviceArea=obj.optString("serviceArea");
    }

    public int getDoctorServiceSetId() {
        return doctorServiceSetId;
    }

    public void setDoctorServiceSetId(int doctorServiceSetId) {
        this.doctorServiceSetId = doctorServiceSetId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceSetName() {
        return serviceSetName;
    }

    public void setServiceSetName(String serviceSetName) {
        this.serviceSetName = serviceSetName;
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

    public String getUnit() {
        return unit;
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

    public int getServiceSetId() {
        return serviceSetId;
    }

    public void setServiceSetId(int serviceSetId) {
        this.serviceSetId = serviceSetId;
    }

    public int getIsBought() {
        return isBought;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    /**
     * Builds a new list on every call. With a null or empty array it returns an empty list, never
     * null; otherwise it wraps each element in a new TcListItemBean in array order. For an array
     * of three objects it returns three beans, index 0 first. Edits made to the returned beans are
     * not written back to items and are gone on the next call.
     */
    public List<TcListItemBean> getItems() {
        List<TcListItemBean> data=new ArrayList<>();
        if(items!=null&&items.length()>0){
            for(int i=0;i<items.length();i++){
                // Each element must be a JSON object: optJSONObject gives null for anything else,
                // and the TcListItemBean constructor then throws a NullPointerException when it
                // reads from it.
                JSONObject obj=items.optJSONObject(i);
                data.add(new TcListItemBean(obj));
            }
        }
        return data;
    }

    /**
     * Accepts null, after which getItems returns an empty list.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }
}
