/*
 * Builds a read-only news item from a JSON object in its constructor, copying the id, title,
 * summary, creation time and thumbnail address.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 新闻资讯
 */
public class InformationNewsBean {
    private int newsId;
    private String title;
    private String summary;
    private String createdAt;
    private String thumbnailUrl;

    public InformationNewsBean(JSONObject obj) {
        // optInt and optString never throw on absent keys: a missing newsId gives 0, and missing
        // strings give empty text.
        this.newsId = obj.optInt("newsId");
        this.title = obj.optString("title");
        this.summary = obj.optString("summary");
        this.createdAt = obj.optString("createdAt");
        this.thumbnailUrl = obj.optString("thumbnailUrl");
    }

    public int getNewsId() {
        return newsId;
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
