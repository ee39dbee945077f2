// Stand-in for the Yuntongxun KitSDK chat screen (com.yuntongxun.kitsdk.ui.ECChattingActivity): shows the texts sent to one contact and keeps each new one in the local store; nothing leaves the device.
package com.yuntongxun.kitsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.db.IMessageSqlManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ECChattingActivity extends Activity {

    public static final String RECIPIENTS = "com.yuntongxun.kitsdk.conversation.target";
    public static final String CONTACT_USER = "contact_user";
    public static final String USER_DATA = "com.yuntongxun.kitsdk.conversation.user_data";

    private String sessionId;
    private String contactName;
    private String userData;
    private EditText inputText;
    private ListView messageList;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_chatting_activity);
        sessionId = getIntent().getStringExtra(RECIPIENTS);
        contactName = getIntent().getStringExtra(CONTACT_USER);
        userData = getIntent().getStringExtra(USER_DATA);
        ((TextView) findViewById(R.id.ec_chatting_title)).setText(TextUtils.isEmpty(contactName) ? sessionId : contactName);
        inputText = (EditText) findViewById(R.id.ec_chatting_input);
        messageList = (ListView) findViewById(R.id.ec_chatting_list);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        ((Button) findViewById(R.id.ec_chatting_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void sendText() {
        String text = inputText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        ECMessage message = new ECMessage(ECMessage.Type.TXT, sessionId, new ECTextMessageBody(text),
                System.currentTimeMillis());
        if (IMessageSqlManager.insertIMessage(message, contactName, userData) == -1) {
            Toast.makeText(this, R.string.ec_not_logged_in, Toast.LENGTH_SHORT).show();
            return;
        }
        inputText.setText("");
        refresh();
    }

    private void refresh() {
        adapter.setMessages(IMessageSqlManager.queryIMessageList(sessionId));
        IMessageSqlManager.setIMessageRead(sessionId);
        messageList.setSelection(adapter.getCount() - 1);
    }

    private class MessageAdapter extends BaseAdapter {

        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        private List<ECMessage> messages = new ArrayList<ECMessage>();

        void setMessages(List<ECMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ECChattingActivity.this)
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(android.R.id.text1);
                holder.time = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ECMessage message = messages.get(position);
            holder.text.setText(((ECTextMessageBody) message.getBody()).getMessage());
            holder.time.setText(format.format(new Date(message.getMsgTime())));
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView text;
        TextView time;
    }
}
