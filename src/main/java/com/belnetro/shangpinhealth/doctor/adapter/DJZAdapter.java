/*
 * Shows service-order rows with the patient's avatar, name, gender, age, creation time, price and
 * an order-type icon with text. The item string on each DJZBean selects the icon and the content
 * text. It also decides what a tap does. Text-and-image and free-clinic orders open an
 * instant-messaging conversation, or first start the messaging SDK and a login dialog when not
 * logged in. The other order types open New_ServerOrderDetail_Activity with the order number and
 * an order-type label.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_ServerOrderDetail_Activity;
import com.belnetro.shangpinhealth.doctor.bean.DJZBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.util.List;

public class DJZAdapter extends SuperBaseAdapter {
    private List<DJZBean> dataList;
    private Context context;

    /**
     * The raw list is passed to SuperBaseAdapter and also kept here as dataList, so both refer to
     * the same list.
     */
    public DJZAdapter(List dataList, Context context) {
        super(dataList, context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_djz_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DJZBean bean = dataList.get(position);
        ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.imgHead, ShangPinApplication.getInstance().options);
        final String item = bean.getItem();
        // The switch on a String throws NullPointerException when item is null. An item matching
        // no case leaves imgPhoto and tvContent as a recycled row last set them.
        switch (item) {
            case "图文问诊":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_tuwen);
                holder.tvContent.setText(bean.getIllDescription());
                break;
            // Voice, video, registration and home-visit rows show the appointment time followed by
            // a fixed suffix, while text-and-image and free-clinic rows show the illness
            // description.
            case "语音问诊":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_dianhua);
                holder.tvContent.setText(bean.getAppointmentTime() + "问诊");
                break;
            case "视频问诊":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_shipin);
                holder.tvContent.setText(bean.getAppointmentTime() + "问诊");
                break;
            case "挂号":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_guahao);
                holder.tvContent.setText(bean.getAppointmentTime() + "挂号");
                break;
            case "上门诊断":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_shangmen);
                holder.tvContent.setText(bean.getAppointmentTime() + "上门问诊");
                break;
            case "义诊":
                holder.imgPhoto.setImageResource(R.drawable.iconfont_yizhen);
                holder.tvContent.setText(bean.getIllDescription());
                break;
        }
        holder.tvName.setText(bean.getActualName());
        holder.tvGender.setText(Global.getGender(bean.getGender()));
        holder.tvAge.setText(Global.getAge(bean.getAge()));
        holder.tvCreatedAt.setText(bean.getCreatedAt());
        // The total amount is turned into a String, formatted by Tools.formateRate, and has the
        // currency suffix "元" appended.
        holder.tvPrice.setText(Tools.formateRate(String.valueOf(bean.getTotalAmount())) + "元");
        // The listener is replaced on every bind and captures this row's bean and item, so a
        // recycled view always acts on the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.equals("图文问诊") || item.equals("义诊")) {
                    // The conversation is opened only when the messaging login flag in AccountInfo
                    // is already set.
                    if (AccountInfo.isLoginRongLian) {
                        String sessionID = "";
                        // The session id is the service order number when an illness description
                        // exists, otherwise "user" plus the user id; for user id 42 that gives
                        // "user42". The peer id passed first is always "user" plus the user id.
                        if (!Tools.isNullData(bean.getIllDescription())) {
                            sessionID = bean.getServiceOrderNo();
                        } else {
                            sessionID = "user" + bean.getUserId();
                        }
                        ECDeviceKit.getIMKitManager().startConversationActivity("user" + bean.getUserId(), bean.getActualName(), sessionID);
                    } else {
                        // When not logged in, the tap only starts the SDK under "doctor" plus the
                        // doctor id and shows the login dialog; no conversation is opened by this
                        // tap.
                        MainActivity.initRongLianSDK(context, "doctor" + AccountInfo.getDocId(context));
                        Global.showLoginDialog(context);
                    }
                } else {
                    Intent intent = new Intent(context, New_ServerOrderDetail_Activity.class);
                    intent.putExtra("orderNo", bean.getServiceOrderNo());
                    // Only voice and video orders get a startServerType, 1 and 2; registration and
                    // home-visit orders carry just orderNo and orderType.
                    switch (item) {
                        case "语音问诊":
                            intent.putExtra("orderType", "电话咨询订单");
                            intent.putExtra("startServerType", 1);
                            break;
                        case "视频问诊":
                            intent.putExtra("orderType", "视频咨询订单");
                            intent.putExtra("startServerType", 2);
                            break;
                        case "挂号":
                            intent.putExtra("orderType", "预约挂号订单");
                            break;
                        case "上门诊断":
                            intent.putExtra("orderType", "上门诊断订单");
                            break;
                    }
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_head)
        ImageView imgHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_gender)
        TextView tvGender;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;
        @Bind(R.id.img_photo)
        ImageView imgPhoto;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
