/*
 * Lists departments for a popup, taking each row's MDepartmentEntity from its DepartmentListBean
 * and showing the department name with the department id. The row whose position equals selection
 * gets the pressed background and blue text. Every other row gets the normal background and grey
 * text.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.DepartmentListBean;

import java.util.ArrayList;

/**
 * 下拉式 PopupWindow 简单样式 的Adapter
 */

public class DepartmentListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DepartmentListBean> arrayList;

    /**
     * The constructor replaces -1 with 0, so the first row starts highlighted; setting -1 later
     * through setPressPostion highlights no row.
     */
    private int selection = -1;

    public DepartmentListAdapter(Context context, ArrayList<DepartmentListBean> data) {
        mContext = context;
        arrayList = data;
        selection = 0;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the nested department entity rather than the DepartmentListBean itself.
     */
    @Override
    public DepartmentListBean.MDepartmentEntity getItem(int position) {
        return arrayList.get(position).getMDepartment();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DepartmentListBean.MDepartmentEntity bean = getItem(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.popup_simple_item, null);
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(bean.getDepartmentName());
        // The id is written into a separate TextView as text, so callers can read the department
        // id from the row.
        holder.id.setText("" + bean.getDepartmentId());
        if (position == selection) { // 设置选中背景
            holder.text.setBackgroundResource(R.drawable.popupwindow_press);
            holder.text.setTextColor(Color.parseColor("#18A1F6"));
        } else {
            // Non-selected rows are reset explicitly because a recycled view may still carry the
            // highlighted style.
            holder.text.setBackgroundResource(R.drawable.popupwindow_normal);
            holder.text.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }

    /**
     * Only records the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setPressPostion(int position){
        selection = position;
    }

    class ViewHolder {
        TextView text;
        TextView id;
    }


}
