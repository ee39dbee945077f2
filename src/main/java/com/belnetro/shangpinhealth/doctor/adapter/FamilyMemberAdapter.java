/*
 * Binds the family members of a household user to item_family_member cells, each with a round head
 * image and a name. The ViewHolder finds both views in its constructor once per inflated row and
 * is kept in the row's tag for reuse. Names pass through Tools.formateNullData before display, and
 * head images load through the ImageLoader singleton with the application's shared display
 * options.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.FamilyMemberBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 家庭用户详情中的家庭成员（头像 + 姓名）
 */
public class FamilyMemberAdapter extends BaseAdapter {
    private List<FamilyMemberBean> dataList;
    private Context context;

    public FamilyMemberAdapter(List<FamilyMemberBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the FamilyMemberBean at that position typed as Object, so callers cast it.
     */
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyMemberBean bean = dataList.get(position);
        holder.tvName.setText(Tools.formateNullData(bean.getName()));
        // Issued on every bind, recycled cells included, so each cell is asked to show the current
        // member's head image.
        ImageLoader.getInstance().displayImage(bean.getHeadUrl(), holder.imgHead, ShangPinApplication.getInstance().options);
        return convertView;
    }

    static class ViewHolder {
        CircleImage imgHead;
        TextView tvName;

        ViewHolder(View view) {
            imgHead = (CircleImage) view.findViewById(R.id.img_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
