/*
 * Represents one item of a service set, parsed from a single JSON object with the sample keys
 * listed in the class. TcListBean2.getItems creates one of these for each element of its items
 * array, so a fresh instance is built on every such call. Missing keys leave 0 for ints and an
 * empty string for strings through optInt and optString.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class TcListItemBean
{
    //        "serviceSetItemId": 442,
    //        "doctorServiceSetId": 20,
    //        "serviceItemId": 18,
    //        "isExecutable": 1,
    //        "serviceItemName": "手术后方案",
    //        "isRequired": 1,
    //        "includeTime": 0,
    //        "sequence": 0,
    //        "description": "术后指导、康复服务。增加150次咨询"
    private int serviceSetItemId;
    private int doctorServiceSetId;
    private int serviceItemId;
    private int isExecutable;
    private String serviceItemName;
    private int isRequired;
    /**
     * includeTime is an int taken as sent with no range check; in the sample it is 0.
     */
    private int includeTime;
    private String description;
    
    /**
     * obj must be non-null; a null element handed over by TcListBean2.getItems throws a
     * NullPointerException on the first optInt. The "sequence" key in the sample is not read here,
     * so it is dropped.
     */
    public TcListItemBean(JSONObject obj){
        this.serviceSetItemId=obj.optInt("serviceSetItemId");
        this.doctorServiceSetId=obj.optInt("doctorServiceSetId");
        this.serviceItemId=obj.optInt("serviceItemId");
        this.isExecutable=obj.optInt("isExecutable");
        this.serviceItemName=obj.optString("serviceItemName");
        this.isRequired=obj.optInt("isRequired");
        this.includeTime=obj.optInt("includeTime");
        // Unlike TcListBean, the field name here matches the "description" key.
        this.description=obj.optString("description");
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
