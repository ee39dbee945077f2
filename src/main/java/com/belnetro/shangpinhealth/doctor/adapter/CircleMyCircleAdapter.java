/*
 * Binds the user's circles to circle_mycircle_item rows showing logo, community name and topic
 * count. getView builds the ViewHolder only when a row is first inflated from the activity's
 * inflater and reuses it from the tag afterwards. Logos load through the application's shared
 * image loader with its shared display options.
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
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;

import java.util.List;

/**
 * Description: 圈子列表adapter
 */
public class CircleMyCircleAdapter extends BaseAdapter {
    private Activity activity;
    private List<CircleBean> list;

    public CircleMyCircleAdapter(Activity activity, List<CircleBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the three views that are found once per inflated row.
     */
    class ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.circle_mycircle_item, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.circle_mycircle_item_iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.circle_mycircle_item_tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.circle_mycircle_item_tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleBean data = getItem(position);
        ShangPinApplication.getImageLoader().displayImage(data.getLogoUrl(), holder.iv_logo,
                ShangPinApplication.getInstance().options);
        holder.tv_name.setText("" + data.getCommunityName());
        // Counts strictly above 10000 are shown in units of 万 using integer division, which drops
        // the remainder: 25000 shows 话题 2万 and 19999 shows 话题 1万, while exactly 10000 takes the
        // else branch and shows 话题 10000.
        if (data.getTopicsNum() > 10000) {
            holder.tv_num.setText("话题 " + data.getTopicsNum() / 10000 + "万");
        } else {
            holder.tv_num.setText("话题 " + data.getTopicsNum());
        }
        return convertView;
    }
}
