/*
 * Renders InformationZiXunBean items as topic rows with an image, title, content and date, using
 * item_my_topic. It reads the same bean type as InformationListViewAdapter, but shows the full
 * text from getZixunContent instead of the summary. Images are loaded with the application-wide
 * display options rather than per-list options. Row views are found once and kept in a ViewHolder
 * tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的学术话题
 */
public class MyDelListAdapter extends BaseAdapter {
    private Context context;
    private List<InformationZiXunBean> list;

    public MyDelListAdapter(Context context, List<InformationZiXunBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InformationZiXunBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_topic, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four views are bound fresh on each call, so recycled rows never keep another topic's
        // text or image.
        InformationZiXunBean bean = list.get(position);
        holder.tvTitle.setText(bean.getZixunTitle());
        holder.tvContent.setText(bean.getZixunContent());
        holder.tvDate.setText(bean.getZixunDate());
        // The picture loads asynchronously; issuing the request on every bind retargets a reused
        // ImageView to this row's URL.
        ImageLoader.getInstance().displayImage(bean.getZixunImage(), holder.ivImage, ShangPinApplication.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
    }
}
