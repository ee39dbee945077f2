package com.belnetro.shangpinhealth.doctor.bean;

/**
 * Holds the share data for one topic: token id, topic id, share image, link text, title and URL.
 * All six are strings with plain getters and setters, and each stays null until its setter is
 * called, since there is no constructor that sets them.
 */
public class CircleTopicDetailShareBean {

    /**
     * Token id, stored as given; nothing here reads or checks it.
     */
    private String tokenId;
    private String topicId;
    private String shareImageUrl;
    private String shareLinkText;
    private String shareTitle;
    private String shareUrl;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareLinkText() {
        return shareLinkText;
    }

    public void setShareLinkText(String shareLinkText) {
        this.shareLinkText = shareLinkText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
