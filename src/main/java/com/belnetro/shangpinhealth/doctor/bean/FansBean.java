/*
 * Represents one follower entry read from a JSON object: nickname, photo, base id and a followed
 * flag.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class FansBean {
    private String nickname;
    private String photo;
    private int baseId;
    private int isFollowed;

    /**
     * The object must be non-null. Missing keys fall back to "" for text and 0 for ints, so an
     * entry with no isFollowed key reads as 0.
     */
    public FansBean(JSONObject obj) {
        this.nickname = obj.optString("nickname");
        this.photo = obj.optString("photo");
        this.baseId = obj.optInt("baseId");
        this.isFollowed = obj.optInt("isFollowed");
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
