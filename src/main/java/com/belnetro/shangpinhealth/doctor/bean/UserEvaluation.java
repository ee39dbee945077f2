/*
 * Holds one evaluation a user left on an order item, filled by parseJson from a JSON object; a new
 * instance has null strings and zero ints until that call. Each key is read with optString or
 * optInt, so absent keys become an empty string or 0.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class UserEvaluation
{
    //        "item": "简易体检",
    //        "evaluatedDatetime": "2015-10-17 17:28:40",
    //        "headUrl": "",
    //        "content": "excellent",
    //        "itemId": 121,
    //        "orderId": 1244,
    //        "totalOpinion": 3
    
    private String actualName;
    private String item;
    private String evaluatedDatetime;
    private String headUrl;
    private String content;
    private int itemId;
    private int orderId;
    /**
     * totalOpinion is an int stored as sent; parseJson applies no range check.
     */
    private int totalOpinion;

    /**
     * obj must be non-null, and a second call replaces every field with values from the new
     * object. headUrl may be empty, as in the sample, and is kept that way.
     */
    public void parseJson(JSONObject obj){
        this.actualName=obj.optString("actualName");
        this.item=obj.optString("item");
        this.evaluatedDatetime=obj.optString("evaluatedDatetime");
        this.headUrl=obj.optString("headUrl");
        this.content=obj.optString("content");
        this.itemId=obj.optInt("itemId");
        this.orderId=obj.optInt("orderId");
        this.totalOpinion=obj.optInt("totalOpinion");
    }

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getEvaluatedDatetime() {
        return evaluatedDatetime;
    }

    public void setEvaluatedDatetime(String evaluatedDatetime) {
        this.evaluatedDatetime = evaluatedDatetime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getTotalOpinion() {
        return totalOpinion;
    }

    public void setTotalOpinion(int totalOpinion) {
        this.totalOpinion = totalOpinion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
