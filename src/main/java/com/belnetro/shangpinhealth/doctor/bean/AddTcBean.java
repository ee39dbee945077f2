/*
 * Holds one item of a service set: its ids, name, order, included time and flags. parseJson fills
 * seven fields from a JSON object. doctorServiceSetId, iconUrl, isExecutable and discription are
 * not read from JSON, so they keep 0 or null until their setters run. Getters and setters do plain
 * reads and writes with no checks.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class AddTcBean {

    private int serviceSetItemId;
    private String serviceItemName;
    private int sequence;
    private int serviceSetId;
    private int includeTime;
    private int serviceItemId;
    private int isRequired;
    private int doctorServiceSetId;
    /**
     * Typed Object, so a caller must cast whatever value a setter stored.
     */
    private Object iconUrl;
    private int isExecutable;
    private String discription;
    public AddTcBean() {
    }

    /**
     * Uses opt calls, so a missing or mistyped key gives 0 for ints and an empty string for
     * serviceItemName, with no exception. Example: JSON without "sequence" leaves sequence at 0. A
     * null jsonObject throws NullPointerException.
     */
    public void parseJson(JSONObject jsonObject){
        this.serviceSetItemId = jsonObject.optInt("serviceSetItemId");
        this.serviceItemName = jsonObject.optString("serviceItemName");
        this.sequence = jsonObject.optInt("sequence");
        this.serviceSetId = jsonObject.optInt("serviceSetId");
        this.includeTime = jsonObject.optInt("includeTime");
        this.serviceItemId = jsonObject.optInt("serviceItemId");
        this.isRequired = jsonObject.optInt("isRequired");
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public int getServiceSetId() {
        return serviceSetId;
    }

    public void setServiceSetId(int serviceSetId) {
        this.serviceSetId = serviceSetId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(int serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public int getIncludeTime() {
        return includeTime;
    }

    public void setIncludeTime(int includeTime) {
        this.includeTime = includeTime;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getServiceSetItemId() {
        return serviceSetItemId;
    }

    public void setServiceSetItemId(int serviceSetItemId) {
        this.serviceSetItemId = serviceSetItemId;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public int getDoctorServiceSetId() {
        return doctorServiceSetId;
    }

    public void setDoctorServiceSetId(int doctorServiceSetId) {
        this.doctorServiceSetId = doctorServiceSetId;
    }

    public Object getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Object iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsExecutable() {
        return isExecutable;
    }

    public void setIsExecutable(int isExecutable) {
        this.isExecutable = isExecutable;
    }
}
