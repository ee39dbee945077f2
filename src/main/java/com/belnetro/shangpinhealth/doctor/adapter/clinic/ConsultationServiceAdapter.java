/*
 * Lists photo-advisory orders, one row per AdvisoryList, showing name, gender, age, a status line,
 * the appointment time and a photo. Gender, age and status text come from Global helpers, and the
 * status combines the order status with the parsed service status. getCount treats a null list as
 * empty, while getItem expects a non-null list and a valid index. Recycled rows keep their
 * ViewHolder in the view's tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.model.AdvisoryList;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConsultationServiceAdapter extends BaseAdapter {
    private List<AdvisoryList> data;
    private Context mContext;

    public ConsultationServiceAdapter(Context mContext, List<AdvisoryList> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_advisory, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AdvisoryList bean = (AdvisoryList) getItem(i);
        viewHolder.name.setText(bean.getActualName());
        viewHolder.sex.setText(Global.getGender(bean.getGender()));
        viewHolder.age.setText(Global.getAge(bean.getAge()));
        // The service status arrives as text: the literal word "null" marks a missing status and
        // shows "未接单" (order not taken); any other value must be a decimal integer, as
        // Integer.valueOf throws NumberFormatException otherwise, and a null reference throws on
        // equals.
        String serviceStatus = bean.getServiceStatus();
        if (!serviceStatus.equals("null")) {
            int type = bean.getOrderStatus();
            int status = Integer.valueOf(serviceStatus);
            // Global.getOrderName turns the pair of order status and service status into the label
            // shown in the time view.
            String resultStatus = Global.getOrderName(type, status);
            viewHolder.time.setText(resultStatus);
        } else {
            viewHolder.time.setText("未接单");
        }
        // Prefixes the formatted appointment time with a label that reads "appointment
        // registration time:".
        viewHolder.content.setText("预约挂号时间：" + bean.getAppointmentTimeFormat());
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.img, ShangPinApplication.getInstance().options);
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; the constructor fills all six
     * views through ButterKnife.
     */
    class ViewHolder {
        @Bind(R.id.im_photo_advisory)
        CircleImage img;
        @Bind(R.id.name_photo_advisory)
        TextView name;
        @Bind(R.id.sex_photo_advisory)
        TextView sex;
        @Bind(R.id.age_photo_advisory)
        TextView age;
        @Bind(R.id.time_photo_advisory)
        TextView time;
        @Bind(R.id.content_photo_advisory)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
