/*
 * Loads the bills of bill type 2 into an expandable list, or shows a placeholder layout when there
 * are none. onCreateView inflates the layout and calls initView, which binds the views and builds
 * the adapter over the shared billBean2List. It then calls getBillData2, which posts one request.
 * The response handler refills that list in place and notifies the adapter, or hides the list and
 * shows ll_nullData when the payload is empty or the request fails.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.MyBillAdapter2;
import com.belnetro.shangpinhealth.doctor.bean.BillBean2;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillTXFragment extends Fragment {
    private Context context;
    private ExpandableListView listView;
    private MyBillAdapter2 adapter;
    private LinearLayout ll_nullData;

    /**
     * Filled in place by the response handler, which then calls notifyDataSetChanged on the
     * adapter that initView built from this same list.
     */
    private List<BillBean2> billBean2List = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bill, container, false);
        // initView has to run before the request because it sets context, which the response
        // handler is constructed with, and the views and adapter the callbacks use.
        initView(rootView);
        getBillData2(2);
        return rootView;
    }

    private void initView(View rootView) {
        // The application context, not the activity, is passed to both the adapter and the
        // response handler.
        context = getActivity().getApplicationContext();
        listView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        ll_nullData = (LinearLayout) rootView.findViewById(R.id.ll_nullData);
        adapter = new MyBillAdapter2(billBean2List, context, listView);
        listView.setAdapter(adapter);
    }

    private void getBillData2(int billType) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
        params.put("billType", billType);
        // Page 1 with a page size of Integer.MAX_VALUE gives one page with no item limit, and
        // nothing here requests a further page.
        params.put("page", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Cleared before parsing, so each response replaces the earlier bills instead of
                // appending to them. The clear happens even when the code check below fails.
                billBean2List.clear();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only a code field equal to the literal "10000" is parsed. optString gives an
                    // empty string for a missing field, so equals never sees null.
                    if (response.optString("code").equals("10000")) {
                        JSONObject result = response.optJSONObject("result");
                        if (result != null && result.length() > 0) {
                            JSONArray data = result.optJSONArray("data");
                            if (data != null && data.length() > 0) {
                                // Entries that are not JSON objects are skipped. For data =
                                // [{...}, 5, {...}], two beans are added.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject obj = data.optJSONObject(i);
                                    if (obj != null) {
                                        BillBean2 bean = new BillBean2();
                                        bean.parseJson(obj);
                                        billBean2List.add(bean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or absent data array swaps the list for the ll_nullData
                                // placeholder. The else below does the same when result is missing
                                // or has no keys.
                                listView.setVisibility(View.GONE);
                                ll_nullData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            ll_nullData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // A failed request gets the same placeholder as an empty result.
                listView.setVisibility(View.GONE);
                ll_nullData.setVisibility(View.VISIBLE);
            }
        };
        manager.post(ApiConstants.GET_BILL, params, httpResponseHandler);
    }
}
