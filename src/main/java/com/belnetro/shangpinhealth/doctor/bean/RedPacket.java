/*
 * Serializable holder of one red packet's details, all kept as strings, so whoever does arithmetic
 * with the amount or discount must parse them first.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

/**
 * 红包(医疗金)
 */
public class RedPacket implements Serializable {
    private String redPackId;//红包id
    private String name;//名称
    /**
     * MyRedPacageUsedFragment fills this from the JSON key "value" and limitTime from "endTime",
     * and leaves the id and discount unset.
     */
    private String money;//金额
    private String discountRate;//折扣(百分比)
    private String limitTime;//有效期至

    public String getRedPackId() {
        return redPackId;
    }

    public void setRedPackId(String redPackId) {
        this.redPackId = redPackId;
    }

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

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }
}
