/*
 * Holds one bindable bank: its code, name and icon URL. jsonParse fills all three from a JSON
 * object, and the getters and setters give plain access.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 可绑定的银行
 */
public class BankInfo {
    private String bankCode;
    private String bankName;
    private String iconUrl;

    public void jsonParse(JSONObject obj) {
        // optString returns "" when a key is missing, so bankCode and bankName are never null
        // after parsing.
        bankCode = obj.optString("bankCode");
        bankName = obj.optString("bankName");
        // The isNull check turns an explicit JSON null into "" as well; without it optString would
        // return the text "null" for that value.
        iconUrl = obj.isNull("iconUrl") ? "" : obj.optString("iconUrl");
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
