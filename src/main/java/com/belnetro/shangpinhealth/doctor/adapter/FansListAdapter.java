/*
 * Lists users for the fan and following screens. Each row has an avatar, a nickname and a follow
 * button whose text and background depend on the user's follow state and on the adapter's type.
 * Clicking the button passes the user id, the wanted action, this adapter's handler and the button
 * itself to CircleTopicUtils.followUser. When a message reaches the handler, it writes the new
 * follow state into the matching FansBean and redraws the list.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.FansBean;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 粉丝的适配器 
 */

public class FansListAdapter extends BaseAdapter {
    private List<FansBean> data;
    private Context context;
    /**
     * Zero is the default used by the two-argument constructor; any other value switches followed
     * users to the blue cancel-follow label.
     */
    private int type=0;//用来标识，粉丝列表的样式，关注列表的样式
    public FansListAdapter(Context context, List<FansBean> data) {
        this.context = context;
        this.data = data;
    }

    //关注列表，粉丝列表的适配器
    public FansListAdapter(Context context, List<FansBean> data,int type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (viewHolder == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_fanslist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FansBean bean = data.get(position);
        // The avatar loads asynchronously, using the display options shared through the
        // application instance.
        ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.ivFace, ShangPinApplication.getInstance().options);
        viewHolder.tvName.setText(bean.getNickname());
        // A state of 0 offers the follow action. States 1 and 2 show distinct followed labels on a
        // gray background when type is 0, and the same blue cancel label otherwise. Any other
        // value leaves the button as it was inflated.
        switch (bean.getIsFollowed()){
            case 0:
                viewHolder.tvGuanz.setText("+关注");
                viewHolder.tvGuanz.setBackgroundResource(R.drawable.shape_btn_blue2);
                break;
            case 1:
                if (type==0){
                    viewHolder.tvGuanz.setText("已关注");
                    viewHolder.tvGuanz.setBackgroundResource(R.drawable.shape_btn_gray2);
                }else {
                    viewHolder.tvGuanz.setText("取消关注");
                    viewHolder.tvGuanz.setBackgroundResource(R.drawable.shape_btn_blue2);
                }
                break;
            case 2:
                if (type==0){
                    viewHolder.tvGuanz.setText("互相关注");
                    viewHolder.tvGuanz.setBackgroundResource(R.drawable.shape_btn_gray2);
                }else {
                    viewHolder.tvGuanz.setText("取消关注");
                    viewHolder.tvGuanz.setBackgroundResource(R.drawable.shape_btn_blue2);
                }
                break;
        }
        final ViewHolder finalHolder = viewHolder;
        viewHolder.tvGuanz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Any nonzero state, 1 or 2, counts as followed, so a click sends action 0; state 0
               // sends action 1.
               if (bean.getIsFollowed()!=0){
                   //取消关注
                    CircleTopicUtils.followUser(context,0,bean.getBaseId(),handler,finalHolder.tvGuanz);
               }else {
                   //关注操作
                   CircleTopicUtils.followUser(context,1,bean.getBaseId(),handler,finalHolder.tvGuanz);
               }
            }
        });
        return convertView;
    }
    /**
     * Static, so it holds no reference to the adapter; its fields are filled through its
     * ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_face)
        CircleImage ivFace;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_guanz)
        TextView tvGuanz;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. A message's arg1 is matched against getBaseId, and its what becomes the
     * new isFollowed value; only the first matching user changes. For example, arg1 = 15 with what
     * = 0 puts user 15 back to the follow state. notifyDataSetChanged runs even when no user
     * matches.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBaseId()==msg.arg1){
                    data.get(i).setIsFollowed(msg.what);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    };
}
