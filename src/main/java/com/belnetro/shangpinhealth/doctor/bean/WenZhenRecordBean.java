/*
 * Holds one diagnosis entry, filled from a JSON object by parseJson; before that call its strings
 * are null and itemId is 0.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import org.json.JSONObject;

public class WenZhenRecordBean
{
    //        "itemId": 269,
    //        "diagnoseTime": "2015-10-21 12:42:18",
    //        "itemName": "宫颈疾病",
    //        "diagnoseDate": "2015-10-21"
    
    private int itemId;
    private String diagnoseDate;
    /**
     * diagnoseDate and diagnoseTime are stored as two separate strings. Neither is derived from
     * the other, so each keeps whatever the server sends.
     */
    private String diagnoseTime;
    private String itemName;
    
    
    /**
     * obj must be non-null; a missing key sets an empty string or 0, and calling it again replaces
     * all four fields.
     */
    public void parseJson(JSONObject obj)
    {
        this.itemId = obj.optInt("itemId");
        this.diagnoseTime = obj.optString("diagnoseTime");
        this.itemName = obj.optString("itemName");
        this.diagnoseDate = obj.optString("diagnoseDate");
    }
    
    public int getItemId()
    {
        return itemId;
    }
    
    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }
    
    public String getItemName()
    {
        return itemName;
    }
    
    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }
    
    public String getDiagnoseDate()
    {
        return diagnoseDate;
    }
    
    public void setDiagnoseDate(String diagnoseDate)
    {
        this.diagnoseDate = diagnoseDate;
    }
    
    public String getDiagnoseTime()
    {
        return diagnoseTime;
    }
    
    public void setDiagnoseTime(String diagnoseTime)
    {
        this.diagnoseTime = diagnoseTime;
    }
}
