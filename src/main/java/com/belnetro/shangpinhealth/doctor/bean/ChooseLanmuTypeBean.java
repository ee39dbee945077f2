/*
 * Holds one academic-topic column name, filled by parseJson; a missing "name" key yields an empty
 * string.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

/**
 * 学术话题栏目
 */
public class ChooseLanmuTypeBean {
    private String name;

    public void parseJson(JSONObject obj) {
        this.name = obj.optString("name");
    }

    public String getName() {
        return name;
    }
}
