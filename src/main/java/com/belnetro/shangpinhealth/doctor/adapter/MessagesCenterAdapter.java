package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesListActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.MessageCenterBean;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One row per message category; setmData must be called before the adapter is attached, since
 * getCount reads mData directly.
 */
public class MessagesCenterAdapter extends BaseAdapter {
	private List<MessageCenterBean> mData;
	private Context mContext;
	private SharedPreferences sharedPreferences;

	public MessagesCenterAdapter(Context context) {
		this.mContext = context;
		// The same "doctor" preferences file is read on click for the login token.
		sharedPreferences = mContext.getSharedPreferences("doctor", Context.MODE_PRIVATE);

	}

	public void setmData(List<MessageCenterBean> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_messages_center_item, null);

			holder.ll_message_item = (LinearLayout) convertView.findViewById(R.id.ll_message_item);
			holder.icon = (ImageView) convertView.findViewById(R.id.message_item_icon);
			holder.text_title = (TextView) convertView.findViewById(R.id.message_item_title);
			holder.text_content = (TextView) convertView.findViewById(R.id.message_item_content);
			holder.text_time = (TextView) convertView.findViewById(R.id.message_item_time);
			holder.text_num = (TextView) convertView.findViewById(R.id.message_item_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageCenterBean bean = mData.get(position);
		// msgType picks the row icon. Types not listed here, such as 7, skip setMessages, so a
		// recycled row keeps the previous row's icon and text.
		switch (bean.getMsgType()) {
		case 0:
			setMessages(holder, R.drawable.icon_pingt, bean);
			break;
		case 1:
			setMessages(holder, R.drawable.notice_icon_system, bean);
			break;
		case 2:
			setMessages(holder, R.drawable.notice_icon_order, bean);
			break;
		case 3:
			setMessages(holder, R.drawable.notice_icon_myaccount, bean);
			break;
		case 4:
			setMessages(holder, R.drawable.notice_icon_jiuzhu, bean);
			break;
		case 5:
			setMessages(holder, R.drawable.notice_icon_timer, bean);
			break;
		case 6:
			setMessages(holder, R.drawable.icon_notice_team, bean);
			break;
		case 8:
			setMessages(holder, R.drawable.icon_dongtai, bean);
			break;
		case 99:
			setMessages(holder, R.drawable.notice_icon_message, bean);

			break;
		}
		// The listener is set again on every call so a recycled row acts on its current bean, not
		// the one it first showed.
		holder.ll_message_item.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				// Type 99 opens the IM conversation list when a tokenId is stored, otherwise the
				// login screen.
				if (bean.getMsgType() == 99) {
					if (!TextUtils.isEmpty(sharedPreferences.getString("tokenId", ""))) {
						ECDeviceKit.getIMKitManager().startConversationListActivity();
					} else {
						intent = new Intent(mContext, Login_New_Activity.class);
						mContext.startActivity(intent);
					}
				} else {
					// Other types open the per-type list, passing the title and type as extras.
					intent = new Intent(mContext, MessagesListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("msgTitle", bean.getMsgTitle());
					bundle.putInt("msgType", bean.getMsgType());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	// 設置消息
	private void setMessages(ViewHolder holder, int drawable, MessageCenterBean bean) {
		holder.icon.setImageResource(drawable);
		holder.text_title.setText(bean.getMsgTitle());
		holder.text_content.setText(bean.getContent());
		// INVISIBLE rather than GONE keeps the badge's space, so the other views do not shift when
		// the count is zero.
		if (bean.getUnreadCount() != 0) {
			holder.text_num.setText("" + bean.getUnreadCount());
			holder.text_num.setVisibility(View.VISIBLE);
		} else {
			holder.text_num.setVisibility(View.INVISIBLE);
		}
		holder.text_time.setText(formatTimeData(bean.getSendDate()));
	}

	// 格式化发送时间
	private String formatTimeData(String sendDate) {
		// sendDate must look like "yyyy-MM-dd HH:mm…" and have at least 16 characters. For
		// "2016-03-05 14:30:00", today shows "14:30"; if today is 20160306 it shows "昨天";
		// otherwise it shows "16/3/5".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String date = formatter.format(System.currentTimeMillis());
		if (date.equals(sendDate.replace("-", "").substring(0, 8))) {
			return sendDate.substring(11, 16);
		} else if (Integer.valueOf(date).intValue() - 1 == Integer
				.valueOf(sendDate.replace("-", "").substring(0, 8)).intValue()) {
			return "昨天";
		}

		return sendDate.substring(2, 4) + formatTime(sendDate.substring(4, 7)) + formatTime(sendDate.substring(7, 10));

	}

	private String formatTime(String time) {
		// Removes a leading zero: "-03" becomes "/3", while "-12" becomes "/12".
		if (time.substring(1, 2).equals("0")) {
			return time.replace("-0", "/");
		}
		return time.replace("-", "/");
	}

	public class ViewHolder {
		TextView text_title, text_content, text_time, text_num;
		ImageView icon;
		LinearLayout ll_message_item;
	}
}
