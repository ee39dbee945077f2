/*
 * Shows a paged list of patients with pull-to-refresh and load-more, asking for ten entries per
 * request with patientType 1. Each resume calls onRefresh, which resets to page 1, empties the
 * shared dataList and calls getData. onLoadMore asks for the page after the last one that loaded
 * successfully. Replies append to dataList, which the SubscriberAdapter reads. A NullDataAdapter
 * placeholder is swapped in when the first page is empty or a request fails with nothing loaded.
 * ButterKnife binds the views in onCreateView, before onResume uses them.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.HealthInfoPushActivity;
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

public class HomeUser_Fragment extends Fragment implements XListView.IXListViewListener {
    private Context context;
    @Bind(R.id.listView)
    XListView listView;
    /**
     * Shared by the adapter and the response handler; items from every loaded page build up here
     * until onRefresh clears it.
     */
    private List<ContractListBean> dataList = new ArrayList<ContractListBean>();
    private SubscriberAdapter adapter;
    /**
     * Last page number that came back with code 10000; onLoadMore requests page + 1 from it.
     */
    private int page = 1;
    @Bind(R.id.rl_healthPush)
    RelativeLayout rlHealthPush;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patientmanagement, null);

        context = getActivity();
        ButterKnife.bind(this, view);

        ininView();

        return view;
    }

    private void ininView() {
        rlHealthPush.setFocusable(true);
        rlHealthPush.setFocusableInTouchMode(true);
        rlHealthPush.requestFocus();
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        // The adapter wraps dataList itself, so later adds and clears show up after
        // notifyDataSetChanged without building a new adapter.
        adapter = new SubscriberAdapter(dataList, context);
        listView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from HealthInfoPushActivity or any
        // other screen shows fresh data.
        onRefresh();
    }

    /**
     * The parameter shadows the field: it is the page being requested, and the field is updated
     * only once that page succeeds.
     */
    private void getData(final int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("patientType", 1);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), true, manager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The reply can arrive after onDestroyView has unbound the views and set listView
                // to null, so the handler stops here.
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                // Both indicators are stopped whatever the request was, because this one handler
                // serves both refresh and load-more.
                listView.stopRefresh();
                listView.stopLoadMore();

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    if ("10000".equals(obj.optString("code"))) {
                        // The page is committed only on success. With the field at 2, a load-more
                        // asks for 3; if that fails the field stays 2, and the next load-more asks
                        // for 3 again.
                        HomeUser_Fragment.this.page = page;
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray datArray = result.optJSONArray("data");
                            JSONObject pagenation = result.optJSONObject("pagenation");
                            // A hasNext of 0 turns off load-more until the next onRefresh turns it
                            // back on.
                            if (pagenation.optInt("hasNext") == 0) {
                                listView.setPullLoadEnable(false);
                            }
                            if (datArray != null && datArray.length() > 0) {
                                for (int i = 0; i < datArray.length(); i++) {
                                    JSONObject data = datArray.optJSONObject(i);
                                    ContractListBean bean = new ContractListBean(data);
                                    dataList.add(bean);
                                }
                                // On page 1 the real adapter is set again, because an earlier
                                // empty or failed load may have left the placeholder in the list.
                                if (page == 1) {
                                    listView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (page == 1) {
                                listView.setAdapter(new NullDataAdapter(context));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, String responseBody, String tokenId, String errorMsg) {
                super.onFailure(errorType, responseBody, tokenId, errorMsg);
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                Global.showNetWorrry(context);
                // After a failed load-more the rows already shown are kept; the placeholder
                // appears only when nothing has loaded.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/patient/list.do", params, httpResponseHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_healthPush)
    public void onClick() {
        startActivity(new Intent(context, HealthInfoPushActivity.class));
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a last page may have turned off, and clears the old rows
        // before the request so stale items are not mixed into page 1.
        page = 1;
        listView.setPullLoadEnable(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        getData(page);
    }

    @Override
    public void onLoadMore() {
        getData(page + 1);
    }
}
