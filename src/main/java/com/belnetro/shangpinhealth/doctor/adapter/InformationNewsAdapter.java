/*
 * Shows a news list whose rows bind a title, the creation time, a summary and a thumbnail loaded
 * with the application's banner display options. getCount is not overridden here, so it comes from
 * SuperBaseAdapter, which receives the same list. Tapping a row builds an InformationZiXunBean
 * from the news item and opens InformationDetailsActivity. HealthInformationAdapter performs the
 * same hand-off.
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
import com.belnetro.shangpinhealth.doctor.bean.InformationNewsBean;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InformationNewsAdapter extends SuperBaseAdapter {
    private Context context;
    private List<InformationNewsBean> dataList;

    /**
     * The list is raw; its elements must be InformationNewsBean, or the assignment at bind time
     * throws ClassCastException.
     */
    public InformationNewsAdapter(List dataList,Context context) {
        super(dataList,context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_information_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener opens the item bound at this position.
        final InformationNewsBean bean = dataList.get(position);

        viewHolder.title.setText(bean.getTitle());
        // The creation time is shown exactly as received, with no formatting.
        viewHolder.createdAt.setText(bean.getCreatedAt());
        viewHolder.content.setText(bean.getSummary());
        ImageLoader.getInstance().displayImage(bean.getThumbnailUrl(), viewHolder.thumbnailUrl, ShangPinApplication.getInstance().bannerOptions);

        // Replaced on every bind, so a recycled row always opens its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                InformationZiXunBean data = new InformationZiXunBean();
                data.setSummary(bean.getSummary());
                data.setId((bean.getNewsId()) + "");
                data.setZixunDate(bean.getCreatedAt());
                data.setZixunImage(bean.getThumbnailUrl());
                data.setZixunTitle(bean.getTitle());
                intent.putExtra("bean", data);
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Static so the holder holds no reference to the adapter; the fields are package-private
     * because the ViewBinder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.information_list_item_image)
        ImageView thumbnailUrl;
        @Bind(R.id.information_list_item_title)
        TextView title;
        @Bind(R.id.information_list_item_content)
        TextView content;
        @Bind(R.id.information_list_item_data)
        TextView createdAt;

        ViewHolder(View view) {
            // Fills the four fields through InformationNewsAdapter$ViewHolder$$ViewBinder; a
            // missing id in the layout throws here.
            ButterKnife.bind(this, view);
        }
    }
}
