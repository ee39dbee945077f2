/*
 * Shows a paged list of follow-up visit records for one patient and lets the doctor delete a
 * record or open the screen for adding one. The patient id comes from the launching intent, and -1
 * means there is none. Each resume with a valid id calls onRefresh, which empties the shared data
 * list and fetches page 1, and a pull-up calls onLoadMore for the next page. getData's handler
 * appends parsed records to data, the list the adapter was built on, or swaps in a NullDataAdapter
 * when there is nothing to show. Deletes start from the adapter's onDelete callback, go through a
 * confirmation dialog and end in deleteRecord.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.VisitTimeSettingDetailActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.VisitRecordAdapter;
import com.belnetro.shangpinhealth.doctor.bean.VisitRecordBean;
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

public class VisitRecordActivity extends BaseActivity implements VisitRecordAdapter.CallBack, XListView.IXListViewListener, View.OnClickListener {
    private String title = "随访记录管理";
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.btn_addRecord)
    Button btnAddRecord;
    private VisitRecordAdapter adapter;
    /**
     * Backing list shared with the adapter: it is cleared on refresh, appended to by each
     * successful page and shrunk by deletes.
     */
    private List<VisitRecordBean> data = new ArrayList<VisitRecordBean>();
    /**
     * Last page requested; it is 1 after a refresh and goes up by one on each load-more.
     */
    private int page = 1;
    private int userId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_manage);
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    /**
     * Requests one page of ten records of type 2 for the current doctor and patient. On success
     * the records are appended to data and never replace it, so a fresh page 1 needs onRefresh to
     * clear the list first.
     */
    private void getData(int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 2);
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The indicators are stopped before parsing, so they end even if the body fails to
                // parse.
                listview.stopLoadMore();
                listview.setRefreshTime(new Date().toLocaleString());
                listview.stopRefresh();
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code 10000 counts as success; any other code shows the empty
                    // placeholder even if earlier pages are already listed.
                    if (response.optString("code").equals("10000")) {
                        JSONObject result = response.optJSONObject("result");
                        JSONArray array = result.optJSONArray("data");
                        JSONObject paObj = result.optJSONObject("pagenation");
                        int hasNext = paObj.optInt("hasNext");
                        // A nonzero hasNext keeps pull-up loading on; 0 turns it off so no further
                        // pages are requested.
                        listview.setPullLoadEnable(hasNext != 0);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                VisitRecordBean bean = new VisitRecordBean(obj);
                                data.add(bean);
                            }
                            adapter.setData(data);
                            listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else if (data.isEmpty()) {
                            listview.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        listview.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // The placeholder replaces only an empty list; rows already shown stay in place on
                // failure.
                if (data.isEmpty()) {
                    listview.setAdapter(new NullDataAdapter(context));
                }
                Global.showNetWorrry(context);
                listview.stopLoadMore();
                listview.setRefreshTime(new Date().toLocaleString());
                listview.stopRefresh();
            }
        };
        manager.post("http://203.0.113.10/app/doctor/service/visit/list.do", params, httpResponseHandler);
    }

    private void initViews() {
        // -1 marks a missing patient id; onResume, onLoadMore and the add button all check for it.
        userId = getIntent().getIntExtra("userId", -1);
        // The adapter is built on the same data list that getData fills, and this activity is its
        // delete callback.
        adapter = new VisitRecordAdapter(data, context, this);
        listview.setAdapter(adapter);
        listview.setPullLoadEnable(true);
        listview.setRefreshTime(new Date().toLocaleString());
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        btnAddRecord.setOnClickListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means records changed while another screen was on top appear
        // on return.
        if (userId != -1) {
            onRefresh();
        }
    }

    @Override
    public void onDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认要删除改记录吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteRecord(position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Deletes by the record's visit id. On code 10000 it removes the entry at the same index from
     * data and redraws without refetching; any other code or a failed request shows the network
     * error notice and leaves the list as it was.
     */
    private void deleteRecord(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("visitId", data.get(position).getVisitRecordId());
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    String code = response.optString("code");
                    if (code.equals("10000")) {
                        Toast.makeText(VisitRecordActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        Global.showNetWorrry(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/app/doctor/service/visit/delete.do", params, httpResponseHandler);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the list before fetching, since getData only appends; the
        // notify clears the old rows at once.
        page = 1;
        data.clear();
        adapter.notifyDataSetChanged();
        getData(page);
    }

    @Override
    public void onLoadMore() {
        if (userId != -1) {
            // Pre-increment: after a refresh the first pull-up asks for page 2 and the next for
            // page 3.
            getData(++page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addRecord:
                // Opens the add-visit screen with type 2 and the patient id; without a patient id
                // only the error notice appears.
                if (userId != -1) {
                    Intent intent = new Intent(context, VisitTimeSettingDetailActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                } else {
                    Global.showNetWorrry(context);
                }
                break;
        }
    }
}
