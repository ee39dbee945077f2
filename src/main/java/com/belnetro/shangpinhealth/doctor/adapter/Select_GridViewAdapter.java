/*
 * Shows IdentityBean dict items as tags in a grid, using item_gridview_text. A click on a cell
 * stores its position in selection and reports it through the CallBack given at construction. The
 * tag's selected state, and with it any state-based highlight, is set from selection each time
 * getView runs. Nothing is selected at first, because selection starts at -1.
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
 * 可选标签网格：点击的标签高亮并通过 CallBack 通知
 */
public class Select_GridViewAdapter extends BaseAdapter {

    /**
     * Receives the grid position of each clicked tag, called after selection has already been
     * updated.
     */
    public interface CallBack {
        void onItemChecked(int position);
    }

    private List<IdentityBean> dataList;
    private Context context;
    private CallBack callBack;
    private int selection = -1;

    public Select_GridViewAdapter(List<IdentityBean> dataList, Context context, CallBack callBack) {
        this.dataList = dataList;
        this.context = context;
        this.callBack = callBack;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(dataList.get(position).getDictItem());
        // Set on every bind, so a recycled cell drops any selected state left from the position it
        // showed before.
        holder.tvName.setSelected(position == selection);
        // A listener is created on every bind with the final position captured, so a reused cell
        // reports its current position. The new highlight appears only when getView runs again,
        // for example after the caller refreshes the adapter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection = position;
                // callBack is called without a null check, so the constructor must be given one.
                callBack.onItemChecked(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
