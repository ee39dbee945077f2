/*
 * Holds one delivery address whose name, phone, address text and id are fixed by the constructor;
 * only the default flag can change afterwards.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 收货地址
 */
public class ReceiveAddress {
    private String name;
    private String phone;
    private String address;
    private boolean isDefult;
    private String addressId;

    public ReceiveAddress(String name, String phone, String address, boolean isDefult, String addressId) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.isDefult = isDefult;
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsDefult() {
        return isDefult;
    }

    /**
     * This is the only mutator, so moving the default to another address means updating this flag
     * on each instance involved.
     */
    public void setIsDefult(boolean isDefult) {
        this.isDefult = isDefult;
    }

    public String getAddressId() {
        return addressId;
    }
}
