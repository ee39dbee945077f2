/*
 * Holds one bank card entry: bank name, card type, card number, logo, a choose flag and an account
 * id. The only constructor takes all six values in one call. Every field also has a plain getter
 * and setter, so an entry can be changed after it is built.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 银行卡信息
 */
public class BankCardInfo {
    private String bankName;//银行名称

    private String bankCardType;//银行卡类型

    private String bankCardNumber;//银行卡卡号

    private String bankCardLogo;//银行卡logo

    /**
     * A plain int with no meaning given here; the constructor and setter store it as passed.
     */
    private int bankCardChoose;

    /**
     * Account id kept as a string and set last in the constructor.
     */
    private String  bankAccountId;

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardLogo() {
        return bankCardLogo;
    }

    public void setBankCardLogo(String bankCardLogo) {
        this.bankCardLogo = bankCardLogo;
    }

    public int getBankCardChoose() {
        return bankCardChoose;
    }

    public void setBankCardChoose(int bankCardChoose) {
        this.bankCardChoose = bankCardChoose;
    }

    /**
     * The argument order is name, type, number, logo, choose flag, account id; the card number and
     * logo are adjacent strings, so swapping them still compiles.
     */
    public BankCardInfo(String bankName, String bankCardType,String bankCardNumber, String bankCardLogo, int bankCardChoose,String bankAccountId) {
        this.bankName = bankName;
        this.bankCardType = bankCardType;
        this.bankCardNumber = bankCardNumber;
        this.bankCardLogo = bankCardLogo;
        this.bankCardChoose = bankCardChoose;
        this.bankAccountId = bankAccountId;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }
}
