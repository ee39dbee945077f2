/*
 * Shows a pull-to-refresh, paged list of orders requested with serviceStatus 2 and ten rows per
 * page. onCreateView binds the XListView and attaches an adapter that shares the dataList field,
 * so responses only append to that list and then redraw. onResume and pull-down both go through
 * onRefresh, which empties the list and restarts at page 1. Pull-up goes through onLoadMore, which
 * moves to the next page. Every response stops the list's refresh and load-more indicators, and
 * drops out early if onDestroyView has already unbound the view.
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

public class MyHistortyOrderFragment extends Fragment implements XListView.IXListViewListener{

    @Bind(R.id.listView)
    XListView listView;
    private MyOrderAdater adapter;
    private Context context;
    /**
     * Shared with the adapter by reference; responses only append rows, and only onRefresh clears
     * it.
     */
    private List<OrderBean> dataList = new ArrayList<>();
    /**
     * Page sent in the latest request: 1 after onRefresh, plus one per onLoadMore, so two pull-ups
     * after a refresh ask for page 3.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xlistview, null);
        context = getActivity();
        // Must run before initAdapter, which dereferences listView.
        ButterKnife.bind(this , view);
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
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the screen at once, so the page-1 rows
        // are not shown twice when they arrive.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1 ;
        // Turns pull-up back on in case an earlier response with hasNext 0 switched it off.
        listView.setPullLoadEnable(true);
        getMyAllOrderList(page);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request is sent.
        ++page ;
        getMyAllOrderList(page);
    }

    private void getMyAllOrderList(int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("serviceStatus", 2);
        params.put("pageSize", 10);
        params.put("page", page);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity() ,false , manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // After onDestroyView, the binder's unbind has set listView to null, so a response
                // that arrives later is dropped here.
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code "10000" is handled; any other code changes nothing beyond the
                    // stopped indicators.
                    if(response.optString("code").equals("10000")){
                        JSONObject result = response.optJSONObject("result");
                        JSONArray data = result.optJSONArray("data");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        int hasNext = pagenation.optInt("hasNext");
                        // With hasNext 0, pull-up stays off until onRefresh turns it back on, so
                        // no page past the last is requested.
                        if(hasNext == 0){
                            listView.setPullLoadEnable(false);

                        }
                        if(data != null && data.length() > 0){

                            for(int i = 0 ;i < data.length() ; i++){
                                JSONObject obj = data.optJSONObject(i);
                                OrderBean bean = new OrderBean();
                                bean.parseJson(obj);
                                dataList.add(bean);



                            }
                            // Reads the field, because the parameter page shadows it. For page 1,
                            // setAdapter reattaches the shared adapter, which also replaces a
                            // NullDataAdapter set earlier; later pages only notify.
                            if (MyHistortyOrderFragment.this.page == 1) {
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // An empty page after rows have loaded keeps those rows; the
                            // placeholder appears only when nothing has loaded.
                            if (dataList.isEmpty()) {
                                listView.setAdapter(new NullDataAdapter(context));
                            }

                        }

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
                // As on success, rows already shown stay after a failed load-more, and the
                // placeholder appears only when the list is empty.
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
