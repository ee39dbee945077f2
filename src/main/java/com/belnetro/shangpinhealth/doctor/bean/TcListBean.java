/*
 * Maps one JSON object describing a service item within a doctor's service set into int and String
 * fields. The constructor reads them once, and plain getters and setters expose them afterwards.
 * Every key is read with optInt or optString, so a missing or non-numeric key leaves 0 for ints
 * and an empty string for strings instead of throwing. Only a null argument fails, with a
 * NullPointerException. It reads the same keys as TcListItemBean plus sequence and iconUrl.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class TcListBean
{
    private int serviceSetItemId;
    private int doctorServiceSetId;
    private int serviceItemId;
    private int isExecutable;
    private String serviceItemName;
    private int isRequired;
    private int includeTime;
    /**
     * Holds the value of the "description" key; the field and its accessors use the spelling
     * discription, so callers use getDiscription and setDiscription.
     */
    private String discription;
    private int sequence;
    private String iconUrl;
    
    /**
     * obj must be non-null. Flags such as isExecutable and isRequired are copied as raw ints with
     * no range check, so any value the server sends, including 0 for an absent key, is kept
     * unchanged.
     */
    public TcListBean(JSONObject obj){
        this.serviceSetItemId=obj.optInt("serviceSetItemId");
        this.doctorServiceSetId=obj.optInt("doctorServiceSetId");
        this.serviceItemId=obj.optInt("serviceItemId");
        this.isExecutable=obj.optInt("isExecutable");
        this.serviceItemName=obj.optString("serviceItemName");
        this.isRequired=obj.optInt("isRequired");
        this.includeTime=obj.optInt("includeTime");
        // Reads the "description" key into discription; changing the key to match the field name
        // would stop the text from loading.
        this.discription=obj.optString("description");
        // sequence is stored as given and nothing here sorts by it, so any ordering is up to the
        // caller.
        this.sequence=obj.optInt("sequence");
        this.iconUrl=obj.optString("iconUrl");
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getServiceSetItemId() {
        return serviceSetItemId;
    }

    public void setServiceSetItemId(int serviceSetItemId) {
        this.serviceSetItemId = serviceSetItemId;
    }

    public int getDoctorServiceSetId() {
        return doctorServiceSetId;
    }

    public void setDoctorServiceSetId(int doctorServiceSetId) {
        this.doctorServiceSetId = doctorServiceSetId;
    }

    public int getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(int serviceItemId) {
        this.serviceItemId = serviceItemId;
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

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getIncludeTime() {
        return includeTime;
    }

    public void setIncludeTime(int includeTime) {
        this.includeTime = includeTime;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }
}
