/*
 * Holds a doctor's profile header read from one JSON object. The constructor builds it in a single
 * pass, and plain getters and setters then read or overwrite it. Eight text fields get the
 * placeholder "暂无信息" when the JSON value reads as the text "null"; the other text fields are
 * copied as given. Missing numeric keys take org.json's defaults, so ints become 0 and doubles
 * become NaN. It is Serializable and has only primitive and String fields, so an instance can be
 * serialized whole.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorHeadInfoBean implements Serializable {
    private String educationBgr;//教育背景
    private double overallScore;
    private int doctorId;
    private String rewards;
    private int hospitalId;
    private String postTitleName;//职称
    private String clinicSign;//签名
    private String photo;
    private String actualName;//姓名
    private int servedCount;//服务人数
    private int fansCount;//粉丝
    private int baseId;
    private int isFavorite;//是否已关注该医生：0-从未关注 1-已关注；
    private String departmentName;//科室
    private String hospitalName;//医院
    private int hasBought;
    private int hospDptId;
    private float stars;
    private String shareUrl;
    private String selfIntroduction;

    /**
     * The object must be non-null, since every field is read from it. The "null"-text test is
     * there because a JSON null can come back from optString as the four-letter text "null", which
     * would otherwise be stored and shown as is. A missing key gives "" instead, which passes the
     * test, so that field is left empty rather than set to the placeholder. Each guarded key is
     * looked up as many as three times.
     */
    public DoctorHeadInfoBean(JSONObject object) {
        // For example, {"educationBgr":"null"} stores "暂无信息", {"educationBgr":"MD"} stores "MD",
        // and {} stores "".
        if (object.optString("educationBgr")!=null&&!"null".equals(object.optString("educationBgr"))){
            this.educationBgr = object.optString("educationBgr");
        }else {
            this.educationBgr = "暂无信息";
        }
        if (object.optString("rewards")!=null&&!"null".equals(object.optString("rewards"))){
            this.rewards = object.optString("rewards");
        }else {
            this.rewards = "暂无信息";
        }
        if (object.optString("clinicSign")!=null&&!"null".equals(object.optString("clinicSign"))){
            this.clinicSign = object.optString("clinicSign");
        }else {
            this.clinicSign = "暂无信息";
        }
        if (object.optString("selfIntroduction")!=null&&!"null".equals(object.optString("selfIntroduction"))){
            this.selfIntroduction = object.optString("selfIntroduction");
        }else {
            this.selfIntroduction = "暂无信息";
        }
        if (object.optString("postTitleName")!=null&&!"null".equals(object.optString("postTitleName"))){
            this.postTitleName = object.optString("postTitleName");
        }else {
            this.postTitleName = "暂无信息";
        }
        if (object.optString("departmentName")!=null&&!"null".equals(object.optString("departmentName"))){
            this.departmentName = object.optString("departmentName");
        }else {
            this.departmentName = "暂无信息";
        }
        if (object.optString("hospitalName")!=null&&!"null".equals(object.optString("hospitalName"))){
            this.hospitalName = object.optString("hospitalName");
        }else {
            this.hospitalName = "暂无信息";
        }
        // shareUrl gets the same text placeholder as the descriptive fields, so a value read back
        // from it is not always a link.
        if (object.optString("shareUrl")!=null&&!"null".equals(object.optString("shareUrl"))){
            this.shareUrl = object.optString("shareUrl");
        }else {
            this.shareUrl = "暂无信息";
        }
        // From here on no placeholder is applied: a missing int key gives 0, and photo and
        // actualName are stored unguarded, so they can hold "" or the text "null".
        this.hospitalId = object.optInt("hospitalId");
        this.servedCount = object.optInt("servedCount");
        this.photo = object.optString("photo");
        this.actualName = object.optString("actualName");
        // optDouble returns NaN for a missing key, so overallScore can be NaN rather than 0 and
        // should be checked before formatting.
        this.overallScore = object.optDouble("overallScore");
        this.doctorId = object.optInt("doctorId");
        this.hospDptId = object.optInt("hospDptId");
        this.fansCount = object.optInt("fansCount");
        this.baseId = object.optInt("baseId");
        this.isFavorite = object.optInt("isFavorite");
        this.hasBought = object.optInt("hasBought");
        // {"stars":4.5} gives 4.5f, and {"stars":"null"} skips the assignment and leaves the
        // default 0.0f. A missing key passes the test, and optDouble then yields NaN, which the
        // cast keeps as a float NaN.
        if (object.optString("stars")!=null&&!"null".equals(object.optString("stars"))){
            this.stars = (float) object.optDouble("stars");
        }
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    /**
     * Like every setter here, this stores the value as given with no placeholder substitution, so
     * null or "null" can replace the constructor's "暂无信息" fallback.
     */
    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public int getHasBought() {
        return hasBought;
    }

    public void setHasBought(int hasBought) {
        this.hasBought = hasBought;
    }

    public int getHospDptId() {
        return hospDptId;
    }

    public void setHospDptId(int hospDptId) {
        this.hospDptId = hospDptId;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setServedCount(int servedCount) {
        this.servedCount = servedCount;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getServedCount() {
        return servedCount;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setEducationBgr(String educationBgr) {
        this.educationBgr = educationBgr;
    }

    public void setOverallScore(double overallScore) {
        this.overallScore = overallScore;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setPostTitleName(String postTitleName) {
        this.postTitleName = postTitleName;
    }

    public void setClinicSign(String clinicSign) {
        this.clinicSign = clinicSign;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public String getEducationBgr() {
        return educationBgr;
    }

    public double getOverallScore() {
        return overallScore;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getRewards() {
        return rewards;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getPostTitleName() {
        return postTitleName;
    }

    public String getClinicSign() {
        return clinicSign;
    }

    public String getActualName() {
        return actualName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}
