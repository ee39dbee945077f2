/*
 * Holds one order row that only parseJson fills from a JSON object, since the class has no
 * setters; every getter returns what the last parse stored.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderBean {
    private String serviceOrderNo;//订单号
    private String actualName;//患者姓名
    private String photo;//头像
    private String gender;//"1" 男 "0" 女
    private int age;
    private String item;//服务项目
    private String createdAt;//预约时间
    private int orderStatus;
    private String serviceStatus;

    /**
     * Each call overwrites all nine fields: a missing key leaves an empty string or 0, while a
     * missing serviceStatus becomes "0" rather than empty.
     */
    public void parseJson(JSONObject obj) {
        serviceOrderNo = obj.optString("serviceOrderNo");
        actualName = obj.optString("actualName");
        photo = obj.optString("photo");
        gender = obj.optString("gender");
        age = obj.optInt("age");
        item = obj.optString("item");
        createdAt = obj.optString("createdAt");
        orderStatus = obj.optInt("orderStatus");
        serviceStatus = obj.optString("serviceStatus", "0");
    }

    public String getServiceOrderNo() {
        return serviceOrderNo;
    }

    public String getActualName() {
        return actualName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getItem() {
        return item;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }
}
