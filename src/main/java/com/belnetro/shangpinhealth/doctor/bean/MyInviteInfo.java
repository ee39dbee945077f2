/*
 * Holds one person shown in an invitation list, who may be an ordinary user or a doctor. Each kind
 * has its own parse method, and the two methods fill overlapping but different sets of fields.
 * Call the one that matches the record. If both are called on one instance, the second call
 * overwrites the shared fields (photo, createdAt, actualName, incomeStatus) and the first call's
 * other fields remain.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class MyInviteInfo {

    private String photo;
    private String createdAt;
    private String actualName;
    private int actStatus;
    private int age;
    private int gender;
    private int incomeStatus;
    private String postTitleName;
    /**
     * daStatus is kept as a string, read with optString, while the other statuses are ints.
     */
    private String daStatus;

    /**
     * User records fill photo, createdAt, actStatus, actualName, gender, age and incomeStatus.
     * postTitleName and daStatus are left as they were, null on a new instance.
     */
    public void parseJson_user(JSONObject jsonObject) {
        this.photo = jsonObject.optString("photo");
        this.createdAt = jsonObject.optString("createdAt");
        this.actStatus = jsonObject.optInt("actStatus");
        this.actualName = jsonObject.optString("actualName");
        this.gender = jsonObject.optInt("gender");
        this.age = jsonObject.optInt("age");
        this.incomeStatus = jsonObject.optInt("incomeStatus");
    }

    /**
     * Doctor records fill photo, createdAt, actualName, incomeStatus, daStatus and postTitleName.
     * actStatus, gender and age are not touched, so on a new instance they read as 0.
     */
    public void parseJson_doctor(JSONObject jsonObject) {
        this.photo = jsonObject.optString("photo");
        this.createdAt = jsonObject.optString("createdAt");
        this.actualName = jsonObject.optString("actualName");
        this.incomeStatus = jsonObject.optInt("incomeStatus");
        this.daStatus = jsonObject.optString("daStatus");
        this.postTitleName = jsonObject.optString("postTitleName");
    }

    public String getDaStatus() {
        return daStatus;
    }

    public void setDaStatus(String daStatus) {
        this.daStatus = daStatus;
    }

    public int getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(int incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPostTitleName() {
        return postTitleName;
    }

    public void setPostTitleName(String postTitleName) {
        this.postTitleName = postTitleName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }
}
