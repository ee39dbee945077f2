/*
 * Binds each followed-post bean from the caller's list to a recycled circle_myattention_item row.
 * Each row shows the author, time, address, counters, styled content, a picture grid and,
 * optionally, the circle name. getView builds or reuses a ViewHolder and calls initGv, which
 * builds a fresh CircleAttentionGvAdapter for the row's pictures. It then hands the share and like
 * actions to CircleTopicUtils. The follow button calls followCircle, which posts to the follow
 * endpoint and, when the reply code is 10000, flips the button's own label and background. The
 * type field decides whether the circle name is shown and clickable.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.utils.ExDateUtil;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ListViewUtil;
import com.belnetro.shangpinhealth.doctor.utils.TextViewFixTouchConsume;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

/**
 * Description: 好友圈关注的帖子列表
 */
public class CircleAttentionAdapter extends BaseAdapter {
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    private Activity activity;
    private List<MyCircleCenterDetailBean> list;
    /**
     * Picture URLs of the row most recently passed to initGv. getView passes this list to
     * CircleTopicUtils.setShare right after initGv, so at that point it holds the current row's
     * pictures.
     */
    private List<String> gv_list;
    /**
     * Stays 0 unless the three-argument constructor sets it. Any non-zero value turns on the
     * circle-name link in every row.
     */
    private int type;

    /**
     * Leaves type at 0, so getView skips the circle-name block entirely.
     */
    public CircleAttentionAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public CircleAttentionAdapter(Activity activity, List list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyCircleCenterDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views, which are looked up once when the row is inflated, so a
     * recycled row needs no further findViewById calls.
     */
    class ViewHolder {
        TextView tv_share, tv_name, tv_time, tv_pingl, tv_dianzan, tv_dizhi, tv_circle_name, tv_attention;
        TextViewFixTouchConsume tv_detail;
        ImageView iv_photo, iv_jibie, iv_dianzan;
        LinearLayout ll_dizhi, ll_dianzan, ll_share;
        GridView gv_iv;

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
            iv_dianzan = (ImageView) view.findViewById(R.id.circle_myattention_item_iv_dianzhan);
            tv_circle_name = (TextView) view.findViewById(R.id.tv_circle_name);
            tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        }

    }

    /**
     * Reuses convertView when the list hands one back, reading the ViewHolder that was stored in
     * its tag at inflate time. Most fields are rewritten on every bind because a recycled row
     * still shows the previous item's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.circle_myattention_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // initGv runs before setShare because it is what sets gv_list for this row.
        final MyCircleCenterDetailBean data = getItem(position);
        initGv(holder, data);
        ImageLoader.getInstance().displayImage(data.getPhoto(), holder.iv_photo, ShangPinApplication.getInstance().options);

        holder.tv_name.setText("" + data.getNickname());
        String time;
        // createdAt is parsed with Tools.getFormat3 into epoch milliseconds, then rendered by
        // ExDateUtil.getDateString in mode 3. On a ParseException the stack trace is printed and
        // tv_time is left with whatever text it already had.
        try {
            long haoMiao = Tools.getFormat3().parse(data.getCreatedAt()).getTime();
            time = ExDateUtil.getDateString(haoMiao, 3).trim();
            holder.tv_time.setText("" + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The address row is hidden when the address is null, empty or exactly the text 不显示位置. Any
        // other value is shown as the address.
        if (data.getAddress() != null && !data.getAddress().equals("") && !data.getAddress().equals("不显示位置")) {
            holder.ll_dizhi.setVisibility(View.VISIBLE);
            holder.tv_dizhi.setText("" + data.getAddress());
        } else {
            holder.ll_dizhi.setVisibility(View.GONE);
        }
        holder.tv_share.setText("" + data.getShareTimes());
        holder.tv_pingl.setText("" + data.getReplyTimes());
        holder.tv_dianzan.setText("" + data.getAdmireTimes());
        // Only a non-zero type shows the circle name. Tapping it opens CircleDetailActivity with
        // the row's communityId in the communityId extra.
        if (type != 0) {
            holder.tv_circle_name.setText(data.getCommunityName());
            holder.tv_circle_name.setVisibility(View.VISIBLE);
            holder.tv_circle_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CircleDetailActivity.class);
                    intent.putExtra("communityId", data.getCommunityId());
                    activity.startActivity(intent);
                }
            });
        }

        String mContent = data.getContent();

        // setTextStyle renders the post content into the touch-aware TextViewFixTouchConsume.
        // setShare wires the share row with the topic id, the share URL, the content and the
        // picture list that initGv stored.
        CircleTopicUtils.setTextStyle(activity, mContent, holder.tv_detail);
        CircleTopicUtils.setShare(holder.ll_share, holder.tv_share, gv_list, data.getTopicId(), data.getShareUrl(), mContent);
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is read from the button's current label. The exact text +关注
                // sends type 1 (follow), and any other text sends type 0 (unfollow). The label
                // only changes after a successful followCircle response.
                if (holder.tv_attention.getText().toString().equals("+关注")) {
                    followCircle(data, 1, holder);
                } else {
                    followCircle(data, 0, holder);
                }
            }
        });
        // isAdmired 1 selects the highlighted like icon and 0 selects the normal one. Any other
        // value leaves the background the recycled view already had.
        if (data.getIsAdmired() == 1) {
            holder.iv_dianzan.setBackgroundResource(R.drawable.icon_dianz_h);
        } else if (data.getIsAdmired() == 0) {
            holder.iv_dianzan.setBackgroundResource(R.drawable.icon_dianz_nor);
        }
        // The like action, including its request and the counter update, is done by
        // CircleTopicUtils.dianZan on this row's bean and views.
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleTopicUtils.dianZan(activity, data, holder.tv_dianzan, holder.iv_dianzan);
            }
        });
        return convertView;
    }

    /**
     * Builds a new CircleAttentionGvAdapter from the row's picUrls on every bind and hides the
     * grid when the list is empty.
     */
    private void initGv(ViewHolder holder, MyCircleCenterDetailBean data) {
        List<String> list = data.getPicUrls();
        gv_list = list;
        // picUrls must be non-null, because size() is called on it directly.
        if (list.size() == 0) {
            holder.gv_iv.setVisibility(View.GONE);
        } else {
            holder.gv_iv.setVisibility(View.VISIBLE);
        }
        CircleAttentionGvAdapter adapter = new CircleAttentionGvAdapter(list, activity);
        holder.gv_iv.setAdapter(adapter);
        // The second argument to ListViewUtil.setGridViewHeightBasedOnChildren is 1 for one
        // picture and 2 for two. It is 3 for everything else, including zero pictures and more
        // than three; for example, 5 pictures pass 3.
        switch (list.size()) {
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
     * Posts type, communityId and the stored user token to the community follow endpoint, where
     * type 1 follows and 0 unfollows. The captured holder lets the response update the exact
     * button that was tapped.
     */
    private void followCircle(final MyCircleCenterDetailBean bean, final int type, final ViewHolder holder) {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("communityId", bean.getCommunityId());
        params.put("tokenId", AccountInfo.getUesrInfoCookie(activity));
        httpManager.post("http://203.0.113.1/shangpin/user/community/follow.do", params, new HttpResponseHandler(activity, false, httpManager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // Only error code 10000 is treated as success. Any other code leaves the button
                // and the screen unchanged.
                if ("10000".equals(JsonParseUtil.getErrorCode(json))) {
                    if (type == 1) {
                        holder.tv_attention.setText("已关注");
                        holder.tv_attention.setBackgroundResource(R.drawable.shape_btn_gray2);
                        ToastUtil.showShortToast(activity, "关注成功");
                    } else if (type == 0) {
                        holder.tv_attention.setText("+关注");
                        holder.tv_attention.setBackgroundResource(R.drawable.shape_btn_blue2);
                        ToastUtil.showShortToast(activity, "取消关注成功");
                    }
                }
            }

            // Failures go only to HttpResponseHandler's own handling, so the button keeps its
            // current label.
            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        });
    }
}
