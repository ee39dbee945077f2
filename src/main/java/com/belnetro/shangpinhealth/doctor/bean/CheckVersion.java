/*
 * Holds a version-check result: version code, update notes, publish date and download address.
 * Only getters exist, so a plain new instance returns null for each.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 版本检查结果
 */
public class CheckVersion {
    private String versionCode;
    private String memo;//更新内容
    private String publishDate;
    private String url;//下载地址

    public String getVersionCode() {
        return versionCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getUrl() {
        return url;
    }
}
