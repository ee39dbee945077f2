/*
 * Maps one post-title JSON object to its id, name and description; the constructor reads them
 * once, and getters and setters expose them.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class DoctorTitleListBean {

    private int postTitleId;
    private String postTitleName;
    private String discription;

    /**
     * The key is spelled "discription", like the field. A missing key gives 0 or "" from optInt
     * and optString, and the object must be non-null.
     */
    public DoctorTitleListBean(JSONObject object) {
        postTitleId = object.optInt("postTitleId");
        postTitleName = object.optString("postTitleName");
        discription = object.optString("discription");
    }

    public void setPostTitleId(int postTitleId) {
        this.postTitleId = postTitleId;
    }

    public void setPostTitleName(String postTitleName) {
        this.postTitleName = postTitleName;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public int getPostTitleId() {
        return postTitleId;
    }

    public String getPostTitleName() {
        return postTitleName;
    }

    public String getDiscription() {
        return discription;
    }
}
