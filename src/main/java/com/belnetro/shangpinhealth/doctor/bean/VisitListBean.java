/*
 * Holds one entry of a visit plan, built from a JSON object in the constructor, with a toString
 * that prints every field for logging. Missing keys give 0 or an empty string.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class VisitListBean
{
    //        {
    //            "visitPlanId": 1,
    //                "visitTypeName": "再次生育指导",
    //                "memo": "就行再次生育指导",
    //                "visitDate": "2016-03-05"
    //        }
    private int visitPlanId;
    private String visitTypeName;
    private String memo;
    /**
     * visitDate stays a string exactly as the server sends it; nothing parses or checks its
     * format.
     */
    private String visitDate;
    
    public VisitListBean(JSONObject obj){
        this.visitPlanId=obj.optInt("visitPlanId");
        this.visitTypeName=obj.optString("visitTypeName");
        this.memo=obj.optString("memo");
        this.visitDate=obj.optString("visitDate");
    }

    /**
     * Wraps the string fields in single quotes and leaves the id bare. For an object with
     * visitPlanId 1 and every other key missing, it prints VisitListBean{visitPlanId=1,
     * visitTypeName='', memo='', visitDate=''}.
     */
    @Override
    public String toString() {
        return "VisitListBean{" +
                "visitPlanId=" + visitPlanId +
                ", visitTypeName='" + visitTypeName + '\'' +
                ", memo='" + memo + '\'' +
                ", visitDate='" + visitDate + '\'' +
                '}';
    }

    public int getVisitPlanId() {
        return visitPlanId;
    }

    public void setVisitPlanId(int visitPlanId) {
        this.visitPlanId = visitPlanId;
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
}
