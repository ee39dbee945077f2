/*
 * Shows a paged, pull-to-refresh list of inquiry entries fetched from the server, and opens
 * MyWenZhenActivity when the title's right text is tapped. onResume calls onRefresh, which empties
 * dataList, resets page to 1 and requests the first page; onLoadMore advances page and requests
 * the next one. Both go through getWenZhengCenter. Its response handler appends parsed WenZhenBean
 * rows to dataList, the list handed to the adapter. It swaps in a NullDataAdapter placeholder when
 * there is nothing to show.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.WenZhengCenterAdapter;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;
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

public class WenZhengCenterActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listView)
    XListView listView;
    /**
     * Built once in initAdapter around dataList. The placeholder adapter may replace it on the
     * list, and a page-1 response with rows puts it back.
     */
    private WenZhengCenterAdapter adapter;
    private Context context;
    private String title = "问诊中心";
    private String right_title = "我的接诊";
    /**
     * Holds every row loaded since the last refresh; only onRefresh clears it, and each successful
     * response with rows appends to it.
     */
    private List<WenZhenBean> dataList = new ArrayList<WenZhenBean>();
    /**
     * Number of the last page requested: onRefresh resets it to 1 and each onLoadMore adds 1, so
     * two pulls after a refresh ask for pages 2 and 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        ButterKnife.bind(this);
        context = this;
        initAdapter();
        // Opening MyWenZhenActivity also finishes this screen, so back navigation from there does
        // not return here.
        findViewById(R.id.title_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WenZhengCenterActivity.this, MyWenZhenActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one after onCreate, so the list
        // is rebuilt each time the screen returns to the front.
        onRefresh();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText(right_title);
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound listView; it registers this
     * activity as the listener that receives onRefresh and onLoadMore.
     */
    private void initAdapter() {
        adapter = new WenZhengCenterAdapter(dataList, context, 2);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * Posts one page request with type 1 and a fixed page size of 15. Inside the handler, page
     * names this parameter rather than the field, so each response is checked against the page it
     * requested.
     */
    public void getWenZhengCenter(int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 1);
        params.put("page", page);
        params.put("pagesize", 15);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Both pull indicators are stopped on every response, whichever gesture started
                // the request.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONArray array = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        // A hasNext of 0 turns off pull-to-load, so onLoadMore is not triggered
                        // again until onRefresh turns it back on.
                        if (pagenation.optInt("hasNext") == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (array != null && array.length() > 0) {
                            // a page with rows brings the list back after a NullDataAdapter
                            if (page == 1) {
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                if (obj != null) {
                                    WenZhenBean bean = new WenZhenBean();
                                    bean.parseJson(obj);
                                    dataList.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (dataList.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else if ("11001".equals(jsonObject.optString("code"))) {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage, responseString);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                // On failure, rows already loaded stay visible; the placeholder appears only when
                // the list is empty.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.1/shangpin/doctor/homepage/getCentreInquiryList.do", params, httpResponseHandler);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request keeps the adapter from showing stale rows
        // while page 1 loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // Turned back on because the last page of an earlier load may have turned it off.
        listView.setPullLoadEnable(true);
        getWenZhengCenter(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        getWenZhengCenter(page);
    }
}
