/*
 * Carries one member of a doctor group: the group id plus the member's id, name, department, type
 * and photo. Nothing here parses JSON, so the object is filled entirely through setters and its
 * fields stay null or 0 until set. It is Serializable and has only String and primitive fields, so
 * it can be serialized whole.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

public class FamilyDoctorGrop implements Serializable {
    /**
     * Typed as String, unlike the long member id, so code that mixes the two ids must convert
     * explicitly.
     */
    private String doctorGroupId;
    private long doctorMemberId;
    private String doctorMemberName;
    private String groupMemberDepartment;
    private int doctorMemberType;
    private String doctorMemberPhoto;

    public int getDoctorMemberType() {
        return doctorMemberType;
    }

    public void setDoctorMemberType(int doctorMemberType) {
        this.doctorMemberType = doctorMemberType;
    }

    public String getDoctorMemberPhoto() {
        return doctorMemberPhoto;
    }

    public void setDoctorMemberPhoto(String doctorMemberPhoto) {
        this.doctorMemberPhoto = doctorMemberPhoto;
    }

    public long getDoctorMemberId() {
        return doctorMemberId;
    }

    public void setDoctorMemberId(long doctorMemberId) {
        this.doctorMemberId = doctorMemberId;
    }

    public String getDoctorMemberName() {
        return doctorMemberName;
    }

    public void setDoctorMemberName(String doctorMemberName) {
        this.doctorMemberName = doctorMemberName;
    }

    public String getGroupMemberDepartment() {
        return groupMemberDepartment;
    }

    public void setGroupMemberDepartment(String groupMemberDepartment) {
        this.groupMemberDepartment = groupMemberDepartment;
    }

    public String getDoctorGroupId() {
        return doctorGroupId;
    }

    public void setDoctorGroupId(String doctorGroupId) {
        this.doctorGroupId = doctorGroupId;
    }
}
