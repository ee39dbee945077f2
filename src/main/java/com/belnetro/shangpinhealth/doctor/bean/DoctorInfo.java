/*
 * Describes a doctor entry as plain fields with getters and setters, on top of DoctorAndNurse. No
 * constructor reads JSON, so callers fill it through setters or through one of two small parsers
 * that read only picture and link URLs. parseJson2 reads picUrl alone, while parseJson_picAndLink
 * reads both picUrl and linkUrl; every other field keeps its Java default until set. toString
 * dumps most fields into one long string.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 医生实体类
 *
 */
public class DoctorInfo extends DoctorAndNurse {
    private int doctorId;//医生ID
    private String actualName;//医生姓名
    private String departmentName;//科室
    private String postTitleName;//职称
    private int degree;//文化程度：0-初中、1-高中、2-中专、3-大专、4-本科、5-硕士研究生、6-博士研究生、7-博士后
    private int serviceType;
    private String introduction;//简介
    private String hospital;//医院
    private String phonto;//图像
    private int inquiryTimes;//咨询次数
    private int consultationTimes;
    private String time;//时间
    private int commentNumber;//评论数
    /**
     * Defaults to 0.0 and is set only through setServicePrice; nothing in this class parses it.
     */
    private double servicePrice;//收费
    private int patientNumber;//患者数
    private int servicetypeid;
    /**
     * A String, unlike the int doctorId; the two are stored independently and nothing here keeps
     * them in step.
     */
    private String id;
    private String url;
    private String  picUrl;//图片
    private String  linkUrl;//跳转链接

    /**
     * Reads only picUrl, and a missing key gives "" from optString. linkUrl keeps whatever it held
     * before, so calling this after parseJson_picAndLink leaves the earlier link in place.
     */
    public void parseJson2(JSONObject obj){
        picUrl = obj.optString("picUrl");
    }
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    /**
     * Overwrites both URLs on every call; a missing key sets that field to "" rather than keeping
     * its old value.
     */
    public void parseJson_picAndLink(JSONObject obj){
        picUrl = obj.optString("picUrl");
        linkUrl = obj.optString("linkUrl");
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getDoctorId() {
        return doctorId;
    }
    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
    public String getActualName() {
        return actualName;
    }
    public void setActualName(String actualName) {
        this.actualName = actualName;
    }
    public String getDepartmentName() {
        return departmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public String getPostTitleName() {
        return postTitleName;
    }
    public void setPostTitleName(String postTitleName) {
        this.postTitleName = postTitleName;
    }
    public int getDegree() {
        return degree;
    }
    public void setDegree(int degree) {
        this.degree = degree;
    }
    public int getServiceType() {
        return serviceType;
    }
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
    @Override
    public String getIntroduction() {
        return introduction;
    }
    /**
     * Writes only this class's introduction field.
     */
    @Override
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public String getHospital() {
        return hospital;
    }
    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
    public String getPhonto() {
        return phonto;
    }
    public void setPhonto(String phonto) {
        this.phonto = phonto;
    }
    public int getInquiryTimes() {
        return inquiryTimes;
    }
    public void setInquiryTimes(int inquiryTimes) {
        this.inquiryTimes = inquiryTimes;
    }
    public int getConsultationTimes() {
        return consultationTimes;
    }
    public void setConsultationTimes(int consultationTimes) {
        this.consultationTimes = consultationTimes;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public int getCommentNumber() {
        return commentNumber;
    }
    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }
    public double getServicePrice() {
        return servicePrice;
    }
    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }
    public int getPatientNumber() {
        return patientNumber;
    }
    public void setPatientNumber(int patientNumber) {
        this.patientNumber = patientNumber;
    }
    public int getServicetypeid() {
        return servicetypeid;
    }
    public void setServicetypeid(int servicetypeid) {
        this.servicetypeid = servicetypeid;
    }
    /**
     * Each listed field appears twice, once read directly and once through its getter, followed by
     * getClass(), hashCode() and super.toString(), so DoctorAndNurse's own string is nested at the
     * end. picUrl, linkUrl, id and url are not included.
     */
    @Override
    public String toString() {
        return "DoctorInfo [doctorId=" + doctorId + ", actualName="
                + actualName + ", departmentName=" + departmentName
                + ", postTitleName=" + postTitleName + ", degree=" + degree
                + ", serviceType=" + serviceType + ", introduction="
                + introduction + ", hospital=" + hospital + ", phonto="
                + phonto + ", inquiryTimes=" + inquiryTimes
                + ", consultationTimes=" + consultationTimes + ", time=" + time
                + ", commentNumber=" + commentNumber + ", servicePrice="
                + servicePrice + ", patientNumber=" + patientNumber
                + ", servicetypeid=" + servicetypeid + ", getDoctorId()="
                + getDoctorId() + ", getActualName()=" + getActualName()
                + ", getDepartmentName()=" + getDepartmentName()
                + ", getPostTitleName()=" + getPostTitleName()
                + ", getDegree()=" + getDegree() + ", getServiceType()="
                + getServiceType() + ", getIntroduction()=" + getIntroduction()
                + ", getHospital()=" + getHospital() + ", getPhonto()="
                + getPhonto() + ", getInquiryTimes()=" + getInquiryTimes()
                + ", getConsultationTimes()=" + getConsultationTimes()
                + ", getTime()=" + getTime() + ", getCommentNumber()="
                + getCommentNumber() + ", getServicePrice()="
                + getServicePrice() + ", getPatientNumber()="
                + getPatientNumber() + ", getServicetypeid()="
                + getServicetypeid() + ", getClass()=" + getClass()
                + ", hashCode()=" + hashCode() + ", toString()="
                + super.toString() + "]";
    }


}
