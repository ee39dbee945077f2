/*
 * Lists health-message push records page by page in a pull-to-refresh list. onRefresh and
 * onLoadMore set the page counter and call getData, which posts the token, page and page size. The
 * response handler appends the parsed PushRecordBean items to dataList, which the adapter shares.
 * It turns load-more off when the server reports no next page. onResume triggers a refresh, so
 * returning to the screen reloads from page 1. A missing data array or code "11001" swaps in a
 * NullDataAdapter.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.PushRecordAdapter;
import com.belnetro.shangpinhealth.doctor.bean.PushRecordBean;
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

public class PushRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private String title = "健康信息推送记录";
    /**
     * The adapter shares this list. Adding or clearing items here and then calling
     * notifyDataSetChanged is what changes the rows shown.
     */
    private List<PushRecordBean> dataList;
    private Context context;
    @Bind(R.id.listView)
    XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        ButterKnife.bind(this);
        context = this;
        dataList = new ArrayList<>();
        initAdapter();
    }

    private PushRecordAdapter adapter;

    private void initAdapter() {
        adapter = new PushRecordAdapter(dataList, context);
        listView.setAdapter(adapter);
        // Load-more starts enabled. Each successful response then sets it from the server's
        // hasNext flag.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Holds the last page requested, starting at 1. onRefresh resets it and onLoadMore advances
     * it, in both cases before the request goes out.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means the first load also happens here, not in onCreate.
        onRefresh();
    }

    /**
     * Inside the handler, page is this method's parameter, the page this request asked for, not
     * the field. A later refresh therefore cannot change how an earlier response is treated.
     */
    private void getData(int page, int pageSize) {
        RequestParams parmas = new RequestParams();
        parmas.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        parmas.put("page", page);
        parmas.put("pageSize", pageSize);
        HttpManager manager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The refresh and load-more indicators stop before parsing, so they stop even when
                // the body fails to parse.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        // Page 1 replaces the list and later pages append to it. A refresh clears
                        // the old records before up to ten new ones are added.
                        if (page == 1) dataList.clear();
                        JSONObject result = new JSONObject(response.toString()).optJSONObject("result");
                        JSONArray data = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        int hasNext = pagenation.optInt("hasNext");
                        // Any nonzero hasNext keeps pull-to-load enabled, while 0 or a missing
                        // value turns it off.
                        listView.setPullLoadEnable(hasNext != 0);
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.optJSONObject(i);
                                PushRecordBean bean = new PushRecordBean();
                                bean.parseJson(obj);
                                dataList.add(bean);
                            }
                            // Page 1 sets the record adapter on the list again, since an earlier
                            // empty or failed load may have left a NullDataAdapter there.
                            if (page == 1) listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            NullDataAdapter nullDataAdapter = new NullDataAdapter(context);
                            listView.setAdapter(nullDataAdapter);
                        }
                    } else if ("11001".equals(response.optString("code"))) {
                        NullDataAdapter nullDataAdapter = new NullDataAdapter(context);
                        listView.setAdapter(nullDataAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code,
                                  String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                // A failed load of page 3 sets the field back to 2, so the next pull-up asks for
                // page 3 again. A failed first page shows the empty view instead.
                if (page > 1) {
                    PushRecordActivity.this.page = page - 1;
                } else {
                    NullDataAdapter nullDataAdapter = new NullDataAdapter(context);
                    listView.setAdapter(nullDataAdapter);
                }
                Global.showNetWorrry(context);
            }

        };
        manager
                .post("http://203.0.113.10/shangpin/doctor/service/patient/healthmessage/list.do", parmas, httpResponseHandler);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Because the counter advances before the request, a failed request must undo it, which
        // onFailure does.
        page += 1;
        getData(page, pageSize);
    }
}
