/*
 * Carries a fans count and a user service count as strings, set together by the two-argument
 * constructor and read back by getters; the no-argument form leaves both null.
 */
package com.belnetro.shangpinhealth.doctor.event;

public class OnUpdateDataEvent {


    private String fansCount;
    private String userServerCount;

    public OnUpdateDataEvent() {
    }

    public OnUpdateDataEvent(String fansCount, String userServerCount) {
        this.fansCount = fansCount;
        this.userServerCount = userServerCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getUserServerCount() {
        return userServerCount;
    }
}
