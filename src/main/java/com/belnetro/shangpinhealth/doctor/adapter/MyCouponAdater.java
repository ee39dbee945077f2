/*
 * Lists coupons, each row showing the name, amount and expiry of a Coupon bean. Views come from
 * item_my_coupon, are cached in a ViewHolder the first time a row is inflated, and are refilled on
 * every getView call. getItem returns the Coupon itself, so a click handler can fetch the bean by
 * position.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.Coupon;

import java.util.List;

/**
 * 优惠券列表
 */
public class MyCouponAdater extends BaseAdapter {
    private Context context;
    private List<Coupon> list;

    public MyCouponAdater(Context context, List<Coupon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Coupon getItem(int position) {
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
            // Inflating against the parent without attaching keeps the row's own layout width and
            // height.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvLimitTime = (TextView) convertView.findViewById(R.id.tv_limitTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = list.get(position);
        holder.tvName.setText(coupon.getName());
        // A yuan sign is put before whatever getMoney returns, so 20 becomes ¥20; no number
        // formatting is applied.
        holder.tvMoney.setText("¥" + coupon.getMoney());
        // The expiry is shown after the label 有效期至： (valid until).
        holder.tvLimitTime.setText("有效期至：" + coupon.getLimitTime());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvLimitTime;
    }
}
