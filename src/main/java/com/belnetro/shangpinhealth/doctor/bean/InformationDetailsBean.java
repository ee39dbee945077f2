/*
 * Pairs an int image value with a text string for one detail entry. Both have plain accessors and
 * default to 0 and null.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 资讯详情的图文条目
 */
public class InformationDetailsBean {
    private int itemImage;
    private String itemContent;

    public int getItemImage() {
        return itemImage;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
