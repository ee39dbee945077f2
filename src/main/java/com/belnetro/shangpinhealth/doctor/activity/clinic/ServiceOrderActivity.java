/*
 * Lists a doctor's service orders of one type, chosen by the integer extra under TYPE, and opens
 * either an order's detail screen or the settings screen for that type. initAdapter reads the type
 * once, fixes the title and adapter mode, and attaches the order adapter. onResume then posts the
 * type, doctor id and token, and refills dataList from the reply. The isSetNullDataAdapter flag
 * records whether the placeholder NullDataAdapter or the order adapter is on screen, and both the
 * row click handler and the refresh read it.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.ServiceOrderAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ServiceOrderBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    private Context context;
    private List<ServiceOrderBean> dataList = new ArrayList<ServiceOrderBean>();
    private ServiceOrderAdapter adapter;
    private int itemId;
    /**
     * True at start and whenever the placeholder adapter is showing, so row clicks are ignored and
     * a later non-empty reply knows to reattach the order adapter.
     */
    private boolean isSetNullDataAdapter = true;
    private String title = "";
    public static final String TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ButterKnife.bind(this);
        context = this;
        initAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder rows have no matching entry in dataList, so clicks only act while
                // the order adapter is showing.
                if (!isSetNullDataAdapter) {
                    Intent intent = new Intent(context, New_ServerOrderDetail_Activity.class);
                    intent.putExtra("orderNo", dataList.get(position).getServiceOrderNo());
                    intent.putExtra("orderType", title);
                    // Maps the list type to the detail screen's startServerType: types 1 and 4
                    // give 3, type 2 gives 1 and type 3 gives 2; types 5, 9 and any others add no
                    // such extra.
                    switch (itemId) {
                        case 1:
                        case 4:
                            intent.putExtra("startServerType", 3);
                            break;
                        case 2:
                            intent.putExtra("startServerType", 1);
                            break;
                        case 3:
                            intent.putExtra("startServerType", 2);
                            break;
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initAdapter() {
        // Defaults to -1 when the extra is absent; that value, like any type not listed below,
        // leaves title as the empty string.
        itemId = getIntent().getIntExtra(TYPE, -1);
        switch (itemId) {
            case 1:
                title = "图文咨询订单";
                break;
            case 2:
                title = "电话咨询订单";
                break;
            case 3:
                title = "视频咨询订单";
                break;
            case 4:
                title = "义诊服务订单";
                break;
            case 5:
                title = "预约挂号订单";
                break;
            case 9:
                title = "上门诊断订单";
                break;
        }
        // Types 1 and 4 use adapter mode 2 and every other type uses mode 1; the adapter is
        // constructed with dataList, which getData later refills.
        if (itemId == 1 || itemId == 4) {
            adapter = new ServiceOrderAdapter(dataList, context, 2);
        } else {
            adapter = new ServiceOrderAdapter(dataList, context, 1);
        }

        listView.setAdapter(adapter);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        // title is the string initAdapter picked from the type extra, and it is empty for an
        // unlisted type.
        setTitleText(title);
        setRightText("设置");
        setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 2, 3 and 4 share the phone setting screen, with type values 1, 2 and 4;
                // type 9 opens the on-site screen with serverType 9, and unlisted types do
                // nothing.
                switch (itemId) {
                    case 1:
                        ServiceSettingActivity_.intent(context).serviceType(itemId).start();
                        break;
                    case 5:
                        GuaHaoSettingActivity_.intent(context).serviceType(itemId).start();
                        break;
                    case 2: //电话咨询设置
                        PhoneSettingActivity_.intent(context).type(1).serviceType(itemId).start();
                        break;
                    case 3: //视频咨询设置
                        PhoneSettingActivity_.intent(context).type(2).serviceType(itemId).start();
                        break;
                    case 4: //义诊服务设置
                        PhoneSettingActivity_.intent(context).type(itemId).serviceType(itemId).start();
                        break;
                    case 9:
                        OnSiteDiagnosisSettingActivity_.intent(context).serverType(9).title("上门诊断服务设置").start();
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail or settings screen shows current
        // orders.
        getData(itemId);
    }

    /**
     * Posts itemId, doctorId and tokenId; a usable reply carries code "10000" and a result array
     * of order objects, each turned into a ServiceOrderBean by Gson.
     */
    private void getData(int itemId) {
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();

        HttpResponseHandler responseHandler = new HttpResponseHandler(this, true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String retCode = jsonObject.optString("code");
                    if ("10000".equals(retCode)) {
                        // dataList is emptied only on a success code; other codes and parse errors
                        // leave the old entries in place.
                        dataList.clear();
                        JSONArray array = jsonObject.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject data = array.getJSONObject(i);
                                if (data != null) {
                                    ServiceOrderBean item = new Gson().fromJson(data.toString(), ServiceOrderBean.class);
                                    dataList.add(item);
                                }

                            }
                            // 之前显示过空数据页时，换回订单列表
                            if (isSetNullDataAdapter) {
                                listView.setAdapter(adapter);
                            }
                            // The flag is cleared only once the order adapter is attached, so from
                            // here on clicks index into dataList.
                            adapter.notifyDataSetChanged();
                            isSetNullDataAdapter = false;
                        } else {
                            // An empty or missing result array swaps in the placeholder.
                            listView.setAdapter(new NullDataAdapter(context));
                            isSetNullDataAdapter = true;
                        }
                    } else {
                        // Any code other than "10000" is handled like an empty list.
                        listView.setAdapter(new NullDataAdapter(context));
                        isSetNullDataAdapter = true;
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged; the list, adapter and flag keep their
                    // previous state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String desc, String jsonStr) {
                super.onFailure(statusCode, code, desc, jsonStr);
                // A request failure shows the placeholder and calls Global.showNetWorrry.
                listView.setAdapter(new NullDataAdapter(context));
                isSetNullDataAdapter = true;
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/app/doctor/service/getInqueryOrderList.do", params, responseHandler);
    }

}
