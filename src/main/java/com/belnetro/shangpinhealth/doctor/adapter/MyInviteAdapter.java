/*
 * Shows a list of invited people, one row per MyInviteInfo in the list passed to the constructor.
 * The inviteType chosen at construction decides what a row shows: type 2 shows a post title and a
 * certification status held as a string code, and any other type shows gender, age and an
 * activation status held as an int code. Every row also shows the name, the invite time and a
 * photo loaded through the application's image loader. The adapter keeps the caller's list
 * reference and reads it on each call.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.MyInviteInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;

import java.util.List;

public class MyInviteAdapter extends BaseAdapter {
    private Context context;
    private List<MyInviteInfo> dataList;
    /**
     * Selects the row display mode; only the value 2 is treated specially, and every other value
     * gets the gender, age and activation display.
     */
    private int inviteType;

    public MyInviteAdapter(Context context, List<MyInviteInfo> dataList, int inviteType) {
        this.context = context;
        this.dataList = dataList;
        this.inviteType = inviteType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MyInviteInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // a new row is inflated for every item
        if (viewHolder == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_invite_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyInviteInfo bean = dataList.get(position);
        if (inviteType == 2) {//显示职务,不显示年龄
            // A null or empty title hides the gender view, which in this mode carries the post
            // title instead of a gender.
            if (bean.getPostTitleName() != null && !bean.getPostTitleName().equals("")) {
                viewHolder.gender.setVisibility(View.VISIBLE);
                viewHolder.gender.setText(bean.getPostTitleName());
            } else {
                viewHolder.gender.setVisibility(View.GONE);
            }
            viewHolder.age.setVisibility(View.GONE);
            // Codes 0, 1 and 3 share the assist color and only 2 gets assist3_color; any other
            // code leaves the text and color the freshly inflated layout starts with.
            switch (bean.getDaStatus()) {
                case "0":
                    viewHolder.tv_statu.setText("未认证");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist_color));
                    break;
                case "1":
                    viewHolder.tv_statu.setText("认证中");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist_color));
                    break;
                case "2":
                    viewHolder.tv_statu.setText("认证通过");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist3_color));
                    break;
                case "3":
                    viewHolder.tv_statu.setText("认证未通过");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist_color));
                    break;
            }
        } else {
            // Gender 0 and 1 map to female and male; any other value hides the view.
            if (bean.getGender() == 0) {
                viewHolder.gender.setText("女");
            } else if (bean.getGender() == 1) {
                viewHolder.gender.setText("男");
            } else {
                viewHolder.gender.setVisibility(View.GONE);
            }
            // An age of 0 is treated as unknown and hides the age view.
            if (bean.getAge() != 0) {
                viewHolder.age.setVisibility(View.VISIBLE);
                viewHolder.age.setText(Global.getAge(bean.getAge()));
            } else {
                viewHolder.age.setVisibility(View.GONE);
            }
            // Only activation codes 0 and 1 are handled; other codes keep the layout's default
            // status text.
            switch (bean.getActStatus()) {
                case 0:
                    viewHolder.tv_statu.setText("未激活");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist_color));
                    break;
                case 1:
                    viewHolder.tv_statu.setText("激活");
                    viewHolder.tv_statu.setTextColor(context.getResources().getColor(R.color.assist3_color));
                    break;
            }
        }
        viewHolder.actualName.setText(bean.getActualName());
        // Shows only the first 16 characters of the timestamp, so the string must be at least that
        // long or substring throws.
        viewHolder.createdAt.setText("邀请日期:" + bean.getCreatedAt().substring(0, 16));
        ShangPinApplication.getImageLoader().displayImage(bean.getPhoto(), viewHolder.photo, UniversalImageLoaderOptions.getListOptions(R.drawable.login_pic_logo));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.actualName)
        TextView actualName;
        @Bind(R.id.gender)
        TextView gender;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.createdAt)
        TextView createdAt;
        @Bind(R.id.tv_statu)
        TextView tv_statu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
