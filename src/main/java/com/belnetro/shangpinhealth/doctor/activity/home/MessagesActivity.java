/*
 * Shows locally stored platform messages in a list, reading them through MessageSqlLiteHelper into
 * dataList and handing that list to a MessagesAdapter through the handler. Opening the screen and
 * each "update_message" broadcast both zero the count kept in LoginUserInfo and reload the list,
 * so new messages appear while the screen is open. Tapping a row routes by message type, and the
 * title's right button wipes the stored messages and empties the list.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MessageDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.adapter.MessagesAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.widgets.MessageSqlLiteHelper;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 */
public class MessagesActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = MessagesActivity.class.getSimpleName();
    private ListView messagesLv;
    private List<MessageInfo> dataList;
    /**
     * Created with the activity on the main thread, so readSql's sendEmptyMessage defers binding
     * to a later looper pass; each pass builds a fresh adapter over the current dataList and shows
     * a toast when it holds no rows.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            messagesLv.setAdapter(new MessagesAdapter(MessagesActivity.this, dataList));
            if (dataList.size() == 0) {
                Toast.makeText(MessagesActivity.this, "暂无最新消息", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessagesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        registerBroadcast();
        // The count is reset on opening, the same reset the broadcast receiver does before each
        // reload.
        LoginUserInfo.getInstance(MessagesActivity.this).setMessageCount(0);
        initView();
        readSql();
    }

    private void initView() {
        messagesLv = (ListView) findViewById(R.id.messages_lv);
        messagesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList as it is at click time, which matches the adapter
                // because readSql and the clear button replace the list and the adapter together.
                MessageInfo messageInfo = dataList.get(position);
                Intent intent = new Intent(MessagesActivity.this, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", messageInfo);
                intent.putExtras(bundle);
                // Types "1" through "7" all open MessageDetailActivity with the message as the
                // "message" parcelable; "100" instead opens the chat screen with the title as the
                // contact and the id as the conversation target; any other type does nothing.
                switch (messageInfo.getType()) {
                    case "1":
                        startActivity(intent);
                        break;
                    case "2":
                        startActivity(intent);
                        break;
                    case "3":
                        startActivity(intent);
                        break;
                    case "4":
                        startActivity(intent);
                        break;
                    case "5":
                        startActivity(intent);
                        break;
                    case "6":
                        startActivity(intent);
                        break;
                    case "7":
                        startActivity(intent);
                        break;
                    case "100":
                        Intent intent8 = new Intent(CCPAppManager.getContext(), ECChattingActivity.class);
                        intent8.putExtra("contact_user", messageInfo.getTitle());
                        intent8.putExtra("com.yuntongxun.kitsdk.conversation.target", messageInfo.getId());
                        CCPAppManager.getContext().startActivity(intent8);
                        break;

                }
            }
        });
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("消息");
        setTitleRightClear();
    }

    /**
     * The "清空" clicks reach onClick below because this activity is passed as the listener.
     */
    private void setTitleRightClear() {
        setRightText("清空");
        setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deletes the stored messages, then empties the in-memory list and rebinds, so the
            // screen matches the database without reading it again; unlike readSql, no empty-list
            // toast is shown.
            case R.id.title_right_layout:
                MessageSqlLiteHelper messageSqlLiteHelper = new MessageSqlLiteHelper(MessagesActivity.this);
                messageSqlLiteHelper.delete();
                dataList.clear();
                messagesLv.setAdapter(new MessagesAdapter(MessagesActivity.this, dataList));
                break;
        }
    }

    /**
     * 读取数据库
     */
    private void readSql() {
        // Each call builds a new list for select to fill and asks the handler to bind it; the
        // previous list is dropped rather than cleared.
        MessageSqlLiteHelper messageSqlLiteHelper = new MessageSqlLiteHelper(MessagesActivity.this);
        dataList = new ArrayList<MessageInfo>();
        messageSqlLiteHelper.select(dataList);
        handler.sendEmptyMessage(0);
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_message");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "update_message" is registered, so every delivery resets the count and reloads
            // from the database.
            switch (intent.getAction()) {
                case "update_message":
                    LoginUserInfo.getInstance(MessagesActivity.this).setMessageCount(0);
                    readSql();
                    break;
            }
        }

    };

}
