/*
 * Shows the doctor's contract list for one service set, with a badge counting new signings.
 * doctorServiceSetId comes from the hosting HomeDoctorActivity and is sent with every request. On
 * each resume, getLatest posts with type 2 and reads newContractCount for tvNewNum, and onRefresh
 * restarts the type 1 paged contract list at page 1; both requests go to the same address.
 * Load-more advances page and appends to the shared data list. Tapping a row opens the patient
 * detail screen, and tapping the new-signed row opens NewSignedActivity.
 */
package com.belnetro.shangpinhealth.doctor.fragment.homedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.HomeDoctorActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.NewSignedActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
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

public class SubscribersFragment extends Fragment implements View.OnClickListener, XListView
        .IXListViewListener {
    @Bind(R.id.ll_newSigned)
    LinearLayout llNewSigned;
    @Bind(R.id.listView)
    XListView listView;
    private SubscriberAdapter adapter;
    /**
     * One-based current page; onRefresh sets it to 1 and onLoadMore pre-increments it before
     * requesting.
     */
    private int page = 1;
    /**
     * Backs the SubscriberAdapter: getData appends each page's ContractListBean rows, onRefresh
     * clears it, and the item click handler indexes into it.
     */
    private List<ContractListBean> data = new ArrayList<>();
    private Context context;
    private int doctorServiceSetId;
    @Bind(R.id.tv_newNum)
    TextView tvNewNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscribers, null);
        ButterKnife.bind(this, v);
        context = getActivity();
        // The cast requires the host to be a HomeDoctorActivity; any other host throws
        // ClassCastException.
        doctorServiceSetId = ((HomeDoctorActivity) context).getDoctorServiceSetId();
        initAdapter();
        return v;
    }

    //合同
    private void getData(int page) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        // With type 1 this request pages through contract rows; getLatest sends type 2 to the same
        // address and reads a count instead.
        params.put("type", 1);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, httpManager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The indicators stop before parsing, so they end whatever the response holds.
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject jsonBj = new JSONObject(s);
                    if (jsonBj.optString("code").equals("10000")) {
                        JSONObject json = jsonBj.optJSONObject("result");
                        JSONObject paginationU = json.optJSONObject("pagenation");
                        // hasNext 0 turns load-more off until the next onRefresh turns it back on.
                        int hasNext = paginationU.optInt("hasNext");
                        if (hasNext == 0) {
                            listView.setPullLoadEnable(false);
                        }
                        JSONArray array = json.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ContractListBean bean = new ContractListBean(array.optJSONObject(i));
                                data.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing data array swaps in the empty-state adapter.
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else {
                        // Any code other than the string 10000 also shows the empty state.
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Rows already loaded stay on failure, and the empty state appears only when
                // nothing has loaded; unlike getLatest, no network warning is shown here.
                if (data.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/contractList.do", params, httpResponseHandler);
    }

    private void initAdapter() {
        adapter = new SubscriberAdapter(data, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no rows are loaded. With rows loaded, tapping position 2
                // reads data.get(1).
                if (data.size() > 0) {
                    Intent in = new Intent(context, PatientDetail_HomeUser_Activity.class);
                    // position - 1 skips the list header
                    in.putExtra("userId", data.get(position - 1).getUserId());
                    in.putExtra("patientType", 1);
                    startActivity(in);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on each resume: the badge count and the reloaded first page.
        getLatest();
        onRefresh();
    }

    private void getLatest() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        params.put("type", 2);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        // The same JSON is parsed into a second object, and result is read from
                        // that copy.
                        JSONObject json = new JSONObject(jsonObject.toString());
                        JSONObject leave = json.optJSONObject("result");
                        // A missing result counts as zero. Zero hides the badge and any other
                        // count shows it; a count of 3 shows the text 3.
                        int newContractCount = leave != null ? leave.optInt("newContractCount") : 0;//新签数量
                        if (leave != null && newContractCount != 0) {
                            tvNewNum.setVisibility(View.VISIBLE);
                            tvNewNum.setText(newContractCount + "");
                        } else {
                            tvNewNum.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, String content, String json) {
                super.onFailure(statusCode, error_msg, content, json);
                // Only a network warning is shown; the badge keeps its previous state.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/set/contractList.do", params, httpResponseHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.ll_newSigned})
    public void onClick(View view) {
        // Only ll_newSigned is handled here, since the binder attaches this method to that row
        // alone.
        switch (view.getId()) {
            case R.id.ll_newSigned://跳转到新签约界面
                Intent intent = new Intent(context, NewSignedActivity.class);
                // The service-set id goes on to the new-signings screen.
                intent.putExtra("doctorServiceSetId", doctorServiceSetId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing before the request keeps the refreshed first page from repeating earlier rows.
        data.clear();
        // Attaching the list adapter again undoes any NullDataAdapter set by an earlier empty or
        // failed response.
        listView.setAdapter(adapter);
        // Load-more is turned back on, since a previous last page may have turned it off.
        listView.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 has loaded, the first load-more requests page 2, and page
        // then holds 2.
        getData(++page);
    }

}
