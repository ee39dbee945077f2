/*
 * Holds one news item parsed from JSON by paseJson, which maps the server's key names onto
 * differently named fields. It is Serializable with only String fields, so it can be serialized
 * whole. paseJson never sets website, so it stays null unless setWebsite is called.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class InformationZiXunBean implements Serializable {
    private String zixunImage;
    private String zixunTitle;
    private String zixunContent;
    private String zixunDate;
    private String id;
    private String summary;
    private String website;

    /**
     * Maps thumbnailUrl to zixunImage, title to zixunTitle, content to zixunContent, summary to
     * summary, createdAt to zixunDate and newsId to id. newsId is read as a string even when the
     * JSON holds a number, so 42 becomes "42".
     */
    public void paseJson(JSONObject obj) {
        this.zixunImage = obj.optString("thumbnailUrl");
        this.zixunTitle = obj.optString("title");
        this.zixunContent = obj.optString("content");
        this.summary = obj.optString("summary");
        this.zixunDate = obj.optString("createdAt");
        this.id = obj.optString("newsId");
    }


    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZixunImage() {
        return zixunImage;
    }

    public void setZixunImage(String zixunImage) {
        this.zixunImage = zixunImage;
    }

    public String getZixunTitle() {
        return zixunTitle;
    }

    public void setZixunTitle(String zixunTitle) {
        this.zixunTitle = zixunTitle;
    }

    public String getZixunContent() {
        return zixunContent;
    }

    public void setZixunContent(String zixunContent) {
        this.zixunContent = zixunContent;
    }

    public String getZixunDate() {
        return zixunDate;
    }

    public void setZixunDate(String zixunDate) {
        this.zixunDate = zixunDate;
    }


}
