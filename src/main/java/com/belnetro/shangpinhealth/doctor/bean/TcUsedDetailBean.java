/*
 * Records how much of a service item's included time has been used, filled from JSON by parseJson
 * instead of a constructor. Until parseJson runs, the ints are 0 and serviceItemName is null.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class TcUsedDetailBean
{
    //        "includeTime": 52,
    //        "minuteUsed": 225,
    //        "serviceItemName": "手术后方案",
    //        "timeLeft": -173
    private int includeTime;
    private int minuteUsed;
    private String serviceItemName;
    /**
     * timeLeft is taken as sent and not computed. In the sample above it equals 52 − 225 = −173,
     * so it can be negative.
     */
    private int timeLeft;
    
    /**
     * obj must be non-null; calling it again overwrites all four fields with the new object's
     * values or their defaults.
     */
    public void parseJson(JSONObject obj){
        this.includeTime=obj.optInt("includeTime");
        this.minuteUsed=obj.optInt("minuteUsed");
        this.timeLeft=obj.optInt("timeLeft");
        this.serviceItemName=obj.optString("serviceItemName");
    }

    public int getIncludeTime() {
        return includeTime;
    }

    public void setIncludeTime(int includeTime) {
        this.includeTime = includeTime;
    }

    public int getMinuteUsed() {
        return minuteUsed;
    }

    public void setMinuteUsed(int minuteUsed) {
        this.minuteUsed = minuteUsed;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }
}
