/*
 * Holds one evaluation: reviewer, text, time and service type. The fields are public, so the
 * setters are optional.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 评价
 */
public class Evaluate {
    public String name;//评价人
    public String content;//内容
    public String time;//时间
    /**
     * This field starts at -1 and has no setter, so only direct field writes change it.
     */
    public int type = -1;//服务类型，未设置时用typeName
    public String typeName;

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
