/*
 * Shows the health record entries of the family member held in HealthRecordActivity.memberId.
 * Every resume posts one request with type 1. A successful reply replaces the whole contents of
 * dataList, which the MedicalRecordAdapter reads, so there is no paging. When the reply has no
 * result array, carries code 11001, or the request fails, a NullDataAdapter placeholder takes the
 * adapter's place in the list. The next success puts the adapter back.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.HealthRecordActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MedicalRecordAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.HealthInfoBean1;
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

public class MedicalRecord_Fragment extends Fragment {
    private Context context;
    /**
     * Handed to the adapter, which reads it directly; cleared and refilled on each successful
     * load.
     */
    private List<HealthInfoBean1> dataList = new ArrayList<HealthInfoBean1>();

    private int page = 1;
    private int pageSize = 10;
    private ListView listView;
    private MedicalRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_record, null);
        listView = (ListView) view.findViewById(R.id.listview);
        context = getActivity();
        adapter = new MedicalRecordAdapter(dataList, context);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on each resume, so the records reflect changes made while another screen was on
        // top.
        getData(1);
    }

    /**
     * The argument is sent as the type field; the only call here passes 1.
     */
    private void getData(int type) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", type);
        // The member sent is whatever the static HealthRecordActivity.memberId holds at the moment
        // this request is built.
        params.put("familyMemberId", HealthRecordActivity.memberId);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    if (obj.optString("code").equals("10000")) {
                        // Clearing before parsing makes each reply a full replacement: a reply
                        // with three entries leaves exactly three rows, not three added to the old
                        // ones.
                        dataList.clear();
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // A result array that is present but empty still shows the real adapter
                        // with no rows; only a missing array gives the placeholder.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject datalsit = jsonArray.optJSONObject(i);
                                HealthInfoBean1 dataBean = new HealthInfoBean1();
                                dataBean.parseJson(datalsit);
                                dataList.add(dataBean);
                            }
                            // Puts the real adapter back if an earlier empty or failed load left
                            // the placeholder in its place.
                            if (listView.getAdapter() != adapter) {
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    } else if ("11001".equals(obj.optString("code"))) {
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, String responseBody, String tokenId, String errorMsg) {
                super.onFailure(errorType, responseBody, tokenId, errorMsg);
                Global.showNetWorrry(context);
                // The placeholder replaces the adapter whether or not dataList holds rows, so
                // earlier records are hidden until the next successful load.
                listView.setAdapter(new NullDataAdapter(context));
            }
        };
        manager.post("http://203.0.113.10/shangpin/user/family/info/get.do", params, httpResponseHandler);
    }
}
