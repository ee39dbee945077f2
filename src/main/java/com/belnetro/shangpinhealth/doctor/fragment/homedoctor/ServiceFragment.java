/*
 * Shows a paged list of service items for the doctor's service set, fetched by POST from the
 * server. onCreateView inflates the layout, binds listView, reads doctorServiceSetId from the
 * hosting HomeDoctorActivity and attaches an adapter over dataList. Every onResume calls
 * onRefresh, which resets to page 1 and clears dataList before calling getData; a load-more pull
 * calls onLoadMore, which advances page first. The response handler appends parsed beans to the
 * shared dataList, or swaps in a NullDataAdapter when nothing usable comes back.
 */
package com.belnetro.shangpinhealth.doctor.fragment.homedoctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.HomeDoctorActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.TC_ServiceAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Tc_ServiceBean;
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
 * 服务项目
 */
public class ServiceFragment extends Fragment implements XListView
        .IXListViewListener {
    /**
     * Set to the hosting activity in onCreateView; the HTTP handler and the adapters are built
     * with it.
     */
    private Context context;
    @Bind(R.id.listView)
    XListView listView;
    private TC_ServiceAdapter adapter;
    /**
     * Shared by the adapter and the response handler: getData appends to it and onRefresh clears
     * it, so rows pile up across pages until the next refresh.
     */
    private List<Tc_ServiceBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent to the server; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int page = 1;
    private int doctorServiceSetId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service, null);
        ButterKnife.bind(this, v);
        context = getActivity();
        // The cast requires the host to be a HomeDoctorActivity; any other host throws
        // ClassCastException here.
        doctorServiceSetId = ((HomeDoctorActivity) context).getDoctorServiceSetId();
        Log.i("==to", "doctorServiceSetId：" + doctorServiceSetId);
        initViews();
        return v;
    }

    //初始化
    private void initViews() {
        // Built once over dataList; later steps change dataList and call notifyDataSetChanged on
        // this same adapter.
        adapter = new TC_ServiceAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so returning from another screen
        // shows fresh data.
        onRefresh();
    }

    //接口
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", 15);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId",doctorServiceSetId);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler reshandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // The refresh and load-more indicators are stopped before parsing, so they end
                // even when the JSON is malformed or reports an error.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("10000")) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONObject paginationU = result != null ? result.optJSONObject("pagenation") : null;
                        // A missing result or pagenation object counts as hasNext 0, which turns
                        // load-more off until onRefresh turns it back on.
                        int hasNext = paginationU != null ? paginationU.optInt("hasNext") : 0;
                        if (hasNext == 0) {
                            listView.setPullLoadEnable(false);//是否加载更多
                        }
                        if (result != null) {
                            JSONArray array = result.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    Tc_ServiceBean bean = new Tc_ServiceBean(array.optJSONObject(i));
                                    dataList.add(bean);
                                }
                                // On page 1 the real adapter is attached again, since an earlier
                                // empty or failed response may have replaced it with a
                                // NullDataAdapter.
                                if (page == 1) {
                                    listView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing data array shows the empty-state adapter in
                                // place of the list.
                                listView.setAdapter(new NullDataAdapter(context));
                            }
                        } else {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        // Any code other than the string 10000 is handled as no data.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, String content, String json) {
                super.onFailure(statusCode, error_msg, content, json);
                Global.showNetWorrry(context);
                // The empty state is shown only when nothing has loaded yet, so rows from earlier
                // pages stay visible after a failed request.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/serviceSet/getServiceList.do", params, reshandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(ServiceFragment.this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing before the request keeps page 1 from being added on top of old rows; the notify
        // keeps the adapter in step with the emptied list.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Turns load-more back on, since an earlier last page may have turned it off.
        listView.setPullLoadEnable(true);
        getData();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request: after page 1 has loaded, the next pull asks for page
        // 2.
        page++;
        getData();
    }
}
