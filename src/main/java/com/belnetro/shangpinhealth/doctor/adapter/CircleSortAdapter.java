/*
 * Shows circle categories as circle_location_item rows with a check mark: the title comes from
 * each CircleSortBean's wrapped bean, the detail line is always hidden, and the mark follows the
 * bean's isCheck flag. The adapter keeps no selection of its own and only reflects isCheck at bind
 * time. The list is untyped, and getItem returns a bean only when the element is a CircleSortBean,
 * otherwise null.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.CircleSortBean;

import java.util.List;

/**
 * Description: 圈子类别列表adapter
 */
public class CircleSortAdapter extends BaseAdapter {
    private Activity activity;
    private List list;

    public CircleSortAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleSortBean getItem(int position) {
        return list.get(position) instanceof CircleSortBean ? (CircleSortBean) list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView title, detail;
        ImageView Gou;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.circle_location_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.circle_location_item_title);
            holder.detail = (TextView) convertView.findViewById(R.id.circle_location_item_detail);
            holder.Gou = (ImageView) convertView.findViewById(R.id.circle_location_item_gou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleSortBean data = getItem(position);
        holder.title.setText("" + data.getBean().getCommunityName());
        holder.detail.setVisibility(View.GONE);
        // Both branches set the visibility explicitly, so a recycled row never keeps the mark of
        // the row it showed before.
        if (data.isCheck()) {
            holder.Gou.setVisibility(View.VISIBLE);
        } else {
            holder.Gou.setVisibility(View.GONE);
        }
        return convertView;
    }
}
