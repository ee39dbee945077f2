/*
 * Lists hospitals for selection, each row showing a picture, the hospital name and its degree from
 * a HospitalInfo bean, inflated from item_select_hospital. The three views are found once per
 * inflated row and kept in a ViewHolder tag. Every getView call rebinds them for the requested
 * position. getItem hands back the HospitalInfo, so a click handler can read the chosen hospital
 * by position.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.HospitalInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 医院列表
 */
public class SelectHospitalAdapter extends BaseAdapter {
    private List<HospitalInfo> list;
    private Context context;

    public SelectHospitalAdapter(List<HospitalInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HospitalInfo getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_hospital, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDegree = (TextView) convertView.findViewById(R.id.tv_degree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and image are set on every call, so a recycled row shows only this position's
        // hospital.
        HospitalInfo info = list.get(position);
        holder.tvName.setText(info.getHospitalName());
        holder.tvDegree.setText(info.getHospitalDegree());
        // The image loads asynchronously with the application's shared display options. Reissuing
        // the request per bind replaces any picture left from the row's previous hospital.
        ImageLoader.getInstance().displayImage(info.getImageUrl(), holder.ivImage, ShangPinApplication.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvDegree;
    }
}
