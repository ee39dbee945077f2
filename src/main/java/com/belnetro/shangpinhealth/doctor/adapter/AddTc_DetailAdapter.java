/*
 * Read-only rows of a package's contents: each TcItemBean becomes one item_addtc_list row showing
 * the service item name and, under it, either the included amount or the description. getView
 * reuses recycled rows through the ViewHolder stored in the view's tag, so findViewById runs only
 * when a row is first inflated. The list is kept by reference, so callers that change it have to
 * refresh the owning list view for the rows to follow.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.List;

/**
 * 编辑套餐页的套餐内容（只读）：项目名称及包含时长或描述
 */
public class AddTc_DetailAdapter extends BaseAdapter {
    private List<TcItemBean> dataList;
    private Context context;

    public AddTc_DetailAdapter(List<TcItemBean> dataList, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addtc_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TcItemBean bean = dataList.get(position);
        holder.tvServiceItemName.setText(bean.getServiceItemName());
        // 图文、语音、视频（id 1-3）显示包含的时长，其他项目显示描述
        if (bean.getServiceItemId() < 4 && bean.getServiceItemId() != 0) {
            if ("0".equals(bean.getIncludeTime())) {
                holder.tvDiscription.setText("不限量");
            } else {
                holder.tvDiscription.setText(Tools.formateNullData(bean.getIncludeTime()));
            }
        } else {
            holder.tvDiscription.setText(Tools.formateNullData(bean.getDiscription()));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvServiceItemName;
        TextView tvDiscription;

        ViewHolder(View view) {
            tvServiceItemName = (TextView) view.findViewById(R.id.tv_serviceItemName);
            tvDiscription = (TextView) view.findViewById(R.id.tv_discription);
        }
    }
}
