/*
 * Shows one patient's record list: a first row built from the last text message with that patient,
 * followed by paged rows from the server. The patient id comes from the intent, and -1 means there
 * is none. Each resume with a valid id calls onRefresh, which clears dataList and fetches page 1,
 * and a pull-up fetches later pages through onLoadMore. getData's handler appends to dataList,
 * which the adapter shares, and tapping the message row opens the chat screen for that patient.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.WenZhenRecordAdapter;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenRecordBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.db.IMessageSqlManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WenZhenRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private String title = "问诊记录";
    @Bind(R.id.listView)
    XListView listView;
    private WenZhenRecordAdapter adapter;
    private Context context;
    /**
     * Shared with the adapter; on page 1 it may start with the message row, and server rows are
     * appended after it.
     */
    private List<WenZhenRecordBean> dataList = new ArrayList<WenZhenRecordBean>();
    private int page = 1;
    private int userId;
    /**
     * Holds display names keyed by "user" plus the patient id, read when opening the chat.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        ButterKnife.bind(this);
        context = this;
        userId = getIntent().getIntExtra("userId", -1);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new WenZhenRecordAdapter(dataList, context);
        listView.setAdapter(adapter);
        sharedPreferences = context.getSharedPreferences("doctor", Context.MODE_PRIVATE);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row positions are one ahead of dataList indexes, so row 1 maps to index 0.
                    WenZhenRecordBean bean = dataList.get(position - 1);
                    // Only rows with item id 1 open a chat, as the message row built in getData
                    // does. The target is "user" plus the id, so patient 42 chats with "user42",
                    // titled with the stored name or, when none is stored, that same string.
                    if (bean.getItemId() == 1) {
                        String actualName = sharedPreferences.getString("user" + userId, "");
                        Intent intent = new Intent(context, ECChattingActivity.class);
                        intent.putExtra("com.yuntongxun.kitsdk.conversation.target", "user" + userId);
                        if (!TextUtils.isEmpty(actualName)) {
                            intent.putExtra("contact_user", actualName);
                        } else {
                            intent.putExtra("contact_user", "user" + userId);
                        }
                        startActivity(intent);
                    }
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userId != -1) {
            onRefresh();
        }
    }

    /**
     * Fetches one page of ten records. The page tested in the handler is this parameter, not the
     * field, so each response checks the page it was requested for.
     */
    private void getData(int page) {
        RequestParams parmas = new RequestParams();
        parmas.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        parmas.put("doctorId", AccountInfo.getDocId(context));
        parmas.put("userId", userId);
        parmas.put("page", page);
        parmas.put("pageSize", 10);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime(new Date().toLocaleString());
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        // Reattaching the real adapter on page 1 undoes a placeholder set by an
                        // earlier error response.
                        if (page == 1) {
                            listView.setAdapter(adapter);
                        }
                        ECMessage ecMessage = IMessageSqlManager.getUserLastECMessage(userId);
                        WenZhenRecordBean bean0 = new WenZhenRecordBean();
                        bean0.setItemName("图文问诊");
                        bean0.setItemId(1);
                        // The message row is added only on page 1 and only when the last message
                        // is text. Its body goes into the diagnose time field, and the message
                        // time, formatted, goes into the diagnose date.
                        if (ecMessage != null && page == 1) {
                            if (ecMessage.getType().ordinal() == ECMessage.Type.TXT.ordinal()) {
                                ECTextMessageBody textMessageBody = (ECTextMessageBody) ecMessage.getBody();
                                bean0.setDiagnoseTime(textMessageBody.getMessage());
                                bean0.setDiagnoseDate(Tools.getFormat3().format(new Date(ecMessage.getMsgTime())));
                                dataList.add(bean0);
                            }
                        }
                        JSONObject result = new JSONObject(response.toString()).optJSONObject("result");
                        JSONArray array = result.optJSONArray("data");
                        JSONObject paObj = result.optJSONObject("pagenation");
                        int hasNext = paObj.optInt("hasNext");
                        // A nonzero hasNext keeps pull-up loading on; 0 turns it off.
                        listView.setPullLoadEnable(hasNext != 0);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                WenZhenRecordBean bean = new WenZhenRecordBean();
                                bean.parseJson(obj);
                                dataList.add(bean);
                            }
                        }
                        // The adapter is notified even when the page has no rows, so the message
                        // row can show on its own.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any code but 10000 swaps in the empty placeholder over whatever was
                        // listed.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // A failed request only stops the indicators; the list and adapter stay as they
                // were.
                super.onFailure(statusCode, code, msg, json);
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        };
        manager.post("http://203.0.113.10/app/user/homeDoctor/doctorDiagnoseRecord.do", parmas, httpResponseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    public void onRefresh() {
        // Page 1 starts from an empty list, since getData only appends and adds the message row
        // again.
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after a refresh the first pull-up asks for page 2.
        getData(++page);
    }
}
