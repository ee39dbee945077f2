/*
 * Lists quick-consultation requests, one row per WenZhenBean, with the patient's name, the request
 * text, a shortened creation time, a photo and a price tag. Each bind also attaches a click
 * listener for that row's bean: when Global.isRealName and Global.isDoc are both true it opens
 * New_OrderDetailActivity with the order number, otherwise it shows Global's verification dialog.
 * Rows come from the local dataList field, which holds the list reference also handed to
 * SuperBaseAdapter.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_OrderDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Home_WZCenterAdapter extends SuperBaseAdapter {

    private List<WenZhenBean> dataList;
    private Context context;

    /**
     * The raw List is kept as List<WenZhenBean> with no check, so an element of another type fails
     * with ClassCastException only when getView reads it.
     */
    public Home_WZCenterAdapter(List dataList, Context context) {
        super(dataList, context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context,R.layout.item_home_wzcenter,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final WenZhenBean bean = dataList.get(i);
        holder.tvContent.setText(bean.getContent());
        holder.tvName.setText(bean.getActualName());
        String time = bean.getCreatedAt();
        // Keeps only the last nine characters of the creation time; for a 19-character value that
        // is characters 10 through 18. A non-null value shorter than nine characters makes
        // substring throw StringIndexOutOfBoundsException.
        if (time != null){
            time = time.substring(time.length()-9,time.length());
            holder.tvCreatedAt.setText(time);
        }else{
            holder.tvCreatedAt.setText("");
        }
        ImageLoader.getInstance().displayImage(bean.getPhoto(),holder.imgPhoto, ShangPinApplication.getInstance().options);
        // A zero charge shows "免费" (free) in one style and a positive charge shows "￥" plus the
        // value formatted by Tools.formateRate in another; a negative charge sets nothing, so a
        // recycled row keeps the previous row's price text and colours.
        double charge = bean.getOriginalCharge();
        if (charge == 0){
            holder.tvPrice.setText("免费");
            holder.tvPrice.setBackgroundResource(R.drawable.shape_roundcorner_blue);
            holder.tvPrice.setTextColor(Color.rgb(26, 160, 245));
        }else if (charge>0){
            holder.tvPrice.setText("￥"+Tools.formateRate(String.valueOf(charge)));
            holder.tvPrice.setBackgroundResource(R.drawable.shape_roundcorner_orange);
            holder.tvPrice.setTextColor(Color.rgb(245, 131, 0));
        }
        // The listener is set again on every bind, so a recycled row opens the order of the bean
        // it now shows, captured through the final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.isRealName && Global.isDoc){
                    Intent intent = new Intent(context, New_OrderDetailActivity.class);
                    intent.putExtra("orderNo", bean.getOrderNumber());
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }else{
                    // Without both flags, the dialog gets the text "进行快速问诊服务。" (to use the quick
                    // consultation service) and no activity starts.
                    Global.showRenZhenDialog(context, "进行快速问诊服务。");
                }

            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_photo)
        CircleImage imgPhoto;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
