/*
 * Holds one doctor team read from JSON. Create it with the empty constructor, then call parseJson
 * before reading the getters; until then strings are null and ints are 0. parseJson copies nine
 * keys, and absent keys give 0 or an empty string.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 医生团队
 */
public class DoctorTeamBean {

    private int groupId;
    private String groupName;
    /**
     * A missing key parses to 0 here, which differs from the owner value 1.
     */
    private int isGroupOwner;//1-团队创建者
    private int memberCount;
    private String postTitleName;
    private String introduction;
    private String hospitalName;
    private String departmentName;
    private String logoUrl;

    public DoctorTeamBean() {
    }

    /**
     * Calling this again overwrites every field, so one bean can be refilled from another JSON
     * object.
     */
    public void parseJson(JSONObject obj) {
        groupId = obj.optInt("groupId");
        groupName = obj.optString("groupName");
        isGroupOwner = obj.optInt("isGroupOwner");
        memberCount = obj.optInt("memberCount");
        postTitleName = obj.optString("postTitleName");
        introduction = obj.optString("introduction");
        hospitalName = obj.optString("hospitalName");
        departmentName = obj.optString("departmentName");
        logoUrl = obj.optString("logoUrl");
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsGroupOwner() {
        return isGroupOwner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getPostTitleName() {
        return postTitleName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
