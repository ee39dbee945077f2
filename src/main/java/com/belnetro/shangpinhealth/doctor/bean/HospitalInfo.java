/*
 * Holds hospital listing data, built by one nine-argument constructor and exposed through a getter
 * and setter per field. Every field is a String, including numeric ones such as score, doctor
 * count, id and coordinates, so callers must parse them when they need numbers.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 医院实体类
 *
 */
public class HospitalInfo {
    private String hospitalDegree;//医院定级
    private String imageUrl;//医院图片
    private String doctorNumber;//医生人数
    private String isRegisterReserve;//是否支持预约挂号0：表示不支持 1：表示支持
    private String score;//医院评分
    private String hospitalName;//医院名字
    private String hospitalId;//医院ID
    private String longitude;//经度
    private String latitude;//纬度

    /**
     * All nine parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order, such as longitude and latitude swapped. The order is degree, image URL, doctor count,
     * registration flag, score, name, id, longitude, latitude.
     */
    public HospitalInfo(String hospitalDegree, String imageUrl,
                        String doctorNumber, String isRegisterReserve, String score,
                        String hospitalName, String hospitalId, String longitude,
                        String latitude) {
        // Only runs Object's constructor, since the class extends nothing else.
        super();
        this.hospitalDegree = hospitalDegree;
        this.imageUrl = imageUrl;
        this.doctorNumber = doctorNumber;
        this.isRegisterReserve = isRegisterReserve;
        this.score = score;
        this.hospitalName = hospitalName;
        this.hospitalId = hospitalId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getHospitalDegree() {
        return hospitalDegree;
    }

    public void setHospitalDegree(String hospitalDegree) {
        this.hospitalDegree = hospitalDegree;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDoctorNumber() {
        return doctorNumber;
    }

    public void setDoctorNumber(String doctorNumber) {
        this.doctorNumber = doctorNumber;
    }

    /**
     * The flag is stored as text, so compare it with "1" or "0" rather than with an int.
     */
    public String getIsRegisterReserve() {
        return isRegisterReserve;
    }

    public void setIsRegisterReserve(String isRegisterReserve) {
        this.isRegisterReserve = isRegisterReserve;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

}
