/*
 * Renders service orders as list rows showing the patient's photo, name, age, gender, order status
 * and a time line. The list and context are handed to SuperBaseAdapter and also kept here, and
 * getView reads the local list. The type given at construction picks how the time line is
 * labelled. Row views are reused through a ViewHolder whose fields ButterKnife fills from the row
 * layout.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.ServiceOrderBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务订单
 */
public class ServiceOrderAdapter extends SuperBaseAdapter {
    private Context context;
    private List<ServiceOrderBean> dataList;
    /**
     * A value of 1 labels the time as an appointment time (预约时间) and 2 as a purchase time (购买时间).
     * Any other value leaves the time text as whatever the reused row last held.
     */
    private int type;

    public ServiceOrderAdapter(List dataList, Context context, int type) {
        super(dataList, context);
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_serviceorder, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ServiceOrderBean bean = dataList.get(position);
        // Loads the photo through Universal Image Loader with the shared display options held by
        // the application instance.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.imgHead, ShangPinApplication.getInstance().options);
        viewHolder.tvName.setText(bean.getActualName());
        viewHolder.tvAge.setText(Global.getAge(bean.getAge()));
        viewHolder.tvGender.setText(Global.getGender(bean.getGender()));
        String serviceStatus = bean.getServiceStatus();
        // An empty status shows 未接单 (not yet accepted). Otherwise the status must be a numeric
        // string, since Integer.valueOf throws on anything else, and it is combined with the order
        // status to pick the label.
        if (!Tools.isNullData(serviceStatus)) {
            viewHolder.tvStatu.setText(Global.getOrderName(bean.getOrderStatus(), Integer.valueOf(serviceStatus)));
        } else {
            viewHolder.tvStatu.setText("未接单");
        }
        if (Tools.isNullData(bean.getAppointmentTimeFormat())) {
            viewHolder.tvTime.setVisibility(View.GONE);
        } else {
            // a recycled row may have been hidden before
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            if (type == 1) {
                viewHolder.tvTime.setText("预约时间：" + bean.getAppointmentTimeFormat());
            } else if (type == 2) {
                viewHolder.tvTime.setText("购买时间：" + bean.getAppointmentTimeFormat());
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_head)
        CircleImage imgHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_gender)
        TextView tvGender;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_statu)
        TextView tvStatu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
