/*
 * Shows a list of service packages (TcListBean2), one row each with a name and an icon. getView
 * inflates a new row for every position and shows a fixed label when the name is null or empty.
 * The icon is chosen from the package id and its status.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;

import java.util.List;

public class TcListAdapter extends BaseAdapter {
    private List<TcListBean2> data;
    private Context context;
    /**
     * Keeps the caller's list reference as given; changes to that list appear once the host calls
     * notifyDataSetChanged.
     */
    public TcListAdapter(Context context,List<TcListBean2> data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // 行视图不复用，每次重新创建
        if (true){
            convertView = LayoutInflater.from(context).inflate(R.layout.tclist_item,
                                                               null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // position indexes straight into data, so it must be below getCount.
        TcListBean2 bean=data.get(position);
        if (bean.getServiceSetName()==null||bean.getServiceSetName().equals("")) {
            holder.tvTcName1.setText("自定义套餐");
        }else{
            holder.tvTcName1.setText(bean.getServiceSetName());
        }
        // Id 1 and id 2 each have their own icon pair, and every other id, including 0, uses the
        // third pair. Within a pair, status 0 picks the drawable ending in _g and any other status
        // picks the plain one. Example: id 2 with status 0 shows icon_taocan_tiyantaocan_g, and id
        // 7 with status 3 shows icon_taocan_zidingyi.
        switch (bean.getServiceSetId()) {
            case 1:
                if (bean.getStatus() == 0) {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_jiating_g);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_jiating);
                }
                break;
            case 2:
                if (bean.getStatus() == 0) {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_tiyantaocan_g);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_tiyantaocan);
                }
                break;
            default:
                if (bean.getStatus() == 0) {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_zidingyi_g);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_taocan_zidingyi);
                }
                break;
        }
        return convertView;
    }
    /**
     * Built by getView for each new row. The constructor's ButterKnife.bind call runs
     * TcListAdapter$ViewHolder$$ViewBinder.bind to fill the three fields.
     */
    static class ViewHolder{
        @Bind(R.id.tv_tcName1)
        TextView tvTcName1;
        @Bind(R.id.TC_homeDoctor)
        RelativeLayout TCHomeDoctor;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
