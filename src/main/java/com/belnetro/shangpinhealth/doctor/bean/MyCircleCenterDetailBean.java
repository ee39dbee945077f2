/*
 * Represents one circle post: author, text, pictures, counters, the viewer's admire, follow and
 * favorite flags, and its community. Instances come either from JSON through one constructor or
 * from a Parcel through another. writeToParcel emits the fields in the same order the Parcel
 * constructor reads them. The counters and viewer flags also have setters, so they can change
 * after parsing, while the identity and content fields cannot.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子动态（帖子）
 */
public class MyCircleCenterDetailBean implements Parcelable {
    private int topicId;
    private int baseId;
    private String nickname;
    private String photo;
    private String createdAt;
    private String address;
    private String content;
    /**
     * The list is created at declaration, before any constructor body runs, so all three
     * constructors start with an empty, non-null list.
     */
    private List<String> picUrls = new ArrayList<String>();
    private int shareTimes;
    private int replyTimes;
    private int admireTimes;
    private int isAdmired;
    private int isFollowed;
    private int isFavorite;
    private int communityId;
    private String communityName;
    private String shareUrl;

    /**
     * Leaves strings null and ints 0; only picUrls starts non-null.
     */
    public MyCircleCenterDetailBean() {
    }

    public MyCircleCenterDetailBean(JSONObject obj) {
        topicId = obj.optInt("topicId");
        baseId = obj.optInt("baseId");
        nickname = obj.optString("nickname");
        photo = obj.optString("photo");
        createdAt = obj.optString("createdAt");
        address = obj.optString("address");
        content = obj.optString("content");
        // A missing or non-array "picUrls" gives null, and the check skips it, leaving the list
        // empty. For example, ["a","b"] adds two URLs in that order.
        JSONArray array = obj.optJSONArray("picUrls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                picUrls.add(array.optString(i));
            }
        }
        shareTimes = obj.optInt("shareTimes");
        replyTimes = obj.optInt("replyTimes");
        admireTimes = obj.optInt("admireTimes");
        // The viewer flags are ints, and a missing key parses to 0.
        isAdmired = obj.optInt("isAdmired");
        isFollowed = obj.optInt("isFollowed");
        isFavorite = obj.optInt("isFavorite");
        communityId = obj.optInt("communityId");
        communityName = obj.optString("communityName");
        shareUrl = obj.optString("shareUrl");
    }

    /**
     * Must read in exactly the order writeToParcel writes: two ints, five strings, the picture
     * list, seven ints, then two strings.
     */
    protected MyCircleCenterDetailBean(Parcel in) {
        topicId = in.readInt();
        baseId = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        createdAt = in.readString();
        address = in.readString();
        content = in.readString();
        // Reads into the existing list built by the field initializer rather than assigning a new
        // one.
        in.readStringList(picUrls);
        shareTimes = in.readInt();
        replyTimes = in.readInt();
        admireTimes = in.readInt();
        isAdmired = in.readInt();
        isFollowed = in.readInt();
        isFavorite = in.readInt();
        communityId = in.readInt();
        communityName = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(baseId);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeString(createdAt);
        dest.writeString(address);
        dest.writeString(content);
        // Goes through the getter, so a null list is replaced by an empty one before writing. The
        // read side always finds a string list at this position.
        dest.writeStringList(getPicUrls());
        dest.writeInt(shareTimes);
        dest.writeInt(replyTimes);
        dest.writeInt(admireTimes);
        dest.writeInt(isAdmired);
        dest.writeInt(isFollowed);
        dest.writeInt(isFavorite);
        dest.writeInt(communityId);
        dest.writeString(communityName);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding the post from a
     * Parcel.
     */
    public static final Creator<MyCircleCenterDetailBean> CREATOR = new Creator<MyCircleCenterDetailBean>() {
        @Override
        public MyCircleCenterDetailBean createFromParcel(Parcel in) {
            return new MyCircleCenterDetailBean(in);
        }

        @Override
        public MyCircleCenterDetailBean[] newArray(int size) {
            return new MyCircleCenterDetailBean[size];
        }
    };

    public int getTopicId() {
        return topicId;
    }

    public int getBaseId() {
        return baseId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPicUrls() {
        // Recreates the list if needed, so callers always get a non-null list. The list returned
        // is the bean's own storage, and edits to it change the post.
        if (picUrls == null) {
            picUrls = new ArrayList<String>();
        }
        return picUrls;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    /**
     * The counter setters store whatever value is given; nothing here keeps them non-negative or
     * in step with the viewer flags.
     */
    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public int getReplyTimes() {
        return replyTimes;
    }

    public void setReplyTimes(int replyTimes) {
        this.replyTimes = replyTimes;
    }

    public int getAdmireTimes() {
        return admireTimes;
    }

    public void setAdmireTimes(int admireTimes) {
        this.admireTimes = admireTimes;
    }

    public int getIsAdmired() {
        return isAdmired;
    }

    public void setIsAdmired(int isAdmired) {
        this.isAdmired = isAdmired;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
