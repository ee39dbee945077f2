/*
 * Immutable hospital department record built in one constructor call from six strings: name, id,
 * parent id, icon address, common flag and hospital-department id. It has getters only.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 医院科室
 */
public class DepartmentInfo {
    private String departmentName;
    private String departmentId;
    private String parentId;
    private String iconUrl;
    /**
     * The common flag is a String, so tests must compare text, not a boolean.
     */
    private String isCommon;
    private String hospDptId;

    /**
     * Argument order matters: the name comes first and departmentId second. Swapped strings still
     * compile but mislabel the record.
     */
    public DepartmentInfo(String departmentName, String departmentId, String parentId, String iconUrl, String isCommon, String hospDptId) {
        this.departmentName = departmentName;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.iconUrl = iconUrl;
        this.isCommon = isCommon;
        this.hospDptId = hospDptId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public String getHospDptId() {
        return hospDptId;
    }
}
