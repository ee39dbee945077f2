package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * Holds a user's base profile: follow count, nickname, photo, fan count and a follow flag. It is
 * filled from a JSON object in the constructor and changed through plain setters.
 */
public class CircleUserBaseInfo {

    private int followCount;
    private String nickname;
    private String photo;
    private int fansCount;
    /**
     * Kept as an int from the JSON; any mapping of its values to followed or not lies with the
     * callers.
     */
    private int isFollowed;

    /**
     * opt calls let a missing key become 0 for the counts and the flag, and an empty string for
     * nickname and photo. A null jsonObject throws NullPointerException.
     */
    public CircleUserBaseInfo(JSONObject jsonObject) {

        this.followCount = jsonObject.optInt("followCount");
        this.nickname = jsonObject.optString("nickname");
        this.photo = jsonObject.optString("photo");
        this.fansCount = jsonObject.optInt("fansCount");
        this.isFollowed = jsonObject.optInt("isFollowed");

    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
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

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
