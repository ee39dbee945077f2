/*
 * Holds one comment on a news item: commenter name, time, text and avatar address, each a String
 * with plain accessors.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 资讯评论：time 为评论时间的毫秒数
 */
public class InformationCommentBean {
    private String name;
    /**
     * The time is stored as text, so it must be parsed to a long before any date formatting or
     * sorting.
     */
    private String time;
    private String content;
    private String headUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
