/*
 * Shows a list of ContractListBean entries, one row per bean, with photo, name, signing date, days
 * left, address and family member count. Tapping a row opens the member detail screen. getView
 * reuses a recycled row and its ViewHolder through the view tag, then sets every field again from
 * the bean at that position. The list passed to the constructor goes to the superclass and is also
 * kept in the local dataList field that the rows read.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
import com.belnetro.shangpinhealth.doctor.bean.ContractListBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubscriberAdapter extends SuperBaseAdapter {
    private Context context;

    public SubscriberAdapter(List dataList, Context context) {
        super(dataList, context);
        // Kept here as ContractListBean entries so that getView can read typed beans by position.
        // An element of any other type would fail the assignment there.
        this.dataList = dataList;
        this.context = context;

    }

    private List<ContractListBean> dataList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated only when convertView is null. Otherwise the holder stored in its
        // tag is reused, so every field below must be set on each call to replace the previous
        // bean's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscriber_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
       final ContractListBean bean = dataList.get(position);
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.imgPhoto);
        viewHolder.tvActualName.setText(bean.getActualName());
        viewHolder.tvBeginDate.setText("签约时间：" + Tools.formateNullData(bean.getBeginDate()));
        viewHolder.tvDaysLeft.setText("剩余：" + Tools.formateNullData(String.valueOf(bean.getDaysLeft())) + " 天");

        viewHolder.tvAddress.setText(Tools.formateNullData(bean.getAddress()));
        viewHolder.tvFamilyMembersCount.setText(String.valueOf(bean.getFamilyMembersCount()));
        // Each bind puts a new listener in place of the old one. Because it captures the final
        // bean, a recycled row opens the detail for the bean it now shows, passing that bean's
        // user id and patientType 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到家庭会员个人详情
                Intent intent = new Intent(context,PatientDetail_HomeUser_Activity.class);
                intent.putExtra("userId",bean.getUserId());
                intent.putExtra("patientType",1);
context.startActivity(intent);
            }
        });

        return convertView;

    }

    static class ViewHolder {

        @Bind(R.id.et_hospitalName)
        TextView tvActualName;
        @Bind(R.id.img_photo)
        CircleImage imgPhoto;
        @Bind(R.id.tv_beginDate)
        TextView tvBeginDate;
        @Bind(R.id.tv_familyMembersCount)
        TextView tvFamilyMembersCount;
        @Bind(R.id.tv_daysLeft)
        TextView tvDaysLeft;
        @Bind(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
