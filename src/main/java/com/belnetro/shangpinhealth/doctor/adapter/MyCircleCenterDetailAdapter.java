/*
 * Binds circle topic rows (author photo, name, time, location, counters, text and picture grid)
 * from MyCircleCenterDetailBean items into the circle_myattention_item layout. The type passed to
 * the constructor decides how each row behaves. getView reuses one ViewHolder per recycled row,
 * fills it, and passes the row's views plus mHandler to CircleTopicUtils helpers for delete,
 * follow, share and like actions. mHandler edits the shared list in place and refreshes the list
 * view. initGv stores the row's picture list in gv_list, which the share setup later in the same
 * getView call reads, so that order must hold.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.MyCircleCenterDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.UserDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.utils.ExDateUtil;
import com.belnetro.shangpinhealth.doctor.utils.ListViewUtil;
import com.belnetro.shangpinhealth.doctor.utils.TextViewFixTouchConsume;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class MyCircleCenterDetailAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, not copied, so the removals and follow-state edits made in mHandler also
     * change the caller's list.
     */
    private List<MyCircleCenterDetailBean> list;
    /**
     * Selects the per-row behaviour in getView: 1, 2 or 3. Any other value, including the default
     * 0 from the two-argument constructor, skips all three branches, so no photo click or
     * attention button is set up.
     */
    private int type;
    /**
     * Picture URLs of the row bound most recently; initGv overwrites it on every getView and the
     * share setup reads it right after.
     */
    private List<String> gv_list;
    /**
     * Read only when type is 3, where a value of 1 leaves the author photo without a click
     * listener; defaults to 0.
     */
    private int center_type;
    /**
     * Empty by default; a non-empty value makes the content text use setTextStyle2 with this title
     * instead of setTextStyle.
     */
    private String title="";

    /**
     * The raw List is accepted unchecked, so its items must still be MyCircleCenterDetailBean or
     * the cast in getView fails at bind time; type stays 0.
     */
    public MyCircleCenterDetailAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public MyCircleCenterDetailAdapter(Activity activity, List<MyCircleCenterDetailBean> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    public MyCircleCenterDetailAdapter(Activity activity, List<MyCircleCenterDetailBean> list,
                                       int type, int center_type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.center_type = center_type;
    }

    public MyCircleCenterDetailAdapter(Activity activity, List<MyCircleCenterDetailBean> list,
                                       int type, String title) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.title = title;
    }

    @Override
    public int getCount() {
        // Counts the live list, so a row removed by mHandler is gone from the count before
        // notifyDataSetChanged redraws.
        return list.size();
    }

    @Override
    public MyCircleCenterDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the cached holder is reused and
        // values from the previously shown row stay until they are overwritten below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.circle_myattention_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final MyCircleCenterDetailBean data = getItem(position);
        //九宫格
        initGv(holder, data);
//        image
        ImageLoader.getInstance().displayImage(data.getPhoto(), holder.iv_photo, ShangPinApplication.getInstance().options);
//        姓名
        holder.tv_name.setText("" + data.getNickname());
//        时间
        try {
            // Parses createdAt with Tools.getFormat3, then ExDateUtil formats the milliseconds
            // with style 3; on ParseException the stack trace is printed and tv_time keeps its
            // previous text.
            String time = ExDateUtil.getDateString(Tools.getFormat3().parse(data.getCreatedAt()).getTime(), 3).trim();
            holder.tv_time.setText("" + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
//        地址
        if (Tools.isEmpty(data.getAddress())||data.getAddress().equals("不显示位置")||data.getAddress().equals("null")){
            holder.ll_dizhi.setVisibility(View.GONE);
        }else{
            holder.ll_dizhi.setVisibility(View.VISIBLE);
            holder.tv_dizhi.setText(""+data.getAddress());
        }
//        分享
        holder.tv_share.setText("" + data.getShareTimes());
//        评论
        holder.tv_pingl.setText("" + data.getReplyTimes());

//        点赞
        holder.tv_dianzan.setText("" + data.getAdmireTimes());

        // Type 1: the photo opens a profile, and tv_attention is shown as a delete action only on
        // the user's own topics.
        if (type == 1) {
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the author with the logged-in account; Integer.parseInt throws
                    // NumberFormatException if the stored id is not a decimal integer. Own photo
                    // opens MyCircleCenterDetailActivity with type 1, others open
                    // UserDetailActivity with their baseId.
                    if (data.getBaseId()== Integer.parseInt(AccountInfo.getbaseId(activity))){
                        Intent intent =new Intent(activity,MyCircleCenterDetailActivity.class);
                        intent.putExtra("type",1);
                        activity.startActivity(intent);
                    }else{
                        Intent intent=new Intent(activity, UserDetailActivity.class);
                        intent.putExtra("baseId",data.getBaseId());
                        activity.startActivity(intent);
                    }
                }
            });
            if (data.getBaseId()== Integer.parseInt(AccountInfo.getbaseId(activity))){
                holder.tv_attention.setVisibility(View.VISIBLE);
                CircleTopicUtils.setDelete(holder.tv_attention,activity,1,data.getTopicId(),mHandler,position);
            }else{
                holder.tv_attention.setVisibility(View.GONE);
            }
        }else if (type==2){
            // tv_attention is hidden only for other users' topics here. For your own topics it
            // is shown with the delete action.
            holder.tv_circle_name.setText(data.getCommunityName());
            holder.tv_circle_name.setVisibility(View.VISIBLE);
            if (data.getBaseId()== Integer.parseInt(AccountInfo.getbaseId(activity))){
                holder.tv_attention.setVisibility(View.VISIBLE);
                CircleTopicUtils.setDelete(holder.tv_attention,activity,1,data.getTopicId(),mHandler,position);
            }else{
                holder.tv_attention.setVisibility(View.GONE);
            }
        }
        else if (type==3){
            // When center_type is 1 the photo gets no listener in this branch.
            if (center_type!=1) {
                holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getBaseId() == Integer.parseInt(AccountInfo.getbaseId(activity))) {
                            Intent intent = new Intent(activity, MyCircleCenterDetailActivity.class);
                            intent.putExtra("type", 1);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, UserDetailActivity.class);
                            intent.putExtra("baseId", data.getBaseId());
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            // Type 3 uses tv_attention as delete for own topics and as a follow button for others;
            // this branch never changes its visibility.
            if (data.getBaseId()== Integer.parseInt(AccountInfo.getbaseId(activity))){
                //删除
                CircleTopicUtils.setDelete(holder.tv_attention,activity,1,data.getTopicId(),mHandler,position);
            }else{
                //关注
                CircleTopicUtils.setFollowUser(activity,mHandler,holder.tv_attention,data);
            }
            holder.tv_circle_name.setText(data.getCommunityName());
            holder.tv_circle_name.setVisibility(View.VISIBLE);
        }

        // Set for every type, although only types 2 and 3 make tv_circle_name visible; opens the
        // circle by its communityId.
        holder.tv_circle_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, CircleDetailActivity.class);
                intent.putExtra("communityId",data.getCommunityId());
                activity.startActivity(intent);
            }
        });

        String mContent = data.getContent();
        if (Tools.isEmpty(title)){
            CircleTopicUtils.setTextStyle(activity, mContent, holder.tv_detail);
        }else{
           Log.e("ces","title:"+title);
            CircleTopicUtils.setTextStyle2(activity,mContent,holder.tv_detail,title);
        }

        // Reads gv_list, which initGv set to this row's pictures at the top of getView; moving
        // initGv below this line would share the previous row's pictures.
        CircleTopicUtils.setShare(holder.ll_share,holder.tv_share,gv_list,data.getTopicId(),data.getShareUrl(),mContent);

//判断是否点赞
        if (data.getIsAdmired()==1){
            holder.iv_dianzan.setBackgroundResource(R.drawable.icon_dianz_h);
        }else if (data.getIsAdmired()==0){
            holder.iv_dianzan.setBackgroundResource(R.drawable.icon_dianz_nor);
        }
        // Final copy captured by the like listener, so the count and icon it updates are this
        // row's views.
        final ViewHolder finalHolder = holder;
        // Replaced on each bind, so a recycled row likes its current bean, not the one it showed
        // before.
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleTopicUtils.dianZan(activity,data, finalHolder.tv_dianzan, finalHolder.iv_dianzan);
            }
        });

        return convertView;
    }

    /**
     * An empty list hides the grid but still gets an adapter. The height helper gets 1 for one
     * picture, 2 for two and 3 otherwise; for example 5 pictures pass 3, and so do 0 pictures.
     */
    private void initGv(ViewHolder holder, MyCircleCenterDetailBean data) {
        gv_list = data.getPicUrls();
        if (gv_list.size()==0){
            holder.gv_iv.setVisibility(View.GONE);
        }else{
            holder.gv_iv.setVisibility(View.VISIBLE);
        }
        holder.gv_iv.setAdapter(new CircleAttentionGvAdapter(gv_list, activity));
        switch (gv_list.size()) {
            case 1:
                ListViewUtil.setGridViewHeightBasedOnChildren(holder.gv_iv, 1);
                break;
            case 2:
                ListViewUtil.setGridViewHeightBasedOnChildren(holder.gv_iv, 2);
                break;
            default:
                ListViewUtil.setGridViewHeightBasedOnChildren(holder.gv_iv, 3);
                break;
        }
    }


    /**
     * Caches the child views of circle_myattention_item, looked up once per inflated view, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        ImageView iv_jibie;
        TextView tv_time;
        TextViewFixTouchConsume tv_detail;
        GridView gv_iv;
        LinearLayout ll_dizhi;
        TextView tv_dizhi;
        TextView tv_share;
        TextView tv_pingl;
        TextView tv_dianzan;
        LinearLayout ll_dianzan;
        LinearLayout ll_share;
        LinearLayout ll_user;
        ImageView iv_dianzan;
        TextView tv_circle_name;
        TextView tv_attention;

        public ViewHolder(View view) {
            iv_photo = (ImageView) view.findViewById(R.id.circle_myattention_item_iv_photo);
            tv_name = (TextView) view.findViewById(R.id.circle_myattention_item_tv_name);
            iv_jibie = (ImageView) view.findViewById(R.id.circle_myattention_item_iv_jibie);
            tv_time = (TextView) view.findViewById(R.id.circle_myattention_item_tv_time);
            tv_detail = (TextViewFixTouchConsume) view.findViewById(R.id.tv_content);
            gv_iv = (GridView) view.findViewById(R.id.circle_myattention_item_gv_im);
            ll_dizhi = (LinearLayout) view.findViewById(R.id.circle_myattention_item_ll_dizhi);
            tv_dizhi = (TextView) view.findViewById(R.id.circle_myattention_item_tv_dizhi);
            tv_share = (TextView) view.findViewById(R.id.circle_myattention_item_tv_share);
            tv_pingl = (TextView) view.findViewById(R.id.circle_myattention_item_tv_pingl);
            tv_dianzan = (TextView) view.findViewById(R.id.circle_myattention_item_tv_dianzhan);
            ll_dianzan = (LinearLayout) view.findViewById(R.id.circle_myattention_item_ll_dianzhan_yes_no);
            ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            ll_user = (LinearLayout) view.findViewById(R.id.ll_user);
            iv_dianzan = (ImageView) view.findViewById(R.id.circle_myattention_item_iv_dianzhan);
            tv_circle_name = (TextView) view.findViewById(R.id.tv_circle_name);
            tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. It is handed to the CircleTopicUtils helpers in getView, and every
     * message, including an unknown what value, ends in notifyDataSetChanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For cases 0–2 arg1 is a user's base id.
            int baseId = msg.arg1;
            switch (msg.what) {
                case 0://0 是取关成功
                    // Updates every row by that user, since one author can have several topics in
                    // the list: with two rows of baseId 42, both get isFollowed 0.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getBaseId() == baseId) {
                            list.get(i).setIsFollowed(0);
                        }
                    }
                    break;
                case 1://1 是关注成功
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getBaseId() == baseId) {
                            list.get(i).setIsFollowed(1);
                        }
                    }
                    break;
                case 2://2 是互相关注成功
                    // Value 2 marks a mutual follow and is set on every matching row, as in the
                    // two cases above.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getBaseId() == baseId) {
                            list.get(i).setIsFollowed(2);
                        }
                    }
                    break;
                case 99://删除成功
                    // The row is found by the topic id in arg2, as an earlier delete may have
                    // moved it from the position in arg1.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getTopicId() == msg.arg2) {
                            // Removes only the first row with that topic id and breaks at once, so
                            // the loop never runs on after the later elements have shifted down.
                            list.remove(i);
                            break;
                        }
                    }
                    break;
            }
            // Runs after any message, so the list view redraws from the edited list.
            notifyDataSetChanged();
        }
    };
}
