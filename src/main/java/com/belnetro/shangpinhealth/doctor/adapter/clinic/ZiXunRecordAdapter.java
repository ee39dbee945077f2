/*
 * Binds consultation records to list rows and turns a tap on a row into the matching next screen.
 * getView fills the photo, name, gender, age, time, a type icon with a detail line, and a status
 * line from one record. The chosen case depends on the record's item label. A tap on a voice or
 * video record opens the order detail screen with that order's number and a type code. A tap on a
 * text or free record opens an IM conversation with the patient, or asks the doctor to log in
 * first if the IM session is not active. The record list is shared with SuperBaseAdapter through
 * the constructor.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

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
import com.belnetro.shangpinhealth.doctor.bean.ZiXunRecordBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.util.List;

public class ZiXunRecordAdapter extends SuperBaseAdapter {
    /**
     * Same list the superclass receives, kept here with its element type so getView can read
     * record fields.
     */
    private List<ZiXunRecordBean> dataList;
    private Context context;

    public ZiXunRecordAdapter(List dataList, Context context) {
        // The superclass gets the list and context first; this class keeps its own references to
        // both.
        super(dataList, context);
        this.dataList = dataList;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound through ButterKnife in the ViewHolder constructor; a
        // reused row gets its holder back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zixunrecord, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZiXunRecordBean bean = dataList.get(position);
        // The photo loads through the shared ImageLoader with the application's display options.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.imgHead, ShangPinApplication.getInstance().options);
        holder.tvName.setText(bean.getActualName());
        holder.tvGender.setText(Global.getGender(bean.getGender()));
        holder.tvAge.setText(Global.getAge(bean.getAge()));
        holder.tvTime.setText(bean.getUpdatedAt());
        // Minutes shown for call records. When payStatus is above 9 the full ordered amount
        // counts; otherwise only the used part does. Example: ordered 30, remaining 12 gives 30
        // when payStatus is 10 and 18 when payStatus is 5.
        int talkTime;
        if(bean.getPayStatus()>9){
            talkTime = bean.getOrderedNumber();
        }else {
            talkTime = bean.getOrderedNumber() - bean.getRemainingNumber();
        }
        // The voice and video labels show the call minutes with their own icon, and both text
        // labels show the illness description. An item matching no label leaves imgType and tvType
        // as the reused row last set them.
        switch (bean.getItem()){
            case "语音问诊":
                holder.imgType.setImageResource(R.drawable.icon_srys_dianhua);
                holder.tvType.setText("通话时间："+ talkTime +"分钟");
                break;
            case "图文问诊":
            case "义诊":
                holder.imgType.setImageResource(R.drawable.ic_tuwen);
                holder.tvType.setText(bean.getIllDescription());
                break;
            case "视频问诊":
                holder.imgType.setImageResource(R.drawable.ic_ship);
                holder.tvType.setText("通话时间："+ talkTime +"分钟");
                break;
        }
        // The status text comes from Global.getOrderName using the order status and the service
        // status as an Integer; Integer.valueOf throws NumberFormatException when it is given a
        // string that is not a number.
        holder.tvStatu.setText(Global.getOrderName(bean.getOrderStatus(), Integer.valueOf(bean.getServiceStatus())));
        // A fresh listener is set on each bind and replaces the previous one, so a reused row acts
        // on the record bound to it now, through the captured final bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (bean.getItem()){
                    case "语音问诊":
                        Intent voiceintent = new Intent(context, New_ServerOrderDetail_Activity.class);
                        voiceintent.putExtra("orderNo", bean.getServiceOrderNo());
                        voiceintent.putExtra("orderType", "电话咨询订单");
                        // startServerType is 1 for voice and 2 for video; the orderType string
                        // tells the detail screen which kind of order this is.
                        voiceintent.putExtra("startServerType", 1);
                        context.startActivity(voiceintent);
                        break;
                    case "视频问诊":
                        Intent videointent = new Intent(context, New_ServerOrderDetail_Activity.class);
                        videointent.putExtra("orderNo", bean.getServiceOrderNo());
                        videointent.putExtra("orderType", "视频咨询订单");
                        videointent.putExtra("startServerType", 2);
                        context.startActivity(videointent);
                        break;
                    case "图文问诊":
                    case "义诊":
                        // The chat opens only while the IM login flag is set. Otherwise the SDK is
                        // started for this doctor's account and a login dialog is shown, and the
                        // conversation is not opened on this tap.
                        if (AccountInfo.isLoginRongLian) {
                            String sessionID = "";
                            // The session id is the service order number when the illness
                            // description is present, and "user" plus the user id when it is not.
                            // The peer id is always "user" plus the user id.
                            if(!Tools.isNullData(bean.getIllDescription())) {
                                sessionID = bean.getServiceOrderNo();
                            }else {
                                sessionID = "user" + bean.getUserId();
                            }
                            ECDeviceKit.getIMKitManager().startConversationActivity("user" + bean.getUserId(),
                                    bean.getActualName(),sessionID);
                        } else {
                            MainActivity.initRongLianSDK(context, "doctor" + AccountInfo.getDocId(context));
                            Global.showLoginDialog(context);
                        }
                        break;
                }

            }
        });
        return convertView;
    }

    /**
     * The fields have package access so the ButterKnife binder can assign them. The constructor
     * binds them from the row view it is given.
     */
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
        @Bind(R.id.img_type)
        ImageView imgType;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_statu)
        TextView tvStatu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
