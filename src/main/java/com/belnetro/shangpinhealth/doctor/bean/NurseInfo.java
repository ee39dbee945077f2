/*
 * Adds a nurse's job title and hospital, as two unchecked strings with plain getters and setters,
 * to the fields it inherits from DoctorAndNurse.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 护士实体
 */
public class NurseInfo extends DoctorAndNurse {
    private String postTitleName;//职称
    private String hospital;//医院

    public String getPostTitleName() {
        return postTitleName;
    }

    public void setPostTitleName(String postTitleName) {
        this.postTitleName = postTitleName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
