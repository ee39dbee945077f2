/*
 * Renders video consultation requests as list rows with the patient's photo, name, gender, age,
 * appointment time and status. getView reuses rows through a ViewHolder filled by ButterKnife. It
 * reads each AdvisoryList through getItem and formats age, gender and status through Global.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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

/**
 * 视频会诊
 */
public class VideoConsultingAdapter extends BaseAdapter {
    private List<AdvisoryList> dataList;
    private Context context;

    public VideoConsultingAdapter(Context context, List<AdvisoryList> data) {
        this.context = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives. getItem
        // and getView are then asked only for positions below this count.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_consultation, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AdvisoryList bean = (AdvisoryList) getItem(i);
        viewHolder.name.setText(bean.getActualName());
        viewHolder.age.setText(Global.getAge(bean.getAge()));
        viewHolder.gender.setText(Global.getGender(bean.getGender()));
        viewHolder.appointmentTimeFormat.setText("预约时间：" + bean.getAppointmentTimeFormat());
        // The service status must be a numeric string, because Integer.valueOf throws on null or
        // non-digit text. ServiceOrderAdapter, by contrast, checks for an empty status first.
        viewHolder.status.setText(Global.getOrderName(bean.getOrderStatus(), Integer.valueOf(bean.getServiceStatus())));
        // The photo loads asynchronously with the application's shared display options, so the
        // text fields appear before the image.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.img, ShangPinApplication.getInstance().options);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_video)
        CircleImage img;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.gender)
        TextView gender;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.tv_appointmentTimeFormat)
        TextView appointmentTimeFormat;
        @Bind(R.id.tv_status_video)
        TextView status;
        @Bind(R.id.rl_consulation_phone)
        RelativeLayout rlConsulationPhone;
        /**
         * ButterKnife.bind fills the annotated fields, so the holder must be built from a view
         * inflated from item_video_consultation.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
