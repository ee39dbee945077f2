/*
 * Lists the cities of one province in popup_simple_item rows and highlights one of them. Each row
 * puts the city name in tv and its area id, as text, in tv_id, so the id can be read back from the
 * row's views. The highlight follows selection, which starts at the first row and is moved by
 * setPressPostion.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.ProvinceListBean;

import java.util.ArrayList;

/**
 * 某省份下的城市列表
 */
public class CityAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProvinceListBean.CityListEntity> arrayList;

    /**
     * Index of the highlighted row; the constructor replaces the -1 initializer with 0, so the
     * first city is highlighted until setPressPostion is called.
     */
    private int selection = -1;

    public CityAdapter(Context context, ArrayList<ProvinceListBean.CityListEntity> data) {
        mContext = context;
        arrayList = data;
        selection = 0;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ProvinceListBean.CityListEntity getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProvinceListBean.CityListEntity bean = getItem(position);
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
        holder.text.setText(bean.getName());
        holder.id.setText("" + bean.getAreaId());
        // Both states set the background and the text colour, so recycled rows lose any highlight
        // they carried.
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
     * Only stores the index; the highlight moves once the list binds its rows again, for example
     * after notifyDataSetChanged.
     */
    public void setPressPostion(int position){
        selection = position;
    }

    class ViewHolder {
        TextView text;
        TextView id;
    }

}
