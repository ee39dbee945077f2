/*
 * Shows a paged pull-to-refresh list of DJZBean rows inside a fragment. onCreateView inflates the
 * layout, binds listView through ButterKnife and attaches the adapter to dataList. Each onResume
 * calls onRefresh to reload from page 1, and pull-up calls onLoadMore for the next page. getData's
 * handler appends the parsed rows or swaps in a NullDataAdapter. onDestroyView unbinds and leaves
 * listView null, so both handler callbacks check for null before touching the view.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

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
import com.belnetro.shangpinhealth.doctor.adapter.DJZAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DJZBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:待接诊列表
 */
public class DJZ_TimeFragment extends Fragment implements XListView.IXListViewListener {
    private Context context;
    @Bind(R.id.listView)
    XListView listView;
    private DJZAdapter adapter;
    private List<DJZBean> dataList = new ArrayList<>();
    /**
     * Starts at 0, but onRefresh, called from onResume, sets it to 1 before the first request.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_xlistview, null);
        context = getActivity();
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new DJZAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //自动刷新
        onRefresh();
    }

    /**
     * The handler reads this page parameter rather than the field, so its page 1 tests match the
     * request that produced the response.
     */
    private void getData(int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 0);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(getActivity(), true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Returns early when a response arrives after onDestroyView has unbound the views.
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();

                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if ("10000".equals(object.optString("code"))) {
                        // Reparsing the object's own text yields the same result content as
                        // reading it from object directly.
                        JSONObject result = new JSONObject(object.toString()).optJSONObject("result");
                        JSONArray dataArray = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        // optInt turns an absent hasNext into 0 as well, disabling pull-up until
                        // onRefresh re-enables it.
                        if (pagenation.optInt("hasNext") == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (dataArray != null && dataArray.length() > 0) {
                            // a page with rows brings the list back after a NullDataAdapter
                            if (page == 1) {
                                listView.setAdapter(adapter);
                            }
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject bean = dataArray.optJSONObject(i);
                                // Skips null entries; the TextUtil check on the object's text
                                // guards again before Gson maps it onto DJZBean.
                                if (bean != null && !TextUtil.isEmpty(bean.toString())) {
                                    DJZBean djzBean = new Gson().fromJson(bean.toString(), DJZBean.class);
                                    dataList.add(djzBean);
                                }
                            }
                            // Called once after the whole page is appended.
                            adapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        // Any non-success code, including a missing one read as an empty string,
                        // shows the empty-data view whatever the page.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String message, String rawData) {
                super.onFailure(statusCode, code, message, rawData);
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();

                // Loaded rows stay visible on failure; the empty-data view appears only when none
                // are loaded, and the network notice shows either way.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/getWaitingForService.do", params, handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the generated binder this nulls listView, which is why both callbacks test for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Resets paging and re-enables pull-up, which a previous last page may have disabled, then
        // clears and notifies before requesting page 1.
        page = 1;
        listView.setPullLoadEnable(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // For example, after onRefresh requests page 1, two pulls request pages 2 and 3.
        page++;
        getData(page);
    }
}
