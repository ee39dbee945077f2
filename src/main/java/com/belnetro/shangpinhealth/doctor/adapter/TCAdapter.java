/*
 * Lists the service packages a patient has signed, showing each package's name, sign date and
 * remaining days, and opens TcDetailActivity for a package when its row is tapped. The list,
 * context, userId and patientType all come from the constructor. getView reads the row's bean by
 * position and binds it through a cached ViewHolder. The click handler forwards userId,
 * patientType and that bean's doctorServiceSetId as extras.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.TcDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.TCBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.List;

/**
 * 患者签约的套餐，点击查看该套餐的使用情况
 */
public class TCAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the list view refreshes.
     */
    private List<TCBean> dataList;
    private Context context;
    /**
     * userId and patientType are never displayed; every row click passes them unchanged to
     * TcDetailActivity.
     */
    private int userId;
    private int patientType;

    public TCAdapter(List<TCBean> dataList, Context context, int userId, int patientType) {
        this.dataList = dataList;
        this.context = context;
        this.userId = userId;
        this.patientType = patientType;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_tc, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip the four findViewById lookups
            // in ViewHolder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this row's bean.
        final TCBean bean = dataList.get(position);
        holder.tvServiceSetName.setText(Tools.formateNullData(bean.getServiceSetName()));
        holder.tvBeginDate.setText("签约时间：" + Tools.formateNullData(bean.getBeginDate()));
        // getDaysLeft is concatenated with no fallback, so a value of 30 shows as "剩余：30 天".
        holder.tvDaysLeft.setText("剩余：" + bean.getDaysLeft() + " 天");
        // A new listener replaces the old one on every bind, so a recycled view always opens the
        // package it currently shows.
        holder.rlTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TcDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("patientType", patientType);
                intent.putExtra("doctorServiceSetId", bean.getDoctorServiceSetId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rlTc;
        TextView tvServiceSetName;
        TextView tvBeginDate;
        TextView tvDaysLeft;

        ViewHolder(View view) {
            rlTc = (RelativeLayout) view.findViewById(R.id.rl_tc);
            tvServiceSetName = (TextView) view.findViewById(R.id.tv_serviceSetName);
            tvBeginDate = (TextView) view.findViewById(R.id.tv_beginDate);
            tvDaysLeft = (TextView) view.findViewById(R.id.tv_daysLeft);
        }
    }
}
