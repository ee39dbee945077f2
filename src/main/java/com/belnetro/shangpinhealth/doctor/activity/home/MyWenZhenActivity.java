/*
 * Lists the doctor's consultations in a paged pull-to-refresh XListView. onResume calls onRefresh,
 * which resets to page 1, clears dataList and requests that page; onLoadMore advances the page and
 * requests the next one. getWenZhengCenter posts the page with type 2 and a page size of 10. It
 * appends the parsed WenZhenBean rows to the dataList shared with the adapter, turns off load-more
 * when the server reports no next page, and swaps in a NullDataAdapter when there is nothing to
 * show.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.os.Bundle;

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

/**
 * Function:我的问诊
 */
public class MyWenZhenActivity extends BaseActivity implements XListView.IXListViewListener {
    private String title = "我的接诊";
    @Bind(R.id.listView)
    XListView listView;
    private WenZhengCenterAdapter adapter;
    private Context context;
    private List<WenZhenBean> dataList = new ArrayList<>();
    /**
     * The last page requested: onRefresh resets it to 1, onLoadMore increments it before the
     * request, and a failed request steps it back so the next load-more retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        ButterKnife.bind(this);
        context = this;
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads from page 1 every time the screen returns to the foreground,
        // dropping rows added by earlier load-more calls.
        onRefresh();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Function:初始化adapter
     */
    private void initAdapter() {
        // The adapter is built on dataList itself, so rows are added to or cleared from that list
        // and then announced with notifyDataSetChanged.
        adapter = new WenZhengCenterAdapter(dataList, context,1);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Function:获取问政中心数据
     */
    public void getWenZhengCenter(final int p) {
        // The argument p is the page to fetch and decides below whether the adapter is reattached,
        // while onFailure adjusts the field page instead.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 2);
        params.put("page", p);//页码
        params.put("pagesize", 10);//每页显示条数
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, true, manager) {
            @Override
            public void onSuccess(String reponseString) {
                super.onSuccess(reponseString);
                // Both indicators stop before parsing, so they end even when the code is not
                // "10000" or the JSON fails.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject data = new JSONObject(reponseString);
                    if ("10000".equals(data.optString("code"))) {
                        try {
                            JSONObject jsonResult = data.optJSONObject("result");
                            JSONArray array = jsonResult.optJSONArray("data");
                            // getJSONObject and getInt throw if pagenation or hasNext is missing,
                            // and the inner catch then drops the whole page before any row is
                            // added; hasNext 0 turns off load-more until onRefresh turns it back
                            // on.
                            int hasNext = jsonResult.getJSONObject("pagenation").getInt("hasNext");
                            if (hasNext == 0) {
                                listView.setPullLoadEnable(false);
                            }
                            // An empty or absent data array swaps in NullDataAdapter when no rows
                            // are loaded.
                            if (array != null && array.length() > 0) {
                                // a page with rows brings the list back after a NullDataAdapter
                                if (p == 1) {
                                    listView.setAdapter(adapter);
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.optJSONObject(i) != null) {
                                        JSONObject obj = array.optJSONObject(i);
                                        WenZhenBean bean = new WenZhenBean();
                                        bean.parseJson(obj);
                                        dataList.add(bean);
                                    }
                                    // notifyDataSetChanged runs once per array element, including
                                    // elements that are not objects and were skipped.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (dataList.isEmpty()) {
                                NullDataAdapter nullAdapter = new NullDataAdapter(context);
                                listView.setAdapter(nullAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("11001".equals(data.optString("code"))) {
                        // Code "11001" shows the empty placeholder even when earlier pages already
                        // have rows in dataList.
                        NullDataAdapter nullAdapter = new NullDataAdapter(context);
                        listView.setAdapter(nullAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, String error, String url) {
                super.onFailure(statusCode, errorResponse, error, url);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                if (page > 1) {
                    page--;
                }
                // A failed request shows the empty placeholder only when no rows are loaded.
                if (dataList.isEmpty()) {
                    NullDataAdapter nullAdapter = new NullDataAdapter(context);
                    listView.setAdapter(nullAdapter);
                }
                Global.showNetWorrry(context);
            }
        };
        manager.post("https://203.0.113.10/shangpin/doctor/homepage/getCentreInquiryList.do", params, httpResponseHandler);
    }

    @Override
    public void onRefresh() {
        // Re-enabling load-more undoes an earlier hasNext of 0, and the list is emptied and
        // redrawn before the request, so old rows never mix with page 1.
        page=1;
        listView.setPullLoadEnable(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        getWenZhengCenter(page);
    }

    @Override
    public void onLoadMore() {
        // E.g. after page 2 has loaded, the next pull asks for page 3; if that request fails,
        // onFailure sets page back to 2.
        page++;
        getWenZhengCenter(page);
    }
}
