/*
 * Carries one directly added team member, built either from a server JSON object or from a Parcel
 * so it can pass between Android components. The JSON constructor maps eight keys, with missing
 * ints becoming 0 and missing strings becoming empty. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order: an int, six strings, then an int.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 直接添加的团队成员（编辑时传给 DirectlyAddActivity）
 */
public class DirectlyAddMemberBean implements Parcelable {

    private int memberId;
    private String name;
    private String birthday;
    private String telephone;
    private String memo;
    private String photo;
    private String gender;//1-男 0-女
    private int identity;

    public DirectlyAddMemberBean(JSONObject obj) {
        memberId = obj.optInt("memberId");
        name = obj.optString("name");
        birthday = obj.optString("birthday");
        telephone = obj.optString("telephone");
        memo = obj.optString("memo");
        photo = obj.optString("photo");
        gender = obj.optString("gender");
        identity = obj.optInt("identity");
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later field comes back shifted.
     */
    protected DirectlyAddMemberBean(Parcel in) {
        memberId = in.readInt();
        name = in.readString();
        birthday = in.readString();
        telephone = in.readString();
        memo = in.readString();
        photo = in.readString();
        gender = in.readString();
        identity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeString(name);
        dest.writeString(birthday);
        dest.writeString(telephone);
        dest.writeString(memo);
        dest.writeString(photo);
        dest.writeString(gender);
        dest.writeInt(identity);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are flattened.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<DirectlyAddMemberBean> CREATOR = new Creator<DirectlyAddMemberBean>() {
        @Override
        public DirectlyAddMemberBean createFromParcel(Parcel in) {
            return new DirectlyAddMemberBean(in);
        }

        @Override
        public DirectlyAddMemberBean[] newArray(int size) {
            return new DirectlyAddMemberBean[size];
        }
    };

    public int getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMemo() {
        return memo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGender() {
        return gender;
    }

    public int getIdentity() {
        return identity;
    }
}
