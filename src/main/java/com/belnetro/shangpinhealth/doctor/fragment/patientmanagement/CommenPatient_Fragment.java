/*
 * Lists patients ten per page on an XListView with pull-to-refresh and pull-to-load-more.
 * onRefresh resets the page to 1, clears dataList, restores the real adapter and requests page 1,
 * and onLoadMore requests the next page. The success callback appends parsed beans to dataList, or
 * swaps in NullDataAdapter when nothing usable comes back. The failure callback rolls the page
 * counter back, and every onResume starts again from page 1.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.HealthInfoPushActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CommenPatientAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CommenPatientBean;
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

public class CommenPatient_Fragment extends Fragment implements XListView.IXListViewListener {
    @Bind(R.id.listView)
    XListView listView;
    private Context context;
    /**
     * Backs the adapter. Only successful responses add to it, and only onRefresh empties it.
     */
    private List<CommenPatientBean> dataList = new ArrayList<CommenPatientBean>();
    private CommenPatientAdapter adapter;
    @Bind(R.id.rl_healthPush)
    RelativeLayout rlHealthPush;
    /**
     * Number of the page most recently requested. It starts at 1 and onLoadMore raises it before
     * sending.
     */
    private int page=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patientmanagement, null);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Hides the health-push row, so this list shows no push entry.
        rlHealthPush.setVisibility(View.GONE);
        initViews();
        return view;
    }

    private void initViews() {
        // The adapter is built on dataList itself, so adding to the list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter=new CommenPatientAdapter(dataList,context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onRefresh clears dataList, each resume reloads from scratch instead of keeping
        // earlier pages.
        onRefresh();
    }

    /**
     * 分页获取患者列表
     */
    private void getData(final int page){
        RequestParams requestParams=new RequestParams();
        requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        requestParams.put("page",page);
        requestParams.put("pageSize",10);
        requestParams.put("patientType",2);
        HttpManager httpManager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(getActivity(),true,httpManager){
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // After onDestroyView the bound list is null, so a late response is dropped before
                // it touches any view.
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                // Both indicators are stopped on every response, because one callback serves both
                // refresh and load-more.
                listView.stopRefresh();
                listView.stopLoadMore();
                try{
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        JSONObject response = new JSONObject(jsonObject.toString());
                        JSONObject result=response.optJSONObject("result");
                        JSONArray jsonArray=result.optJSONArray("data");
                        // A hasNext of 0 turns load-more off, and the next onRefresh turns it back
                        // on.
                        int hasNext=result.optJSONObject("pagenation").optInt("hasNext");
                        if(hasNext==0){
                            listView.setPullLoadEnable(false);
                        }
                        if(jsonArray!=null&&jsonArray.length()>0){
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                                CommenPatientBean patientSendBean=new CommenPatientBean(jsonObject1);
                                dataList.add(patientSendBean);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // The empty-state adapter replaces the list adapter, which is why
                            // onRefresh puts adapter back with setAdapter.
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    }else{
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String headers, String timeoutMsg, String responseBody) {
                super.onFailure(statusCode, headers, timeoutMsg, responseBody);
                // Here page is the parameter, meaning the page that failed, while the decrement
                // changes the field. For example, a failed page 3 sets the field back to 2, so the
                // next load-more asks for page 3 again; a failed page 1 stays at 1.
                if (page > 1) {
                    CommenPatient_Fragment.this.page--;
                }
                if (listView == null) {
                    return;
                }
                listView.setRefreshTime(new Date().toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                Global.showNetWorrry(context);
                // The empty-state view appears only when no rows were ever loaded, so a failed
                // load-more keeps earlier rows on screen.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/patient/list.do",requestParams,httpResponseHandler);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_healthPush)
    public void onClick() {
        startActivity(new Intent(context, HealthInfoPushActivity.class));
    }

    @Override
    public void onRefresh() {
        // Clearing dataList before the request keeps old rows from mixing with the new page 1.
        // setPullLoadEnable(true) undoes an earlier hasNext of 0.
        this.page=1;
        dataList.clear();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment sends the new number, so after page 1 this requests page 2 and leaves the
        // field at 2.
        getData(++page);
    }
}
