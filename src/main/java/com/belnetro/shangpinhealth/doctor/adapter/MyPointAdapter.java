/*
 * Shows a list of point records, one row per MyPointRecord, with the reason, time and point text.
 * Rows are recycled: a new row has its ViewHolder filled once by setHolder, and every bind goes
 * through initView.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.MyPointRecord;

import java.util.List;

/**
 * description:我的积分adapter
 */
public class MyPointAdapter extends BaseAdapter {

    private List<MyPointRecord> list;
    private Context context;

    public MyPointAdapter(Context context, List<MyPointRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts straight from the list given to the constructor, which the adapter keeps as its
        // data source.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_my_point, null);
            holder = new ViewHolder();
            holder.setHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initView(list.get(position));
        return convertView;
    }

    /**
     * Non-static so that initView can read the adapter's context for colors.
     */
    class ViewHolder {
        public TextView resonTV, timeTV, pointTV;

        public void setHolder(View convertView) {
            resonTV = (TextView) convertView.findViewById(R.id.my_point_item_reason);
            timeTV = (TextView) convertView.findViewById(R.id.my_point_item_time);
            pointTV = (TextView) convertView.findViewById(R.id.my_point_item_point);
        }

        public void initView(MyPointRecord record) {
            resonTV.setText(record.reason);
            timeTV.setText(record.time);
            pointTV.setText(record.point);
            // The color depends only on the first character of the point text, so "+10" gets
            // title_bg_color and "-10" gets yellow. The point text must be non-empty, or substring
            // throws.
            if (record.point.substring(0, 1).equals("+"))
                pointTV.setTextColor(context.getResources().getColor(R.color.title_bg_color));
            else
                pointTV.setTextColor(context.getResources().getColor(R.color.yellow));
        }
    }
}
