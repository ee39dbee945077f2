/*
 * Holds one circle's id, name, logo address and topic count behind getters only. Because it is
 * Serializable, it can be passed wherever a Serializable value is accepted.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

/**
 * 圈子
 */
public class CircleBean implements Serializable {
    private int communityId;
    private String communityName;
    private String logoUrl;
    private int topicsNum;

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getTopicsNum() {
        return topicsNum;
    }
}
