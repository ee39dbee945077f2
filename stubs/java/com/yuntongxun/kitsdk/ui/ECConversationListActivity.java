// Stand-in for the Yuntongxun KitSDK conversation list: one row per contact with the last text sent there, newest first; a tap opens the stand-in ECChattingActivity.
package com.yuntongxun.kitsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;

import java.util.ArrayList;
import java.util.List;

public class ECConversationListActivity extends Activity {

    private ConversationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_conversation_list_activity);
        ListView listView = (ListView) findViewById(R.id.ec_conversation_list);
        listView.setEmptyView(findViewById(R.id.ec_conversation_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] conversation = adapter.conversations.get(position);
                Intent intent = new Intent(ECConversationListActivity.this, ECChattingActivity.class);
                intent.putExtra(ECChattingActivity.RECIPIENTS, conversation[0]);
                intent.putExtra(ECChattingActivity.CONTACT_USER, conversation[1]);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String[]> conversations = new ArrayList<String[]>();
        Cursor cursor = ConversationSqlManager.getInstance().queryConversations();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    conversations.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                }
            } finally {
                cursor.close();
            }
        }
        adapter.conversations = conversations;
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        List<String[]> conversations = new ArrayList<String[]>();

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ECConversationListActivity.this)
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                holder.lastText = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String[] conversation = conversations.get(position);
            holder.name.setText(conversation[1] != null ? conversation[1] : conversation[0]);
            holder.lastText.setText(conversation[2]);
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView name;
        TextView lastText;
    }
}
