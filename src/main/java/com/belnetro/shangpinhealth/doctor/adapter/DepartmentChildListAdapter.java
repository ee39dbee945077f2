/*
 * Lists the second-level departments under one first-level department in popup_simple_item rows,
 * one of which is highlighted. Each row shows the department name in tv and the department id, as
 * text, in tv_id. The highlighted index is selection, which starts at the first row and is changed
 * by setPressPostion; the layout and highlight logic match CityAdapter.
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
 * 某一级科室下的二级科室列表
 */
public class DepartmentChildListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DepartmentListBean.ChildDepartmentEntity> arrayList;

    /**
     * The constructor replaces the -1 initializer with 0, so row 0 is highlighted until
     * setPressPostion picks another; an index outside the list highlights nothing.
     */
    private int selection = -1;

    public DepartmentChildListAdapter(Context context, ArrayList<DepartmentListBean.ChildDepartmentEntity> data) {
        mContext = context;
        arrayList = data;
        selection = 0;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DepartmentListBean.ChildDepartmentEntity getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DepartmentListBean.ChildDepartmentEntity bean = getItem(position);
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
        holder.id.setText("" + bean.getDepartmentId());
        // Example: with selection 2, row 2 gets the pressed background and the selected text
        // colour, and every other row, recycled or not, is reset to the normal background and text
        // colour.
        if (position == selection) { // 设置选中背景
            holder.text.setBackgroundResource(R.drawable.popupwindow_press);
            holder.text.setTextColor(Color.parseColor("#18A1F6"));
        } else {
            holder.text.setBackgroundResource(R.drawable.popupwindow_normal);
            holder.text.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }

    /**
     * The new highlight shows only after the rows are bound again, such as after
     * notifyDataSetChanged.
     */
    public void setPressPostion(int position){
        selection = position;
    }

    class ViewHolder {
        TextView text;
        TextView id;
    }

}
