/*
 * Shows consultation records as a read-only list, one row per WenZhenRecordBean, with its item
 * name, date and time text. Each value passes through Tools.formateNullData before it is set, and
 * rows have no click handling. The list is held by reference and read again on every getView call.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenRecordBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.List;

/**
 * 问诊记录：问诊方式、日期、时长（图文问诊为最后一条消息）
 */
public class WenZhenRecordAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount calls size on it without a check.
     */
    private List<WenZhenRecordBean> dataList;
    private Context context;

    public WenZhenRecordAdapter(List<WenZhenRecordBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wenzhen_record, null);
            holder = new ViewHolder(convertView);
            // Tagging the holder lets recycled rows skip the three findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read by position on every bind, so edits to the list show up once the list view redraws.
        WenZhenRecordBean bean = dataList.get(position);
        holder.tvItemName.setText(Tools.formateNullData(bean.getItemName()));
        holder.tvDiagnoseDate.setText(Tools.formateNullData(bean.getDiagnoseDate()));
        holder.tvDiagnoseTime.setText(Tools.formateNullData(bean.getDiagnoseTime()));
        return convertView;
    }

    /**
     * Caches the three TextViews, which are looked up once per inflated row.
     */
    static class ViewHolder {
        TextView tvItemName;
        TextView tvDiagnoseDate;
        TextView tvDiagnoseTime;

        ViewHolder(View view) {
            tvItemName = (TextView) view.findViewById(R.id.tv_itemName);
            tvDiagnoseDate = (TextView) view.findViewById(R.id.tv_diagnoseDate);
            tvDiagnoseTime = (TextView) view.findViewById(R.id.tv_diagnoseTime);
        }
    }
}
