package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.bean.MessagesDataBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * A swipe-to-delete message list. When type is 0, rows come from infos (set with setInfos); for
 * any other type they come from mData (set with setmData). The matching list must be set before
 * use.
 */
public class MessagesListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessagesDataBean> mData;
	private List<MessageInfo> infos;
	private int windowWidth = 0;
	private onClickBack onClickBack;
	private int type;

	public MessagesListAdapter(Context context, MessagesListAdapter.onClickBack onClickBack, int type) {
		this.mContext = context;
		this.onClickBack = onClickBack;
		// The context must be an Activity, or this cast throws.
		Activity ac = (Activity) mContext;
		windowWidth = ac.getWindowManager().getDefaultDisplay().getWidth();
		this.type = type;
	}

	public void setmData(List<MessagesDataBean> data) {
		this.mData = data;
	}

	public void setInfos(List<MessageInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		if (type == 0)
			return infos.size();
		else
			return mData.size();
	}

	@Override
	public Object getItem(int position) {
		if (type == 0)
			return infos.get(position);
		else
			return mData.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_messages_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.list_messages_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.list_messages_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.list_messages_item_content);
			holder.HscallView = (HorizontalScrollView) convertView.findViewById(R.id.HscallView);
			holder.tv_no_read = (TextView) convertView.findViewById(R.id.tv_no_read);
			holder.deleteTV = (TextView) convertView.findViewById(R.id.deleteTV);
			holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			// Each row's content is fixed to the full display width inside the horizontal scroll
			// view.
			holder.item_layout.getLayoutParams().width = windowWidth;
			holder.tv_no_read = (TextView) convertView.findViewById(R.id.tv_no_read);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type != 0) {
			holder.content.setText(mData.get(position).getContent());
			holder.title.setText(mData.get(position).getMsgTitle());
			holder.time.setText(formatTimeData(mData.get(position).getSendDate()));
			// Recycled rows may still be scrolled sideways, so each bind resets them to the start.
			holder.HscallView.smoothScrollTo(0, 0);
			// A readStatus of 1 means read; any other value shows the unread mark.
			if (mData.get(position).getReadStatus() == 1) {
				holder.tv_no_read.setVisibility(View.GONE);
			} else {
				holder.tv_no_read.setVisibility(View.VISIBLE);
			}
		} else {
			MessageInfo info = infos.get(position);
			holder.content.setText(info.getMsg());
			holder.title.setText(info.getTitle());
			holder.time.setText(formatTimeData(info.getTime()));
			holder.HscallView.smoothScrollTo(0, 0);
			// Here an unread value of "0" means read; a null value throws.
			if (info.getUnread().equals("0")) {
				holder.tv_no_read.setVisibility(View.GONE);
			} else {
				holder.tv_no_read.setVisibility(View.VISIBLE);
			}
		}

		// Both callbacks receive the list position, not a data id.
		holder.deleteTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickBack.OnDeleteBack(position);
			}
		});
		holder.item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickBack.OnSelectedBack(position);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView title, time, content, deleteTV, tv_no_read;
		private HorizontalScrollView HscallView;
		private LinearLayout item_layout;
	}

	// 格式化发送时间
	private String formatTimeData(String sendDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String date = formatter.format(System.currentTimeMillis());
		if (date.equals(sendDate.replace("-", "").substring(0, 8))) {
			// Unlike the centre adapter, today's messages show everything after the date, for
			// example "14:30:00".
			return sendDate.substring(11);
		} else if (Integer.valueOf(date).intValue() - 1 == Integer
				.valueOf(sendDate.replace("-", "").substring(0, 8)).intValue()) {
			return "昨天";
		}

		return sendDate.substring(2, 4) + formatTime(sendDate.substring(4, 7)) + formatTime(sendDate.substring(7, 10));

	}

	private String formatTime(String time) {
		// "-03" becomes "/3", while "-12" becomes "/12".
		if (time.substring(1, 2).equals("0")) {
			return time.replace("-0", "/");
		}
		return time.replace("-", "/");
	}

	public interface onClickBack {
		void OnDeleteBack(int id);

		void OnSelectedBack(int id);

	}
}
