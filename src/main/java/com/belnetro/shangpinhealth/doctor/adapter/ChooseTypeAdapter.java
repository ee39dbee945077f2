/*
 * Lists WenZhenBean columns with the same item_choose_type row as ChooseLanmuType_Adapter, but
 * labels each row with getActualName. getItem is typed to WenZhenBean, so a click handler can take
 * the selected bean straight from the adapter, and the id is the position. A ViewHolder kept in
 * the row's tag saves looking up tv_type_name on recycled rows.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;

import java.util.List;

/**
 * 栏目列表
 */
public class ChooseTypeAdapter extends BaseAdapter {
    private List<WenZhenBean> data;
    private Context context;

    public ChooseTypeAdapter(List<WenZhenBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WenZhenBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_type, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so recycled rows take the new item's label.
        holder.name.setText(getItem(position).getActualName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
