/*
 * Binds a list of CircleReplyBean replies to list rows, showing each reply's photo, nickname,
 * content and formatted time. A delete control appears only on replies whose baseId equals the
 * logged-in account's baseId. That control is handed the adapter's inner handler. When that
 * handler receives message 99, it removes the reply whose id is in arg2, sends message 100 to the
 * caller's handler and refreshes the list. The constructor keeps the caller's list itself, so
 * removals made here also change the caller's list.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.CircleReplyBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.utils.ExDateUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.text.ParseException;
import java.util.List;

public class CircleTopicDetailAdapter extends BaseAdapter {

    private List<CircleReplyBean> list;
    private Activity activity;
    /**
     * Caller's handler; it receives an empty message 100 each time a reply has been removed from
     * the list.
     */
    private Handler mHander;

    /**
     * The raw List is stored as is; an element that is not a CircleReplyBean fails with
     * ClassCastException only when getItem or the handler's loop reads it.
     */
    public CircleTopicDetailAdapter(Activity activity, List list, Handler mHander) {
        this.activity = activity;
        this.list = list;
        this.mHander = mHander;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleReplyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // Rows are recycled: a new row view is inflated and its holder stored as the tag only when
        // no view is passed in, otherwise the holder is read back from the tag.
        ViewHolder holder = null;
        if (contentView == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.circle_topic_detail_lv_item, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        CircleReplyBean data = getItem(position);
        ShangPinApplication.getImageLoader().displayImage(
                data.getPhoto(), holder.iv_photo, ShangPinApplication.getInstance().options);
        if (data.getBaseId().equals(AccountInfo.getbaseId(activity))) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            // getReplyId() must parse as an int, or this throws NumberFormatException. The inner
            // handler and the reply id are passed along so that reply can later be removed.
            CircleTopicUtils.setDelete(holder.tv_delete, activity, 2, Integer.parseInt(data.getReplyId()), handler, position);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }

        // Concatenating with "" makes a null nickname or content show as the text "null" instead
        // of throwing.
        holder.tv_name.setText("" + data.getNickname());
        holder.tv_tv.setText("" + data.getContent());
        try {
            // createdAt is parsed with Tools.getFormat3 and its millisecond value is reformatted
            // by ExDateUtil style 3. If parsing fails, tv_time is left untouched, so a recycled
            // row keeps the time of the reply it showed before.
            String time = ExDateUtil.getDateString(
                    Tools.getFormat3().parse(data.getCreatedAt()).getTime(),
                    3)
                    .trim();
            holder.tv_time.setText("" + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return contentView;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_time;
        TextView tv_delete;
        TextView tv_tv;

        public ViewHolder(View view) {
            iv_photo = (ImageView) view
                    .findViewById(R.id.circle_topic_detail_lv_item_iv_photo);
            tv_name = (TextView) view
                    .findViewById(R.id.circle_topic_detail_lv_item_tv_name);
            tv_time = (TextView) view
                    .findViewById(R.id.circle_topic_detail_lv_item_tv_time);
            tv_delete = (TextView) view
                    .findViewById(R.id.tv_delete);
            tv_tv = (TextView) view
                    .findViewById(R.id.circle_topic_detail_lv_item_tv_tv);
        }
    }

    /**
     * Created with the no-argument Handler constructor during field initialisation, so it is bound
     * to the looper of the thread that builds the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99) {
                // The reply is found by its id in arg2, as an earlier delete may have moved it
                // from the position in arg1.
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(msg.arg2).equals(getItem(i).getReplyId())) {
                        CircleTopicDetailAdapter.this.list.remove(i);
                        break;
                    }
                }
                mHander.sendEmptyMessage(100);
            }
            // Runs for every message this handler gets, not only for 99, so any message refreshes
            // the list.
            notifyDataSetChanged();
        }
    };
}
