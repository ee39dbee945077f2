/*
 * Shows package names as a grid of text cells with at most one cell highlighted. The caller picks
 * the highlighted index with setSeclection and must then refresh the grid, because setSeclection
 * only stores the index and getView is what applies it.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

import java.util.List;

/**
 * 套餐目录（自定义 / 预定义套餐名称），选中项高亮
 */
public class TcList_GridViewAdapter extends BaseAdapter {
    private List<String> dataList;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setSeclection is called.
     */
    private int selection = -1;

    public TcList_GridViewAdapter(List<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * No range check: an index outside the list highlights no cell.
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(dataList.get(position));
        // Set to true or false on every bind, so a recycled cell drops a highlight it had for
        // another position.
        holder.tvName.setSelected(position == selection);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
