/*
 * Shows a paged list of information items, fetched ten at a time, on an XListView with
 * pull-to-refresh and load-more. onCreateView binds the view, initAdapter wires the adapter and
 * listener, and onRefresh starts the first fetch; later pulls call onRefresh or onLoadMore, and
 * both go through getNews. The asynchronous success callback appends parsed beans to dataList, the
 * one list the adapter was built with, and the failure callback steps the page counter back. Both
 * callbacks stop the refresh and load-more indicators and fall back to NullDataAdapter when
 * nothing has been loaded.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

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
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.Information_XueShuAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Information_XueShuBean;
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

public class Information_XueShuFrament extends Fragment implements XListView.IXListViewListener {
    private Context context;

    /**
     * Bound in onCreateView and set to null by ButterKnife.unbind in onDestroyView, so request
     * callbacks that arrive after the view is gone find it null and return early.
     */
    @Bind(R.id.listView)
    XListView listView;
    private Information_XueShuAdapter adapter;
    /**
     * The same list instance is handed to the adapter and is only cleared and appended to, never
     * reassigned, so notifyDataSetChanged reflects its contents.
     */
    private List<Information_XueShuBean> dataList = new ArrayList<>();
    /**
     * Number of the last requested page: it starts at 1, is reset to 1 by onRefresh, is advanced
     * by onLoadMore and is stepped back on failure.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xlistview, null);
        // Binding must happen before initAdapter, which dereferences listView.
        ButterKnife.bind(this, view);
        context = getActivity();
        initAdapter();
        // Calling onRefresh here performs the initial load of page 1.
        onRefresh();
        return view;
    }

    private void initAdapter() {
        adapter = new Information_XueShuAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        // Load-more is switched on here and again by onRefresh, so once the last page turns it
        // off it stays off until the next refresh.
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void getNews(int page) {
        RequestParams params = new RequestParams();
        // count fixes the request size at 10 rows per page.
        params.put("page", page);
        params.put("count", 10);
        params.put("type", 2);
        params.put("typeId", 1);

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
                    // Only a response whose code field is the string "10000" is parsed; any other
                    // code leaves the rows and the adapter untouched, though the indicators have
                    // already been stopped.
                    if (response.optString("code").equals("10000")) {

                        JSONObject result = response.optJSONObject("result");
                        JSONArray array = result.optJSONArray("infoList");
                        JSONObject pagenation = result.optJSONObject("pagenation");
                        // optInt yields 0 when hasNext is absent, so a missing flag also turns
                        // load-more off.
                        int hasNext = pagenation.optInt("hasNext");
                        if (hasNext == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        // An empty or missing infoList swaps in NullDataAdapter only when no rows
                        // have been loaded.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Null array entries are skipped, so if every entry is null and no
                                // earlier rows exist, dataList stays empty and the else branch
                                // below shows NullDataAdapter.
                                if (obj != null) {
                                    Information_XueShuBean bean = new Information_XueShuBean();
                                    bean.parseJson(obj);
                                    dataList.add(bean);
                                }
                            }
                            if (dataList.size()!=0&&dataList!=null){
                                adapter.notifyDataSetChanged();
                            }else {
                                listView.setAdapter(new NullDataAdapter(context));
                            }
                        } else if (dataList.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Undoes the increment made by onLoadMore so that the next load-more asks for the
                // same page again: a failed request for page 3 leaves page at 2, and the next pull
                // requests 3 again. Page 1 is never decremented.
                if (Information_XueShuFrament.this.page > 1) {
                    Information_XueShuFrament.this.page -= 1;
                }
                if (listView == null) {
                    return;
                }
                // On failure NullDataAdapter is shown if no rows are loaded, Global.showNetWorrry is
                // called, then the indicators are stopped.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        manager.post("http://203.0.113.10/shangpin/common/info/getInfoList.do", params, httpResponseHandler);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // With the list cleared before the request, it stays empty until the response arrives, so
        // a failure then shows NullDataAdapter.
        dataList.clear();
        // Reattaches the real adapter because an earlier empty or failed response may have swapped
        // in NullDataAdapter.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        getNews(page);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; onFailure steps it back if the fetch fails.
        page += 1;
        getNews(page);
    }

}
