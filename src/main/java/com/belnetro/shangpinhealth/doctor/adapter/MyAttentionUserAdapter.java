/*
 * Shows the users being followed, one row per UserInfo with a name and a head picture. getView
 * inflates item_my_attention_user against the parent without attaching it, so the row keeps its
 * layout params. The two views are cached in a ViewHolder tag. The picture is fetched through the
 * global ImageLoader, using the shared display options held by the ShangPinApplication instance.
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
import com.belnetro.shangpinhealth.doctor.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我关注的用户
 */
public class MyAttentionUserAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfo> list;

    public MyAttentionUserAdapter(Context context, List<UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserInfo getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_attention_user, parent, false);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the public fields name and headPicUrl directly rather than through getters.
        UserInfo user = list.get(position);
        holder.tvName.setText(user.name);
        // The image request is issued on every bind, so a recycled ImageView is pointed at this
        // row's URL instead of keeping the previous user's picture.
        ImageLoader.getInstance().displayImage(user.headPicUrl, holder.ivHead, ShangPinApplication.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvName;
    }
}
