/*
 * Lists the doctor's service packages, reloaded from the server each time the screen resumes, and
 * has two rows that open the consultation-time and visit-time settings screens. onCreate wires the
 * views and the row click, and onResume calls getTcList. The response handler of getTcList refills
 * the shared dataList in place and then attaches either the package adapter or an empty-data
 * adapter. Tapping a package row opens HomeDoctorActivity and passes that package's
 * doctorServiceSetId.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TcListAdapter;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐服务设置：我的套餐列表（点击进入该套餐），以及坐诊时间、出诊时间设置
 */
public class TcSettingActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout rlStayTime;
    private RelativeLayout rlVisitTime;
    private Context context;
    /**
     * The package adapter, the response handler and the row-click listener all share this one
     * list. Because the adapter is built over this same object, refilling it in place and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<TcListBean2> dataList = new ArrayList<>();
    private TcListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_setting);
        context = this;
        listView = (ListView) findViewById(R.id.listView);
        rlStayTime = (RelativeLayout) findViewById(R.id.rl_stayTime);
        rlVisitTime = (RelativeLayout) findViewById(R.id.rl_visitTime);
        rlStayTime.setOnClickListener(this);
        rlVisitTime.setOnClickListener(this);
        // Built once here, but attached to the list only when a load returns at least one row.
        // Until then the list has no adapter.
        adapter = new TcListAdapter(context, dataList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions beyond the data, for example the single row of the empty-data
                // adapter at position 0 while dataList is empty.
                if (position < dataList.size()) {
                    Intent intent = new Intent(context, HomeDoctorActivity.class);
                    intent.putExtra("doctorServiceSetId", dataList.get(position).getDoctorServiceSetId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("套餐服务设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes the list refresh on every return to this
        // screen. Each resume sends a new request.
        getTcList();
    }

    /**
     * 获取我的套餐列表
     */
    private void getTcList() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("type", 1);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Clearing before parsing means a parse error, a non-success code or a missing
                // result array all end with an empty list, which falls through to the empty-data
                // adapter.
                dataList.clear();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code "10000" is treated as success. Any other code leaves the list
                    // empty.
                    if ("10000".equals(response.optString("code"))) {
                        JSONArray array = response.optJSONArray("result");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                dataList.add(new TcListBean2(array.optJSONObject(i)));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataList.size() > 0) {
                    // Setting the adapter again switches back from the empty-data adapter after an
                    // earlier empty load.
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setAdapter(new NullDataAdapter(context));
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // A network failure shows the empty placeholder and a network-error notice.
                listView.setAdapter(new NullDataAdapter(context));
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/set/list.do", params, httpResponseHandler);
    }

    @Override
    public void onClick(View v) {
        // Only the two time-setting rows register this listener, so no other id reaches the
        // switch.
        switch (v.getId()) {
            case R.id.rl_stayTime:
                forward(StayTimeSettingActivity.class);
                break;
            case R.id.rl_visitTime:
                forward(VisitTimeSettingActivity.class);
                break;
        }
    }
}
