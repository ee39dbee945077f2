/*
 * Describes one bill or cash entry: creation time, balance type, pay type, progress, bank, card,
 * amount, serial number and status. parseJson reads ten keys from a JSON object into the fields.
 * The getters and setters read and write the fields directly. Callers fill an empty instance by
 * calling parseJson, or set fields one by one.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * Holds one bill entry filled by parseJson. discription, bankName and cardNumber are typed Object;
 * discription is never read from JSON, only its setter fills it.
 */
public class BillBean2 {

    private String createdAt;
    private Object discription;
    private String balanceType;
    private int payType;
    private String progressStatus;
    private Object bankName;
    private int cashDetailId;
    private double value;
    private Object cardNumber;
    private String serialNo;
    private int status;

    public BillBean2() {
    }

    /**
     * Uses opt calls, so missing keys give defaults instead of exceptions: "" for string keys, 0
     * for int keys, and NaN for value. bankName and cardNumber are filled with optString, so after
     * parsing they hold a String, "" when absent, never null.
     */
    public void parseJson(JSONObject jsonObject){
        this.createdAt = jsonObject.optString("createdAt");
        this.balanceType = jsonObject.optString("balanceType");
        this.progressStatus = jsonObject.optString("progressStatus");
        this.serialNo = jsonObject.optString("serialNo");
        this.payType = jsonObject.optInt("payType");
        this.cashDetailId = jsonObject.optInt("cashDetailId");
        this.status = jsonObject.optInt("status");
        this.bankName = jsonObject.optString("bankName");
        this.cardNumber = jsonObject.optString("cardNumber");
        // optDouble gives NaN when "value" is missing or not a number, so a sum over these entries
        // would also be NaN.
        this.value = jsonObject.optDouble("value");
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getDiscription() {
        return discription;
    }

    public void setDiscription(Object discription) {
        this.discription = discription;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(String progressStatus) {
        this.progressStatus = progressStatus;
    }

    /**
     * Returns Object; after parseJson this is a String, but a setter may store any type.
     */
    public Object getBankName() {
        return bankName;
    }

    public void setBankName(Object bankName) {
        this.bankName = bankName;
    }

    public int getCashDetailId() {
        return cashDetailId;
    }

    public void setCashDetailId(int cashDetailId) {
        this.cashDetailId = cashDetailId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Object getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(Object cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
