/*
 * Carries one billing or top-up record as seven strings: settlement month, amount, two times,
 * serial number, card and status. The getters and setters store each value unchanged.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 账单(充值)
 */
public class BillBean {
    private String date;//结算月份
    /**
     * The amount is kept as a String, so any sum or comparison needs parsing first. No format is
     * enforced here.
     */
    private String money;//金额
    /**
     * This time is set separately from jiaoyiTime, and nothing here keeps the two in step.
     */
    private String time;//时间
    private String liushuihao;//流水号
    private String bankCard;//银行卡
    private String jiaoyiTime;//交易时间
    private String status;//状态

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLiushuihao() {
        return liushuihao;
    }

    public void setLiushuihao(String liushuihao) {
        this.liushuihao = liushuihao;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getJiaoyiTime() {
        return jiaoyiTime;
    }

    public void setJiaoyiTime(String jiaoyiTime) {
        this.jiaoyiTime = jiaoyiTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
