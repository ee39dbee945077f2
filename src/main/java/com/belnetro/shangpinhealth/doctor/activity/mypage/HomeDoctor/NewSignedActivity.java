/*
 * Lists the newly signed patients of one service set in a pull-to-refresh list that loads more on
 * scroll, 15 per page. Each refresh clears the list and asks for page 1, and each load-more asks
 * for the next page, appending the results. A placeholder adapter takes the list's place when
 * there is nothing to show, and the real adapter is set back once rows arrive. Tapping a row opens
 * that patient's detail screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SubscriberAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ContractListBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功  能: 新的签约患者
 */
public class NewSignedActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listView)
    XListView listView;
    private String title = "新的签约";
    private Context context;
    /**
     * Last page requested; reset to 1 on refresh and raised by one on each load-more.
     */
    private int page = 1;
    private SubscriberAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly, so changes here are followed by
     * notifyDataSetChanged.
     */
    private List<ContractListBean> data = new ArrayList<>();
    private int doctorServiceSetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_signed);
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    private void initViews() {
        // Falls back to -1 when the caller passed no service set id; that value is still sent to
        // the server.
        doctorServiceSetId = getIntent().getIntExtra("doctorServiceSetId", -1);
        adapter = new SubscriberAdapter(data, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        //监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no rows loaded, a tap is ignored.
                if (data.size() > 0) {
                    Intent intent = new Intent(context, PatientDetail_HomeUser_Activity.class);
                    // The clicked position minus one is used as the index, so position 1 maps to
                    // the first loaded entry.
                    intent.putExtra("userId", data.get(position - 1).getUserId());
                    intent.putExtra("patientType",1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests one page of type 2 entries for this set and token; the page argument shadows the
     * field of the same name.
     */
    private void getData(final int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        params.put("type", 2);
        params.put("page", page);
        params.put("pageSize", 15);
        final HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
                false, httpManager) {

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                // Any reply ends both the refresh and load-more spinners before parsing, so
                // neither keeps spinning on bad data.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject obj = new JSONObject(msg);
                    if (obj.optString("code").equals("10000")) {
                        JSONObject obj1 = obj.optJSONObject("result");
                        JSONObject page = obj1.optJSONObject("pagenation");
                        int hasNext = page.optInt("hasNext");
                        // hasNext of 0 turns off load-more until the next refresh turns it back
                        // on.
                        if (hasNext == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        JSONArray array = obj1.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // Restores the real adapter before adding the first rows, as a
                            // placeholder may have replaced it earlier.
                            if (data.isEmpty()) {
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                ContractListBean bean = new ContractListBean(array.optJSONObject(i));
                                data.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (data.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        // Any code other than 10000 swaps in the placeholder, even if earlier
                        // pages were showing.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String msg,
                                  String jsonStr) {
                super.onFailure(statusCode, error, msg, jsonStr);
                // A failed request keeps rows already loaded and shows the placeholder only when
                // the list is empty.
                if (data.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        httpManager.post("http://203.0.113.43/shangpin/doctor/service/set/contractList.do", params, httpResponseHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground, so changes made on
        // the patient screen show up.
        onRefresh();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying before the request keeps the list from showing stale rows while
        // waiting.
        data.clear();
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so after page 1 the next call requests page 2.
        getData(++page);
    }

}
