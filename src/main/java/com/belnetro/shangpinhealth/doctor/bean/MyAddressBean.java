/*
 * Holds one shipping address, parsed from JSON in the constructor. Every field has a getter; only
 * the default flag has a setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 收货地址
 */
public class MyAddressBean {
    private int addressId;
    private String contact;//联系人
    private String tel1;//电话
    private String address;//地址
    private String isDefault;//"1" 默认地址

    public MyAddressBean(JSONObject obj) {
        // A missing key yields -1 rather than 0, so an absent id can be told apart from an id of
        // 0.
        addressId = obj.optInt("addressId", -1);
        contact = obj.optString("contact");
        tel1 = obj.optString("tel1");
        address = obj.optString("address");
        isDefault = obj.optString("isDefault");
    }

    public int getAddressId() {
        return addressId;
    }

    public String getContact() {
        return contact;
    }

    public String getTel1() {
        return tel1;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * This is the only mutable field, so the default flag can change locally while the other
     * values stay as parsed.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
