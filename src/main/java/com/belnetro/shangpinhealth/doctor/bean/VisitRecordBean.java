/*
 * Holds one recorded visit, parsed from a JSON object in the constructor and exposed through
 * getters and setters. Ints default to 0 and strings to an empty string when a key is missing.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class VisitRecordBean
{
    /*    "visitRecordId": 16,
    "visitTypeName": "诊疗计划",
    "visitDate": "2016-03-01",
    "memo": "早晨9：20-10点",
    "doctorId": 72*/
    private int visitRecordId;
    private int doctorId;
    private String visitTypeName;
    /**
     * memo is free text stored unchanged, including any time range written into it as in the
     * sample.
     */
    private String memo;
    private String visitDate;
    /**
     * userId is a String while doctorId is an int; optString turns a numeric userId such as 72
     * into "72".
     */
    private String userId;
    
    /**
     * obj must be non-null. userId is read even though the sample above lacks it, in which case it
     * is an empty string.
     */
    public VisitRecordBean(JSONObject obj){
        this.visitRecordId=obj.optInt("visitRecordId");
        this.doctorId=obj.optInt("doctorId");
        this.visitTypeName=obj.optString("visitTypeName");
        this.memo=obj.optString("memo");
        this.visitDate=obj.optString("visitDate");
        this.userId=obj.optString("userId");
    }

    public int getVisitRecordId() {
        return visitRecordId;
    }

    public void setVisitRecordId(int visitRecordId) {
        this.visitRecordId = visitRecordId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
