/*
 * Lists the academic-topic columns as one-line rows: each ChooseLanmuTypeBean's name goes into the
 * tv_type_name label of an item_choose_type row. getItem returns the typed bean, so a click
 * handler can read the chosen column without casting, and the item id is just the position. Rows
 * are recycled through the ViewHolder kept in the tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.ChooseLanmuTypeBean;

import java.util.List;

/**
 * 学术话题栏目列表
 */
public class ChooseLanmuType_Adapter extends BaseAdapter {
    private List<ChooseLanmuTypeBean> dataList;
    private Context context;

    public ChooseLanmuType_Adapter(List<ChooseLanmuTypeBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ChooseLanmuTypeBean getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_type, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, recycled rows included, so a reused view never shows the
        // previous row's name.
        holder.name.setText(getItem(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
