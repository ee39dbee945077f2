/*
 * Shows a list of service orders and opens the order detail screen when a row is tapped. Rows are
 * recycled through the view tag, so every bind rewrites the text, status color, photo and click
 * listener of the reused row. The click listener captures the row's OrderBean and turns it into
 * extras for New_ServerOrderDetail_Activity. These are the order number, an order type looked up
 * from the number's two-character prefix, and, for six consultation item names, a start type.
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
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_ServerOrderDetail_Activity;
import com.belnetro.shangpinhealth.doctor.bean.OrderBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务列表Adapter
 */
public class MyOrderAdater extends SuperBaseAdapter {
    private List<OrderBean> dataList;
    private Context context;

    /**
     * The raw list is shared with SuperBaseAdapter and also kept here; its elements must be
     * OrderBean, since getView reads each one as that type.
     */
    public MyOrderAdater(List dataList, Context context) {
        super(dataList, context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderBean bean = dataList.get(position);
        viewHolder.tvActualName.setText(bean.getActualName());
        viewHolder.tvAge.setText(Global.getAge(bean.getAge()));
        viewHolder.tvGender.setText(Global.getGender(bean.getGender()));
        viewHolder.tvAppointmentTime.setText("预约时间：" + bean.getCreatedAt());
        viewHolder.tvStatu.setText(Global.getOrderName(bean.getOrderStatus(), Integer.valueOf(bean.getServiceStatus())));
        // Order status 1 is shown in blue and every other status in the secondary text color,
        // which also resets a recycled row that was blue before.
        if(bean.getOrderStatus()==1){
            viewHolder.tvStatu.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            viewHolder.tvStatu.setTextColor(context.getResources().getColor(R.color.main2_text_color));
        }
        viewHolder.tvItem.setText(Tools.formateNullData(bean.getItem()));
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.imgPhoto, ShangPinApplication.getInstance().options);
        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // order it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderdetail_intent = new Intent(context, New_ServerOrderDetail_Activity.class);
                orderdetail_intent.putExtra("orderNo", bean.getServiceOrderNo());
                // The order type comes from GET_ORDERTYPE keyed by the first two characters of the
                // order number, which must therefore be at least two characters long.
                orderdetail_intent.putExtra("orderType", Global.GET_ORDERTYPE.get(bean.getServiceOrderNo().substring(0, 2)));
                // Items other than the six listed add no startServerType extra. A null item adds
                // none either.
                switch (String.valueOf(bean.getItem())) {
                    case "语音问诊":
                    case "私人医生语音问诊":
                        // The extra is 1 for voice, 2 for video and 3 for text-and-image
                        // consultations, and the private-doctor variant of each shares its code.
                        orderdetail_intent.putExtra("startServerType", 1);
                        break;
                    case "视频问诊":
                    case "私人医生视频问诊":
                        orderdetail_intent.putExtra("startServerType", 2);
                        break;
                    case "图文问诊":
                    case "私人医生图文问诊":
                        orderdetail_intent.putExtra("startServerType", 3);
                        break;
                }
                context.startActivity(orderdetail_intent);
            }
        });
        return convertView;
    }

    static
    class ViewHolder {
        @Bind(R.id.img_photo)
        CircleImage imgPhoto;
        @Bind(R.id.et_hospitalName)
        TextView tvActualName;//名字
        @Bind(R.id.tv_gender)
        TextView tvGender;//性别
        @Bind(R.id.tv_age)
        TextView tvAge;//年龄
        @Bind(R.id.tv_item)
        TextView tvItem;//服务内容
        @Bind(R.id.tv_statu)
        TextView tvStatu;
        @Bind(R.id.tv_appointmentTime)
        TextView tvAppointmentTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
