/*
 * Holds a coupon's name, amount and expiry date as strings with plain accessors.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 优惠券
 */
public class Coupon {
    private String name;//名称
    /**
     * The amount and expiry are unparsed text, so comparing or summing them needs conversion
     * first.
     */
    private String money;//金额
    private String limitTime;//有效期至

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }
}
