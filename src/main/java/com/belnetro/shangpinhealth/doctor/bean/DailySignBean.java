/*
 * Holds the daily sign-in reward numbers. The four fields are public, so callers can read or write
 * them directly as well as through the getters and setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

public class DailySignBean {
    //每日签到奖励积分
    public long point;
    /**
     * 连续签到达到的天数
     */
    public int continueDays;
    /**
     * 当连续签到达到天数时获得的积分奖励
     */
    public long continueAwardPoints;
    /**
     * 满足连续签到奖励的天数
     */
    public int continueAwardDays;

    /**
     * The accessors only read or write the public fields, so both ways of access always see the
     * same value.
     */
    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public long getContinueAwardPoints() {
        return continueAwardPoints;
    }

    public void setContinueAwardPoints(long continueAwardPoints) {
        this.continueAwardPoints = continueAwardPoints;
    }

    public int getContinueAwardDays() {
        return continueAwardDays;
    }

    public void setContinueAwardDays(int continueAwardDays) {
        this.continueAwardDays = continueAwardDays;
    }
}
