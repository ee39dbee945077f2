package com.belnetro.shangpinhealth.doctor.model;

import com.belnetro.shangpinhealth.doctor.bean.ServiceOrderBean;

import org.json.JSONObject;

/**
 * An order of getInqueryOrderList.do read with org.json. An absent or null serviceStatus is kept
 * as the text "null" (the adapters test for it before Integer.valueOf).
 */
public class AdvisoryList extends ServiceOrderBean {

    public void parseJson(JSONObject obj) {
        serviceOrderNo = obj.optString("serviceOrderNo");
        photo = obj.optString("photo");
        actualName = obj.optString("actualName");
        age = obj.optInt("age");
        gender = obj.optString("gender");
        serviceStatus = obj.isNull("serviceStatus") ? "null" : obj.optString("serviceStatus");
        orderStatus = obj.optInt("orderStatus");
        appointmentTimeFormat = obj.optString("appointmentTimeFormat");
    }
}
