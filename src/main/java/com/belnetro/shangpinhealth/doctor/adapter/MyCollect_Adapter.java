/*
 * Lists saved items (thumbnail, title, summary, creation time) from MyCollectBean rows and opens
 * InformationDetailsActivity when a row is tapped. The constructor passes the list and context to
 * SuperBaseAdapter and also keeps its own references for getView. On a tap the row's bean is
 * copied into an InformationZiXunBean, whose id comes from newsId when type is "1" and from
 * subjectId when type is "2".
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
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.bean.MyCollectBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollect_Adapter extends SuperBaseAdapter {

    private Context context;
    private List<MyCollectBean> dataList;
    /**
     * Compared with equals on every click, so it must be non-null; any value other than "1" or "2"
     * starts the activity with no extras.
     */
    private String type;
    public MyCollect_Adapter(List dataList, Context context, String type) {
        super(dataList, context);
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is built once per inflated view and kept in the tag, so recycled rows skip
        // the ButterKnife binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycollect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyCollectBean bean = dataList.get(position);
        viewHolder.tvCreatedAt.setText(bean.getCreatedAt());
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvSummary.setText(bean.getSummary());
        ImageLoader.getInstance().displayImage(bean.getThumbnailUrl(), viewHolder.imgThumbnailUrl, ShangPinApplication.getInstance().options);
        // Replaced on every bind, so a recycled row opens the bean at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,InformationDetailsActivity.class);
                InformationZiXunBean data =new InformationZiXunBean();
                if (type.equals("1")){
                    intent.putExtra("type", "1");
                    data.setSummary(bean.getSummary());
                    // The numeric id is turned into a string for the detail bean, so 15 becomes
                    // "15".
                    data.setId(String.valueOf(bean.getNewsId()));
                    data.setZixunDate( bean.getCreatedAt());
                    data.setZixunImage(bean.getThumbnailUrl());
                    data.setZixunTitle(bean.getTitle());
                    intent.putExtra("bean",data);
                }
                else if (type.equals("2")){
                    intent.putExtra("type", "2");
                    data.setSummary(bean.getSummary());
                    data.setId(String.valueOf(bean.getSubjectId()));
                    data.setZixunDate(bean.getCreatedAt());
                    data.setZixunImage(bean.getThumbnailUrl());
                    data.setZixunTitle(bean.getTitle());
                    intent.putExtra("bean",data);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields; they stay non-private so
     * that MyCollect_Adapter$ViewHolder$$ViewBinder can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.img_thumbnailUrl)
        ImageView imgThumbnailUrl;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_summary)
        TextView tvSummary;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
