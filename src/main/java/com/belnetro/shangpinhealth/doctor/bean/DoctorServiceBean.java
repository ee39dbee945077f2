/*
 * Holds one service item's state read from a JSON object: whether it is open, its unit price and
 * its usage counts. The constructor fills every field once, and the getters and setters expose
 * them without validation or any link between the counts.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 服务
 *
 */
public class DoctorServiceBean {
    private int serviceId;
    private int itemId;//服务项ID
    private int isOpen;
    private double unitPrice;
    private int totalCount;
    private int remainCount;//剩余数据
    private int chanceLeft;

    /**
     * The object must be non-null. Missing int keys become 0, and a missing unitPrice becomes NaN
     * through optDouble: {"unitPrice":30} gives 30.0, but {} gives NaN, which prints as "NaN" if
     * formatted directly.
     */
    public DoctorServiceBean(JSONObject object) {
        this.serviceId = object.optInt("serviceId");
        this.itemId = object.optInt("itemId");
        this.isOpen = object.optInt("isOpen");
        this.unitPrice = object.optDouble("unitPrice");
        this.totalCount = object.optInt("totalCount");
        this.remainCount = object.optInt("remainCount");

        // chanceLeft is read independently of totalCount and remainCount, and nothing here keeps
        // the three consistent.
        this.chanceLeft = object.optInt("chanceLeft");
    }

    public int getChanceLeft() {
        return chanceLeft;
    }

    public void setChanceLeft(int chanceLeft) {
        this.chanceLeft = chanceLeft;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

}
