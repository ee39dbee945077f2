/*
 * Lists the served appointments of a package, one Tc_ServiceBean per row: patient photo, name,
 * service type, date and duration. Photos load through Universal Image Loader with the
 * application's shared options. Views are inflated once per row and cached in ViewHolder, and a
 * null list counts as empty.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.Tc_ServiceBean;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务项目: one served appointment of a package per row.
 */
public class TC_ServiceAdapter extends BaseAdapter {
    private List<Tc_ServiceBean> dataList;
    private Context context;

    public TC_ServiceAdapter(List<Tc_ServiceBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Tc_ServiceBean getItem(int position) {
        // Typed return lets getView read bean fields without a cast.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Lookups happen only here, so each recycled row reuses its cached views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_service, null);
            viewHolder = new ViewHolder();
            viewHolder.imgPhoto = (CircleImage) convertView.findViewById(R.id.img_photo);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Tc_ServiceBean bean = getItem(position);
        // Reloaded on every bind so a recycled image shows the current patient's photo.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.imgPhoto, ShangPinApplication.getInstance().options);
        viewHolder.tvName.setText(bean.getPatientName());
        viewHolder.tvType.setText(bean.getServiceType());
        viewHolder.tvDate.setText(bean.getServiceDate());
        // The duration is shown in minutes, e.g. 30 gives "30分钟"; a null value would show as
        // "null分钟" through string concatenation.
        viewHolder.tvTime.setText(bean.getServiceTime() + "分钟");
        return convertView;
    }

    /**
     * The five views are filled in once when the row is inflated and are reused afterwards.
     */
    static class ViewHolder {
        CircleImage imgPhoto;
        TextView tvName;
        TextView tvType;
        TextView tvDate;
        TextView tvTime;
    }
}
