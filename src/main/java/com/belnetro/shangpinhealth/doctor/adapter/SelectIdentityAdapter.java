/*
 * One row per IdentityBean from item_select_identity, showing only getDictItem in tv_dictItem. The
 * static ViewHolder resolves its view in its constructor, so creating the holder and finding the
 * view happen together when a row is first inflated. getItem returns Object, so callers cast back
 * to IdentityBean.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;

import java.util.List;

/**
 * 字典项选择列表（身份、套餐对象、周期、推送对象），每行显示 dictItem
 */
public class SelectIdentityAdapter extends BaseAdapter {
    private List<IdentityBean> dataList;
    private Context context;

    public SelectIdentityAdapter(List<IdentityBean> dataList, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_identity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is rebound, since the row has no other view whose state could carry over
        // from recycling.
        holder.tvDictItem.setText(dataList.get(position).getDictItem());
        return convertView;
    }

    static class ViewHolder {
        TextView tvDictItem;

        ViewHolder(View view) {
            tvDictItem = (TextView) view.findViewById(R.id.tv_dictItem);
        }
    }
}
