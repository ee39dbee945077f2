/*
 * Lists the people the user follows: each row shows a circular photo loaded through Universal
 * Image Loader and the bean's actual name. getItem returns the typed bean, which getView reuses,
 * and a null list counts as empty.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.MyAttentionBean;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的关注: photo and name of each followed person.
 */
public class MyAttention2Adapter extends BaseAdapter {
    private List<MyAttentionBean> dataList;
    private Context context;

    public MyAttention2Adapter(List<MyAttentionBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyAttentionBean getItem(int position) {
        // Typed return so getView and callers need no cast.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_attention2, null);
            viewHolder = new ViewHolder();
            // Views are looked up only when a row is inflated and then reused through the tag.
            viewHolder.img = (CircleImage) convertView.findViewById(R.id.img);
            viewHolder.info = (TextView) convertView.findViewById(R.id.info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyAttentionBean bean = getItem(position);
        // Set on every bind so a recycled row never keeps a name from another position.
        viewHolder.info.setText(bean.getActualName());
        // The photo URL is reloaded on every bind, which repoints the recycled CircleImage at this
        // row's photo.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.img, ShangPinApplication.getInstance().options);
        return convertView;
    }

    static class ViewHolder {
        CircleImage img;
        TextView info;
    }
}
