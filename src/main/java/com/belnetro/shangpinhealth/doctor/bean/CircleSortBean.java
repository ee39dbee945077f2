/*
 * Pairs a CircleBean with a checked flag so a selection list can track which circles are chosen.
 * The flag starts false until setCheck is called.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 圈子类别选择：圈子和是否选中
 */
public class CircleSortBean {
    private CircleBean bean;
    private boolean check;

    public CircleBean getBean() {
        return bean;
    }

    public void setBean(CircleBean bean) {
        this.bean = bean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
