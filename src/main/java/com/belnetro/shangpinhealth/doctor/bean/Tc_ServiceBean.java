/*
 * Holds one service record for a patient, built from a JSON object in the constructor and then
 * read or changed through getters and setters. Absent keys give an empty string or 0.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class Tc_ServiceBean
{
    //         "serviceType": "手术后方案",
    //        "serviceDate": "2016-03-14 09:30-10:00",
    //        "serviceTime": 30
    private String serviceType;
    private String patientName;
    /**
     * Kept as one unparsed string that in the sample combines a date with a start–end time range,
     * so callers must split it themselves.
     */
    private String serviceDate;
    private String photo;
    /**
     * Read with optInt, so a fractional value is truncated and a missing one becomes 0.
     */
    private int serviceTime;
    
    /**
     * obj must be non-null. patientName and photo are read although the sample lacks them, and
     * they come out as empty strings when absent.
     */
    public Tc_ServiceBean(JSONObject obj){
        this.serviceType=obj.optString("serviceType");
        this.patientName=obj.optString("patientName");
        this.serviceDate=obj.optString("serviceDate");
        this.photo=obj.optString("photo");
        this.serviceTime=obj.optInt("serviceTime");
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }
}
