/*
 * Builds the 图文 consultation list from the IM kit's local conversation table. loadConversations
 * copies the first three columns of each cursor row into dataList and then notifies the optional
 * listener. notifyDataSetChanged is overridden to reload from the database before the normal
 * refresh, so callers refresh by calling it rather than by editing dataList. Tapping a row opens
 * that conversation through ECDeviceKit's IM kit manager.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.adapter.CCPListAdapter;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文问诊的会话列表：每个会话一行（联系人和最后一条消息），点击进入该会话
 */
public class TuWenConversationAdapter extends BaseAdapter {

	private Context context;
	private CCPListAdapter.OnListAdapterCallBackListener listener;
	/**
	 * 每项：会话ID、联系人名称、最后一条消息
	 */
	private List<String[]> dataList = new ArrayList<String[]>();

	public TuWenConversationAdapter(Context context, CCPListAdapter.OnListAdapterCallBackListener listener) {
		this.context = context;
		this.listener = listener;
		// The first load happens here, so the listener fires once during construction, before the
		// adapter is attached to any list.
		loadConversations();
	}

	private void loadConversations() {
		// Clearing first keeps a reload from appending duplicate rows.
		dataList.clear();
		Cursor cursor = ConversationSqlManager.getInstance().queryConversations();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns are read by index, so this depends on queryConversations returning ID,
				// name and message in that order.
				dataList.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
			}
			// Closed only when a cursor was returned; a null cursor leaves the list empty.
			cursor.close();
		}
		if (listener != null) {
			listener.OnListAdapterCallBack();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The reload must come before super so that the redraw sees the new rows.
		loadConversations();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String[] getItem(int position) {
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
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_messages_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.message_title_tv);
			viewHolder.msg = (TextView) convertView.findViewById(R.id.message_content_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.message_date_tv);
			// The time view is hidden once at inflation; every row hides it, so recycled views
			// stay consistent.
			viewHolder.time.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final String[] item = dataList.get(position);
		// Falls back to the conversation ID when there is no name, e.g. {"abc", null, "hi"} shows
		// "abc".
		viewHolder.title.setText(item[1] == null ? item[0] : item[1]);
		viewHolder.msg.setText(item[2]);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ID is passed as both the first and third argument; item[1] may be null here.
				ECDeviceKit.getIMKitManager().startConversationActivity(item[0], item[1], item[0]);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView msg;
		private TextView time;
	}
}
