/*
 * Lists orders ten per page on an XListView with pull-to-refresh and load-more. Every onResume
 * calls onRefresh, which clears dataList and requests page 1; onLoadMore advances page and
 * requests the next one, and both go through getMyAllOrderList. The success callback appends
 * parsed OrderBean rows to dataList, the list the adapter was built over, and on page 1 it
 * reattaches the adapter in case NullDataAdapter had replaced it. Failures and empty first pages
 * show NullDataAdapter.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyOrderAdater;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.OrderBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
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

public class MyAllOrderFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Set by ButterKnife.bind and nulled by ButterKnife.unbind in onDestroyView; the response
     * callbacks return early when it is null.
     */
    @Bind(R.id.listView)
    XListView listView;

    private Context context;
    private MyOrderAdater adapter;
    private List<OrderBean> dataList = new ArrayList<>();
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xlistview, null);
        context = getActivity();
        // Binding must come before initAdapter, which uses listView. No request is made here; the
        // first fetch waits for onResume.
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new MyOrderAdater(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume re-requests page 1 and discards the rows and pages loaded
        // earlier.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        // Notifying right after clearing empties the visible list at once, rather than when the
        // response arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        // Re-enabled because an earlier last page may have turned load-more off.
        listView.setPullLoadEnable(true);
        getMyAllOrderList(page);

    }

    @Override
    public void onLoadMore() {
        page += 1;
        getMyAllOrderList(page);
    }

    private void getMyAllOrderList(int page) {
        RequestParams params = new RequestParams();
        // tokenId is read through AccountInfo with context, which onCreateView sets before
        // onResume can reach this call.
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("serviceStatus", 1);
        params.put("pageSize", 10);
        params.put("page", page);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Any code other than "10000" replaces the list with NullDataAdapter, even if
                    // rows were already shown.
                    if (response.optString("code").equals("10000")) {
                        JSONObject result = response.optJSONObject("result");
                        JSONArray data = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        int hasNext = pagenation.optInt("hasNext");
                        // optInt returns 0 for a missing hasNext, which also disables load-more.
                        if (hasNext == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (data!=null&&data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.optJSONObject(i);
                                OrderBean bean = new OrderBean();
                                bean.parseJson(obj);
                                dataList.add(bean);
                            }
                            // This checks the field, not the page parameter; both hold the same
                            // value unless a refresh or load-more changed the field while this
                            // request was in flight.
                            if (MyAllOrderFragment.this.page == 1) {
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (dataList.isEmpty()) {
                            // An empty page swaps in NullDataAdapter only when no rows are
                            // shown.
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                // Failure stops both indicators, then shows NullDataAdapter if no rows are shown
                // and calls Global.showNetWorrry.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);

            }
        };
        manager.post(ApiConstants.GET_MY_ORDER, params, httpResponseHandler);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
