/*
 * Holds one academic topic read through parseJson: subject id, title, summary, creation time and
 * thumbnail address, exposed by getters only.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 学术话题
 */
public class Information_XueShuBean {
    private int subjectId;
    private String title;
    private String summary;
    private String createdAt;
    private String thumbnailUrl;

    /**
     * Until this is called, every getter returns null or 0. Missing keys give 0 or an empty
     * string, and a second call overwrites all fields.
     */
    public void parseJson(JSONObject obj) {
        this.subjectId = obj.optInt("subjectId");
        this.title = obj.optString("title");
        this.summary = obj.optString("summary");
        this.createdAt = obj.optString("createdAt");
        this.thumbnailUrl = obj.optString("thumbnailUrl");
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
