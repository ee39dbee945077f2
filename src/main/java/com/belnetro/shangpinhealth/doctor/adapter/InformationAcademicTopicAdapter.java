/*
 * Lists academic topics as activity_information_list_item rows with image, title, summary and date
 * taken from each InformationZiXunBean. The ViewHolder is built once per inflated row from the
 * activity's inflater and reused through the row's tag. Null text fields are shown as empty
 * strings, and the image loads through the ImageLoader singleton with the application's shared
 * display options.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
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
 * 学术话题列表
 */
public class InformationAcademicTopicAdapter extends BaseAdapter {
    private Activity activity;
    private List<InformationZiXunBean> data;

    public InformationAcademicTopicAdapter(Activity activity, List<InformationZiXunBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InformationZiXunBean getItem(int position) {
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
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_information_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.information_list_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.information_list_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.information_list_item_content);
            holder.date = (TextView) convertView.findViewById(R.id.information_list_item_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformationZiXunBean model = getItem(position);
        // Each text is set on every bind, with null turned into an empty string, so a recycled row
        // never keeps text from the row it showed before.
        holder.title.setText(model.getZixunTitle() == null ? "" : model.getZixunTitle());
        holder.content.setText(model.getSummary() == null ? "" : model.getSummary());
        holder.date.setText(model.getZixunDate() == null ? "" : model.getZixunDate());
        // The image request is also made on every bind, so recycled rows are pointed at the
        // current item's image.
        ImageLoader.getInstance().displayImage(model.getZixunImage(), holder.image,
                ShangPinApplication.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView date;
    }
}
