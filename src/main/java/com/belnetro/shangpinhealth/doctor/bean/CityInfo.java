/*
 * Immutable province or city record, set once through the constructor. getCityName returns the
 * name field, and toString prints all four values.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 省市
 */
public class CityInfo {
    private String name;
    private String code;
    private int areaId;
    private int parentId;

    public CityInfo(String name, String code, int areaId, int parentId) {
        this.name = name;
        this.code = code;
        this.areaId = areaId;
        this.parentId = parentId;
    }

    public String getCityName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * parentId is only stored next to areaId; linking records into a hierarchy is left to callers.
     */
    public int getParentId() {
        return parentId;
    }

    @Override
    public String toString() {
        // For example, ("A", "01", 5, 1) prints as CityInfo [name=A, code=01, areaId=5,
        // parentId=1].
        return "CityInfo [name=" + name + ", code=" + code + ", areaId=" + areaId + ", parentId=" + parentId + "]";
    }
}
