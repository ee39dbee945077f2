/*
 * Represents one weekly work slot of a doctor together with a checked flag. A new instance starts
 * unchecked. setObj fills the slot from JSON and marks it checked, and setChecked can change the
 * flag afterwards.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class WorkTimeBean
{
//    workId	Int	排班ID
//    doctorId	Int	医生ID
//    weekDay	Int	星期几（1-7）
//    dayTime	String	工作时间段（09:00-11:00）
    private int workId;
    private int doctorId;
    /**
     * weekDay is not checked against the 1–7 range noted above, and a missing key gives 0.
     */
    private int weekDay;
    private String dayTime;
    /**
     * This initializer is why a bean never passed to setObj reports false from isChecked.
     */
    private  boolean isChecked =false;


    @Override
    public String toString() {
        return "WorkTimeBean{" +
                "workId=" + workId +
                ", doctorId=" + doctorId +
                ", weekDay=" + weekDay +
                ", dayTime='" + dayTime + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Sets isChecked to true whatever the JSON holds, so any slot loaded from the server counts as
     * selected. obj must be non-null.
     */
    public void setObj(JSONObject obj) {
        this.workId=obj.optInt("workId");
        this.doctorId=obj.optInt("doctorId");
        this.weekDay=obj.optInt("weekDay");
        this.dayTime=obj.optString("dayTime");
        isChecked = true;
    }


    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
