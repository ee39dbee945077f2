/*
 * Adds nothing to AddTc_DetailAdapter: the rows, the layout and the time-or-description rule are
 * all inherited unchanged.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;

import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;

import java.util.List;

/**
 * 新建套餐页预定义套餐的内容，行与编辑套餐页相同
 */
public class AddTc_ListViewAdapter extends AddTc_DetailAdapter {

    public AddTc_ListViewAdapter(List<TcItemBean> dataList, Context context) {
        super(dataList, context);
    }
}
