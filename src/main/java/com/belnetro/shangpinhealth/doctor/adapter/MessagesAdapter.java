/*
 * Shows each MessageInfo in the given list as a row with its title, content and date text. Row
 * views are recycled through a ViewHolder kept in each view's tag, so the three lookups by id run
 * only once for each newly inflated row.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;

import java.util.List;

public class MessagesAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference and read on every getCount and getView, so changes to this list only
	 * appear after notifyDataSetChanged.
	 */
	private List<MessageInfo> dataList;
	public MessagesAdapter(Context mContext,List<MessageInfo> dataList) {
		this.context = mContext;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public MessageInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so one is inflated and gets a
		// holder; otherwise the holder stored earlier is reused and only the texts are rebound.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_messages_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.message_title_tv);
			viewHolder.msg = (TextView) convertView.findViewById(R.id.message_content_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.message_date_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MessageInfo messageInfo = dataList.get(position);
		viewHolder.title.setText(messageInfo.getTitle());
		viewHolder.msg.setText(messageInfo.getMsg());
		viewHolder.time.setText(messageInfo.getTime());
		return convertView;
	}
	class ViewHolder {
		private TextView title;
		private TextView msg;
		private TextView time;
	}


}
