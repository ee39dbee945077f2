/*
 * A patient list row that adds nothing of its own. The constructor hands the whole JSON object to
 * MyPatientList.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import com.belnetro.shangpinhealth.doctor.model.MyPatientList;

import org.json.JSONObject;

/**
 * 普通患者列表的一行，与 MyPatientList 读同一组字段
 */
public class CommenPatientBean extends MyPatientList {

    public CommenPatientBean(JSONObject jsonObject) {
        super(jsonObject);
    }
}
