/*
 * Shows a paged, pull-to-refresh list of user evaluations for the logged-in account. onResume
 * triggers onRefresh, which clears the shared dataList, resets page to 1 and posts a request;
 * onLoadMore advances page and posts the next request. The response handler appends the parsed
 * UserEvaluation items to dataList and notifies the adapter. It turns off load-more when the
 * server reports no next page. When nothing is loaded or the call fails, it swaps in a
 * NullDataAdapter placeholder, and it puts the real adapter back once data arrives.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.UserToDocEvaluatAdapter;
import com.belnetro.shangpinhealth.doctor.bean.UserEvaluation;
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
 * 用户评价Activity
 */
public class UserCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Set by ButterKnife.bind in onCreate and cleared by unbind in onDestroy, so it is only valid
     * between those calls.
     */
    @Bind(R.id.listView)
    XListView listView;

    private String title = "用户评价";

    private Context context;

    private List<UserEvaluation> dataList = new ArrayList<>();

    private UserToDocEvaluatAdapter adapter;

    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        // Binding must happen before initAdapter, which dereferences listView.
        ButterKnife.bind(this);
        context = this;
        initAdapter();
    }

    private void initAdapter() {
        // The adapter holds the same dataList instance, so later add and clear calls followed by
        // notifyDataSetChanged show up in the list.
        adapter = new UserToDocEvaluatAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning to this screen always starts again from
        // page 1.
        onRefresh();
    }

    private void getDoctorUserEvaluateList(int page) {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        // The page and size of 15 are sent as request parameters; page 1 asks for the first 15
        // evaluations.
        params.put("page", page);
        params.put("pagesize", 15);
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                listView.setRefreshTime(new Date().toLocaleString());
                // Both indicators are stopped because the same handler serves refreshes and
                // load-more requests.
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code "10000" counts as success; any other code replaces the adapter
                    // with the placeholder, even if items were already shown.
                    if (response.optString("code").equals("10000")) {
                        JSONObject result = response.optJSONObject("result");
                        JSONArray data = result.optJSONArray("data");
                        JSONObject page = result.getJSONObject("pagenation");
                        // hasNext of 0 disables pull-to-load, and onRefresh enables it again.
                        if (page.getInt("hasNext") == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (data != null && data.length() > 0) {
                            // An empty list may mean the placeholder adapter is showing. For
                            // example, a first load returns no items and sets NullDataAdapter; a
                            // later refresh returns 3 items, so dataList is empty here and the
                            // real adapter is restored before the items are added.
                            if (dataList.isEmpty()) {
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.optJSONObject(i);
                                if (obj != null) {
                                    UserEvaluation bean = new UserEvaluation();
                                    bean.parseJson(obj);
                                    dataList.add(bean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (dataList.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error shows the placeholder only when nothing has been loaded.
                    if (dataList.isEmpty()) {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/homepage/getDoctorUserEvaluateList.do", params, httpResponseHandler);
    }


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first removes old rows from view before the new first page
        // arrives.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Re-enabled because a previous last page may have turned load-more off.
        listView.setPullLoadEnable(true);
        page = 1;
        getDoctorUserEvaluateList(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        getDoctorUserEvaluateList(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears listView through the generated binder after the base teardown.
        ButterKnife.unbind(this);
    }
}
