/*
 * Holds one contract list entry: the person's name, begin date, address, photo, base id, days
 * left, family member count and user id. The constructor reads all eight from a JSON object, and
 * the plain getters and setters read or replace them later. No field is checked or converted
 * beyond the JSON opt calls.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class ContractListBean {

    private String actualName;
    /**
     * Kept as the raw string from the JSON; it is never parsed into a date here.
     */
    private String beginDate;
    private String address;
    private String photo;
    private int baseId;
    private int daysLeft;
    /**
     * Taken straight from the JSON count; nothing here checks it against any member list.
     */
    private int familyMembersCount;
    private int userId;

    /**
     * opt calls give "" for missing string keys and 0 for missing int keys, so an absent daysLeft
     * looks the same as zero days left. A null jsonObject throws NullPointerException.
     */
    public ContractListBean(JSONObject jsonObject) {
        actualName = jsonObject.optString("actualName");
        beginDate = jsonObject.optString("beginDate");
        address = jsonObject.optString("address");
        photo = jsonObject.optString("photo");
        baseId = jsonObject.optInt("baseId");
        daysLeft = jsonObject.optInt("daysLeft");
        familyMembersCount = jsonObject.optInt("familyMembersCount");
        userId = jsonObject.optInt("userId");
    }

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public int getFamilyMembersCount() {
        return familyMembersCount;
    }

    public void setFamilyMembersCount(int familyMembersCount) {
        this.familyMembersCount = familyMembersCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
