/*
 * Holds one disease record parsed from JSON. There is no constructor that reads data, so parseJson
 * must be called after construction; until then the strings are null and the id is 0.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class HealthInfoBean1 {
    private int diseaseRecordId;
    private String diseaseType;
    private String diagnosisTime;
    private String diseaseDetail;
    private String createdAt;

    /**
     * Overwrites all five fields on every call, and a missing key sets a field to "" or 0. Dates
     * are stored as the server's strings without parsing.
     */
    public void parseJson(JSONObject obj){
        this.diseaseRecordId = obj.optInt("diseaseRecordId");
        this.diseaseType = obj.optString("diseaseType");
        this.diagnosisTime = obj.optString("diagnosisTime");
        this.diseaseDetail = obj.optString("diseaseDetail");
        this.createdAt = obj.optString("createdAt");
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getDiseaseRecordId() {
        return diseaseRecordId;
    }

    public void setDiseaseRecordId(int diseaseRecordId) {
        this.diseaseRecordId = diseaseRecordId;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public String getDiseaseDetail() {
        return diseaseDetail;
    }

    public void setDiseaseDetail(String diseaseDetail) {
        this.diseaseDetail = diseaseDetail;
    }
}
