/*
 * Holds one dictionary item read from JSON, either fully by parseJson or by name only by
 * parseItem. It also carries a selection flag that neither parser sets. Fields the chosen parser
 * does not read keep their previous values.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class IdentityBean {
    private int dictItemId;
    private int dictTypeId;
    private String dictItem;
    private String dictItemValue;
    private String description;//技能等
    /**
     * Typed Object, so whatever setFlag stores comes back unchanged, and callers must agree on its
     * concrete type before comparing it.
     */
    private Object flag;//0-未选中、1-选中

    /**
     * Reads five keys, and a missing key gives "" or 0. flag is left untouched, so a selection set
     * earlier survives a re-parse.
     */
    public void parseJson(JSONObject obj) {
        description = obj.optString("description");
        dictItem = obj.optString("dictItem");
        dictItemValue = obj.optString("dictItemValue");
        dictItemId = obj.optInt("dictItemId");
        dictTypeId = obj.optInt("dictTypeId");
    }

    /**
     * Reads dictItem only; on a fresh object the ids stay 0 and the value and description stay
     * null.
     */
    public void parseItem(JSONObject obj) {
        dictItem = obj.optString("dictItem");
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public int getDictItemId() {
        return dictItemId;
    }

    public void setDictItemId(int dictItemId) {
        this.dictItemId = dictItemId;
    }

    public int getDictTypeId() {
        return dictTypeId;
    }

    public void setDictTypeId(int dictTypeId) {
        this.dictTypeId = dictTypeId;
    }

    public String getDictItem() {
        return dictItem;
    }

    public void setDictItem(String dictItem) {
        this.dictItem = dictItem;
    }

    public String getDictItemValue() {
        return dictItemValue;
    }

    public void setDictItemValue(String dictItemValue) {
        this.dictItemValue = dictItemValue;
    }
}
