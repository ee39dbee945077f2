/*
 * Lists the doctor's orders for service item 5 and opens an order's detail screen when a row is
 * tapped. The list is fetched again on every onResume, and each successful response refills
 * dataList, the list behind the adapter. When the fetch fails or returns no rows, a
 * NullDataAdapter placeholder takes over the ListView and isSetNullDataAdapter is set. Row taps
 * are then ignored until a non-empty result restores the real adapter.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.ConsultationServiceAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.AdvisoryList;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationServicesActivty extends BaseActivity {
    private Context context;
    private ListView listView;
    private ConsultationServiceAdapter adapter;
    /**
     * Used both as the screen title and as the "orderType" extra sent to the detail screen, so
     * changing it changes what that screen receives.
     */
    private String title = "预约挂号订单";
    /**
     * The response handler clears and refills this same list, so the adapter shows new rows after
     * notifyDataSetChanged without being rebuilt.
     */
    private List<AdvisoryList> dataList = new ArrayList<AdvisoryList>();
    /**
     * Starts true so taps made before the first successful load are ignored.
     */
    private boolean isSetNullDataAdapter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulation);
        context = this;
        listView = (ListView) findViewById(R.id.lv_list);
        initAdapter();
        setAllListener();
    }

    private void setAllListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder rows are not AdvisoryList items, so this flag keeps taps on them
                // from reaching the cast below.
                if(!isSetNullDataAdapter){
                    Intent intent = new Intent(context, New_ServerOrderDetail_Activity.class);
                    intent.putExtra("orderNo", ((AdvisoryList) listView.getAdapter().getItem(position)).getServiceOrderNo());
                    intent.putExtra("orderType", title);
                    Log.i("==or", "带过去的订单号：" + ((AdvisoryList) listView.getAdapter().getItem(position)).getServiceOrderNo());
                    Log.i("==or", "带过去的title：" + title);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new ConsultationServiceAdapter(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the front, such as after returning from an order's detail.
        getInqueryOrderList(5);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("设置");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen with serviceType 5 as its extra, the same value sent
                // as itemId in the list request.
                GuaHaoSettingActivity_.intent(context).serviceType(5).start();
            }
        });
    }

    /**
     * 获取订单列表
     */
    private void getInqueryOrderList(int itemId) {
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(this));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Any other response code leaves the list, the adapter and the flag exactly as
                    // they were.
                    if ("10000".equals(response.optString("code"))) {
                        // Cleared before the emptiness check, so an empty result also empties the
                        // real adapter's data, not just the visible list.
                        dataList.clear();
                        JSONArray array = response.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                AdvisoryList bean = new AdvisoryList();
                                bean.parseJson(obj);
                                dataList.add(bean);
                            }
                            // an earlier empty result may have replaced the list adapter
                            if (listView.getAdapter() != adapter) {
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            isSetNullDataAdapter = false;
                        }else{
                            listView.setAdapter(new NullDataAdapter(context));
                            isSetNullDataAdapter = true;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, leaving the previous list and flag in
                    // place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // The old rows stay in dataList, but the flag stops taps while the placeholder is
                // shown.
                listView.setAdapter(new NullDataAdapter(context));
                Global.showNetWorrry(context);
                isSetNullDataAdapter = true;
            }
        };
        manager.post("http://203.0.113.1/shangpin/doctor/service/getInqueryOrderList.do", params, httpResponseHandler);
    }
}
