/*
 * Holds a family member's id, name and avatar address. Fill it by calling parseJson after the
 * empty constructor; missing keys give 0 or an empty string.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 家庭用户的家庭成员
 */
public class FamilyMemberBean {

    private int familyMemberId;
    private String name;
    private String headUrl;

    public FamilyMemberBean() {
    }

    public void parseJson(JSONObject obj) {
        familyMemberId = obj.optInt("familyMemberId");
        name = obj.optString("name");
        headUrl = obj.optString("headUrl");
    }

    public int getFamilyMemberId() {
        return familyMemberId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
