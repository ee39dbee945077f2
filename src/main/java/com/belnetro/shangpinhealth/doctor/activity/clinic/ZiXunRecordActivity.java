/*
 * Shows one user's consultation records as a paged pull-to-refresh list. onCreate reads the userId
 * extra and attaches the adapter to dataList. Every onResume calls onRefresh, which empties the
 * list and requests page 1, and each pull-up calls onLoadMore for the next page. getData's handler
 * appends the parsed rows to dataList or swaps in a NullDataAdapter. dataList, page and the
 * adapter are the state these callbacks share.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.ZiXunRecordAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ZiXunRecordBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:咨询记录列表
 */
public class ZiXunRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private String title = "咨询记录";
    private Context context;
    @Bind(R.id.listView)
    XListView listView;
    private ZiXunRecordAdapter adapter;
    private List<ZiXunRecordBean> dataList = new ArrayList<>();
    /**
     * Holds the page of the latest request; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    private int userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview_2);
        ButterKnife.bind(this);
        context = this;
        // A missing extra yields -1, and onRefresh then sends no request, so the list stays empty.
        userId = getIntent().getIntExtra("userId", -1);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ZiXunRecordAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the first load and every return to the foreground reload
        // from page 1.
        onRefresh();
    }

    /**
     * The handler reads this page parameter, not the field, so its page 1 test refers to the
     * request that produced the response.
     */
    private void getData(int page, int userId) {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 2);
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("userId", userId);
        HttpResponseHandler handler = new HttpResponseHandler(context, true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Indicators are stopped before parsing, so they end even when the body fails to
                // parse.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // A missing code reads as an empty string and falls to the else branch.
                    if ("10000".equals(object.optString("code"))) {
                        JSONObject result = object.optJSONObject("result");
                        JSONArray dataArray = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        // An absent hasNext also reads as 0 through optInt, turning off pull-up
                        // until the next onRefresh re-enables it.
                        if (pagenation.optInt("hasNext") == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (dataArray != null && dataArray.length() > 0) {
                            // A first page with rows restores the real adapter after an earlier
                            // empty or failed load left a NullDataAdapter in place.
                            if (page == 1) {
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject bean = dataArray.optJSONObject(i);
                                if (bean != null) {
                                    ZiXunRecordBean ziXunRecordBean = new Gson().fromJson(bean.toString(), ZiXunRecordBean.class);
                                    dataList.add(ziXunRecordBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (dataList.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        // Any non-success code shows the empty-data view, even on a load-more
                        // after rows are listed.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String message, String rawData) {
                super.onFailure(statusCode, code, message, rawData);
                Global.showNetWorrry(context);
                // Rows already loaded stay visible on failure; the empty-data view appears only
                // when none have loaded.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/api/v2/doctor/myService.do", params, handler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        this.setTitleText(title);
    }

    @Override
    public void onRefresh() {
        if (userId != -1) {
            // Clears and notifies before requesting, so old rows vanish at once; pull-up is
            // re-enabled because a previous last page may have turned it off.
            dataList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            listView.setPullLoadEnable(true);
            getData(page, userId);
        }
    }

    @Override
    public void onLoadMore() {
        // No userId check here. Whatever value onCreate read is sent, and two pulls after a
        // refresh request pages 2 and 3.
        page++;
        getData(page, userId);
    }
}
