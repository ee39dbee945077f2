/*
 * Pairs an AMap PoiItem with a check flag that callers can toggle, with plain accessors for both.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import com.amap.api.services.core.PoiItem;

public class CircleDizhiBean {
    private PoiItem poiItem;
    private boolean check;

    public CircleDizhiBean(PoiItem poiItem, boolean check) {
        this.poiItem = poiItem;
        this.check = check;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
