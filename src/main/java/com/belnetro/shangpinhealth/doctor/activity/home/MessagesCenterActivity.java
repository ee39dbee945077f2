/*
 * Builds a summary list of messages from three sources and shows it through a
 * MessagesCenterAdapter. Each onResume and each "update_message" broadcast clears dataList and
 * refills it in a fixed order: one row for the latest chat conversation from
 * ConversationSqlManager, one row for locally stored platform messages, then rows fetched from the
 * server. The server reply adds its rows, totals unread counts across the whole list into
 * LoginUserInfo, sorts newest first and rebinds the adapter. requestSeq lets only the most recent
 * request touch the list.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.adapter.MessagesCenterAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MessageCenterBean;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.MessageSqlLiteHelper;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 消息中心
 */

public class MessagesCenterActivity extends BaseActivity {

    private String title = "消息中心";

    private ListView list_messages_center;

    private List<MessageCenterBean> dataList;

    private MessagesCenterAdapter adapter;
    private Context context;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Incremented per request in getData; a reply whose captured seq no longer matches is ignored,
     * so overlapping reloads from onResume and the broadcast cannot both append server rows.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_center);
        context = this;
        // Must run before the receiver is registered and before onResume, since both reload paths
        // use the dataList and adapter it creates.
        initAdapter();
        registerReceiver(updateReceiver, new IntentFilter("update_message"));
    }

    /** PushDemoReceiver sends update_message while this screen is on top: reload it. */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataList.clear();
            initRongLianYunMessage();
            intSystemMsg();
            getData();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessagesCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 容联信息
     */
    private void initRongLianYunMessage() {

        // 获取到最后一条聊天消息
        String conversation = ConversationSqlManager.getInstance()
                .qureyLastMessage();
        // Null means no chat message is stored, and then no chat row is added.
        if (conversation != null) {
            MessageCenterBean bean = new MessageCenterBean();
            int unreadCount = ConversationSqlManager.getInstance()
                    .qureyAllSessionUnreadCount();
            // The first character of the conversation string selects the row text: type 1 shows
            // the text from index 14 on, types 2, 4 and 6 show fixed labels, any other digit shows
            // a generic prompt; for example a string starting with "4" shows "[图片]".
            switch (Integer.valueOf(conversation.substring(0, 1))) {
                case 1:
                    bean.setContent(conversation.substring(14));
                    break;
                case 2:
                    bean.setContent("[语音]");
                    break;
                case 4:
                    bean.setContent("[图片]");
                    break;
                case 6:
                    bean.setContent("[文件]");
                    break;
                default:
                    bean.setContent("您有最新消息，请点击查看");
                    break;
            }

            bean.setMsgType(99);
            bean.setUnreadCount(unreadCount);
            // Characters 1 through 13 are parsed as a number and formatted as milliseconds with
            // the "yyyy-MM-dd HH:mm" pattern, giving a string sortBean can order.
            bean.setSendDate(sdf.format(Double.valueOf(conversation
                    .substring(1, 14))));
            bean.setMsgTitle("互动消息");
            dataList.add(bean);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        dataList.clear();
        initRongLianYunMessage();
        intSystemMsg();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initAdapter() {
        list_messages_center = (ListView) findViewById(R.id.list_messages_center);
        dataList = new ArrayList<MessageCenterBean>();
        adapter = new MessagesCenterAdapter(this);
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(context));

        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        final int seq = ++requestSeq;

        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                context, false, httpManager) {

            @Override
            public void onSuccess(String value) {
                super.onSuccess(value);
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(value);
                    // Code "10000" appends each non-null object in "result" as a
                    // MessageCenterBean; a missing or empty array still goes on to total, sort and
                    // bind the rows already present.
                    if ("10000".equals((json.optString("code")))) {
                        MessageCenterBean bean;
                        JSONArray array = (JSONArray) json.optJSONArray("result");
                        int lenth = array == null ? 0 : array.length();
                        if (array != null && lenth > 0) {
                            JSONObject obj;
                            for (int i = 0; i != lenth; i++) {
                                obj = array.optJSONObject(i);
                                if (obj != null) {
                                    bean = new Gson().fromJson(obj.toString(), MessageCenterBean.class);
                                    dataList.add(bean);
                                }
                            }
                        }
                        // The total covers every row in dataList, including the chat and platform
                        // summaries added before the request, and is saved as the app's message
                        // count.
                        int temp=0;
                        for(MessageCenterBean messageI : dataList){
                            temp+=messageI.getUnreadCount();
                        }
                        LoginUserInfo.getInstance(MessagesCenterActivity.this)
                                .setMessageCount(temp);
                        sortBean();
                        notifyAdapter();
                    } else if ("11001".equals(json.optString("code"))) {
                        notifyAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error still binds whatever dataList holds, so the local summary rows
                    // are shown.
                    notifyAdapter();
                }
            }

            @Override
            public void onFailure(int statusCode, String messagekey, String message, String response) {
                super.onFailure(statusCode, messagekey, message, response);
                notifyAdapter();
            }
        };
        httpManager.post("http://203.0.113.10/app/common/message/index.do", requestParams,
                httpResponseHandler);
    }

    /** 平台自定义的消息 */
    private void intSystemMsg() {
        // Rows whose unread field equals "1" are counted, and the first row select returns
        // supplies the summary's text, type and time; its type must parse as an integer, and an
        // empty table adds no row.
        List<MessageInfo> arrayList = new ArrayList<>();
        MessageSqlLiteHelper msHelper = new MessageSqlLiteHelper(context);
        msHelper.select(arrayList);
        int unreadCount = 0;
        for(MessageInfo msg : arrayList){
            if(msg.getUnread().equals("1")){
                unreadCount++;
            }
        }
        if(arrayList.size()>0){
            MessageInfo info=arrayList.get(0);
            MessageCenterBean bean = new MessageCenterBean();
            bean.setContent(info.getMsg());
            bean.setMsgTitle("平台消息");
            bean.setMsgType(Integer.parseInt(info.getType()));
            bean.setSendDate(info.getTime());
            bean.setUnreadCount(unreadCount);
            dataList.add(bean);
        }
    }

    /** 根据日期排序*/
    private void sortBean() {
        // Moves a later row in front of position i whenever row i's sendDate compares smaller as
        // text, which gives newest first for this date pattern; for [A older, B newer], i=0, j=1
        // inserts B at 0 giving [B, A, B], then remove(2) leaves [B, A].
        for (int i = 0; i < dataList.size() - 1; i++) {
            for (int j = i + 1; j < dataList.size(); j++) {
                // 根据sendDate排序
                if (dataList.get(i).getSendDate().compareTo(dataList
                        .get(j).getSendDate()) < 0) {
                    MessageCenterBean bean = dataList.get(j);
                    dataList.add(i, bean);
                    dataList.remove(j + 1);
                }
            }
        }
    }

    private int format(String time) {
        return Integer.parseInt(time.replace(" ", "").replace("-", "")
                .replace(":", ""));

    }

    /**
     * 绑定适配器
     */
    private void notifyAdapter() {
        // The adapter is pointed at the shared list and set on the ListView on every call, then
        // refreshed.
        adapter.setmData(dataList);
        list_messages_center.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
}
