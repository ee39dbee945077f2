/*
 * Shows consultation history, one row per PatientInquiryHistory, with its title, creation time and
 * a photo loaded through Universal Image Loader. getView reads rows by position from the local
 * data field, which holds the same list reference passed to SuperBaseAdapter. Rows reuse recycled
 * views through a ViewHolder stored as the view's tag.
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
import com.belnetro.shangpinhealth.doctor.model.PatientInquiryHistory;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConsulationAdapter extends SuperBaseAdapter {
    private List<PatientInquiryHistory> data;
    private Context mContext;

    /**
     * The raw List is kept as List<PatientInquiryHistory> with no check, so an element of another
     * type fails with ClassCastException only when getView reads that row.
     */
    public ConsulationAdapter(List dataList, Context context) {
        super(dataList, context);
        this.data = dataList;
        this.mContext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; the holder goes into the tag so
        // later calls with this view skip both inflation and lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.imgHead = (CircleImage) convertView.findViewById(R.id.img_consultation);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_consultation_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_consultation_date);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PatientInquiryHistory bean = data.get(i);
        viewHolder.tvContent.setText(bean.getTitle());
        viewHolder.tvTime.setText(bean.getCreatedAt());
        ImageLoader.getInstance().displayImage(bean.getPhoto(),viewHolder.imgHead, ShangPinApplication.getInstance().options);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_consultation)
        CircleImage imgHead;
        @Bind(R.id.tv_consultation_name)
        TextView tvContent;
        @Bind(R.id.tv_consultation_date)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
