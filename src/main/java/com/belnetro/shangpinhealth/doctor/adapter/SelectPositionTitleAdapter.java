/*
 * Lists professional titles from PositionTitleInfo beans, writing each getPostTitleName into the
 * city TextView of the item_select_city row layout. NearbyServiceListAdapter inflates that same
 * layout. getItem returns the bean, so a click handler can read the chosen title by position.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.PositionTitleInfo;

import java.util.List;

/**
 * 职称列表
 */
public class SelectPositionTitleAdapter extends BaseAdapter {
    private List<PositionTitleInfo> list;
    private Context context;

    public SelectPositionTitleAdapter(List<PositionTitleInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PositionTitleInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own width and
            // height for each row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is reset on every bind, so a recycled row never shows a stale name.
        holder.name.setText(list.get(position).getPostTitleName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
