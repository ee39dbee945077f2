/*
 * Describes one member of a doctor group, copied field by field from a JSON object in the
 * constructor. String keys use optString and int keys use optInt, so a missing key yields an empty
 * string or 0 instead of an exception. The accessors only get and set these fields; nothing is
 * derived or checked.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class TeamMemberBean
{
    private String departmentName;
    private String actualName;
    private String gender;
    /**
     * Matches the JSON key "selfIntrodution" exactly, and the getter and setter use the same
     * spelling.
     */
    private String selfIntrodution;
    private String photo;
    private String hospitalName;
    private String postTitleName;
    /**
     * isGroupOwner is an int flag stored as sent; an absent key gives 0, which cannot be told
     * apart from an explicit 0.
     */
    private int isGroupOwner;
    /**
     * groupMemberId and memberId are separate ints, each read straight from its own key with no
     * link between them.
     */
    private int groupMemberId;
    private int memberType;
    private int memberId;
    
    /**
     * obj must be non-null. gender is read as a string, so a numeric gender value in the JSON
     * becomes its text form, for example 1 becomes "1".
     */
    public TeamMemberBean(JSONObject obj)
    {
        this.departmentName = obj.optString("departmentName");
        this.actualName = obj.optString("actualName");
        this.gender = obj.optString("gender");
        // If the server's key is spelled differently, selfIntrodution loads as an empty string,
        // because optString falls back instead of failing.
        this.selfIntrodution = obj.optString("selfIntrodution");
        this.photo = obj.optString("photo");
        this.hospitalName = obj.optString("hospitalName");
        this.postTitleName = obj.optString("postTitleName");
        this.isGroupOwner = obj.optInt("isGroupOwner");
        this.groupMemberId = obj.optInt("groupMemberId");
        this.memberType = obj.optInt("memberType");    //membertype-int类型
        this.memberId = obj.optInt("memberId");
    }
    public String getDepartmentName()
    {
        return departmentName;
    }
    
    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }
    
    public String getActualName()
    {
        return actualName;
    }
    
    public void setActualName(String actualName)
    {
        this.actualName = actualName;
    }
    
    public int getIsGroupOwner()
    {
        return isGroupOwner;
    }
    
    public void setIsGroupOwner(int isGroupOwner)
    {
        this.isGroupOwner = isGroupOwner;
    }
    
    public String getGender()
    {
        return gender;
    }
    
    public void setGender(String gender)
    {
        this.gender = gender;
    }
    
    public int getGroupMemberId()
    {
        return groupMemberId;
    }
    
    public void setGroupMemberId(int groupMemberId)
    {
        this.groupMemberId = groupMemberId;
    }
    
    public String getSelfIntrodution()
    {
        return selfIntrodution;
    }
    
    public void setSelfIntrodution(String selfIntrodution)
    {
        this.selfIntrodution = selfIntrodution;
    }
    
    public String getPhoto()
    {
        return photo;
    }
    
    public void setPhoto(String photo)
    {
        this.photo = photo;
    }
    
    public int getMemberType()
    {
        return memberType;
    }
    
    public void setMemberType(int memberType)
    {
        this.memberType = memberType;
    }
    
    public String getHospitalName()
    {
        return hospitalName;
    }
    
    public void setHospitalName(String hospitalName)
    {
        this.hospitalName = hospitalName;
    }
    
    public String getPostTitleName()
    {
        return postTitleName;
    }
    
    public void setPostTitleName(String postTitleName)
    {
        this.postTitleName = postTitleName;
    }
    
    public int getMemberId()
    {
        return memberId;
    }
    
    public void setMemberId(int memberId)
    {
        this.memberId = memberId;
    }
    
    
}
