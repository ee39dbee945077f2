/*
 * Binds plain strings into item_select_city rows, writing each string into the TextView with id
 * city. That row layout is also inflated by SelectPositionTitleAdapter. The list is created inside
 * the adapter, and no method here adds to it.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近服务列表：调用方只给出 Context，没有数据来源，所以列表为空。
 */
public class NearbyServiceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Initialised at declaration, so getCount returns 0 rather than dereferencing null.
     */
    private List<String> list = new ArrayList<>();

    public NearbyServiceListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only runs for positions below getCount; with a count of zero, the ListView never
        // requests a row.
        holder.name.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
