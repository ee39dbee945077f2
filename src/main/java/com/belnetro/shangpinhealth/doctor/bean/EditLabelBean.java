/*
 * Holds a named group of skill labels as a list of nested Label objects. Only getters exist, so a
 * new instance has a null name and a null list.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.util.List;

/**
 * 擅长标签分组
 */
public class EditLabelBean {
    private String labelName;
    private List<Label> labelList;

    public String getLabelName() {
        return labelName;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    public static class Label {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
