/*
 * Lists red packets with name, amount and expiry, reusing the item_my_coupon row layout and its
 * view ids tv_name, tv_money and tv_limitTime. Binding mirrors MyCouponAdater; only the bean type
 * is RedPacket. The constructor takes the list before the context, the reverse of the coupon
 * adapter's order.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;

import java.util.List;

/**
 * 医疗金(红包)列表
 */
public class MyRedPacketAdapter extends BaseAdapter {
    private List<RedPacket> list;
    private Context context;

    public MyRedPacketAdapter(List<RedPacket> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RedPacket getItem(int position) {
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
            // Because the layout is shared, changing an id or view in item_my_coupon affects both
            // this list and the coupon list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvLimitTime = (TextView) convertView.findViewById(R.id.tv_limitTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedPacket redPacket = list.get(position);
        holder.tvName.setText(redPacket.getName());
        // Same text rules as for coupons: ¥ goes before the amount, and 有效期至： goes before the
        // expiry date.
        holder.tvMoney.setText("¥" + redPacket.getMoney());
        holder.tvLimitTime.setText("有效期至：" + redPacket.getLimitTime());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvLimitTime;
    }
}
