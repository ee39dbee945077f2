/*
 * Shows the image-and-text blocks of an information detail page as
 * activity_information_details_item rows, one for each InformationDetailsBean. Views are looked up
 * once when a row is inflated from the activity's inflater and reused through the ViewHolder in
 * the tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.InformationDetailsBean;

import java.util.List;

/**
 * 资讯详情图文列表
 */
public class InformationDetailsAdapter extends BaseAdapter {
    private Activity activity;
    private List<InformationDetailsBean> data;

    public InformationDetailsAdapter(Activity activity, List<InformationDetailsBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InformationDetailsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_information_details_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.information_details_item_image);
            holder.content = (TextView) convertView.findViewById(R.id.information_details_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformationDetailsBean model = getItem(position);
        // setImageResource takes a drawable resource id, so getItemImage has to return a resource
        // id from the app's own resources, not a URL; these images come from the app package
        // rather than the network.
        holder.image.setImageResource(model.getItemImage());
        // Both fields are set on every bind, so a recycled row shows only the current block.
        holder.content.setText(model.getItemContent());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView content;
    }
}
