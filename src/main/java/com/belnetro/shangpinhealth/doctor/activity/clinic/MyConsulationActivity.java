/*
 * Lists the doctor's past inquiries fifteen at a time from a paged server endpoint, appending each
 * page to dataList and refreshing ConsulationAdapter. onRefresh restarts at page 1 and reattaches
 * the adapter, and onLoadMore advances the page. getConsulations sends each request with the
 * session token. The response handler stops the list's spinners and disables load-more when no
 * next page remains. It also swaps in NullDataAdapter when a load leaves the list empty.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.ConsulationAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.PatientInquiryHistory;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已服务人次
 */
public class MyConsulationActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listView)
    XListView listView;
    private ConsulationAdapter adapter;
    private Context context;
    private String title="已服务人次";
    private List<PatientInquiryHistory> dataList=new ArrayList<>();
    /**
     * The 1-based page of the latest request. It is raised before each load-more and lowered again
     * when that request fails.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        // Binding must come before initAdapter, which uses the injected listView; onRefresh then
        // issues the first request.
        ButterKnife.bind(this);
        context=this;
        initAdapter();
        onRefresh();
    }

    private void initAdapter(){
        adapter = new ConsulationAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime((new Date()).toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * 获取问诊列表
     * @param page 页码
     */
    private void getConsulations(int page){
        // The page parameter shadows the field, so the failure handler reaches the field through
        // MyConsulationActivity.this.
        RequestParams params=new RequestParams();
        params.put("page", page);
        params.put("count", 15);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(this,true,manager){
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The spinners stop before parsing, so they end even when the body fails to parse.
                listView.setRefreshTime((new Date()).toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response=new JSONObject(jsonStr);
                    // Only code 10000 is read; any other code leaves the list and the load-more
                    // state unchanged.
                    if("10000".equals(response.optString("code"))){
                        JSONObject result=response.getJSONObject("result");
                        JSONArray array=result.optJSONArray("data");
                        JSONObject pagination=result.optJSONObject("pagenation");
                        int hasNext=pagination.optInt("hasNext");
                        // A hasNext of 0 turns off load-more until the next onRefresh turns it
                        // back on.
                        if(hasNext==0){
                            listView.setPullLoadEnable(false);
                        }
                        if(array!=null&&array.length()>0){
                            int length=array.length();
                            for (int i = 0; i <length ; i++) {
                                JSONObject obj=array.getJSONObject(i);
                                if(obj!=null){
                                    PatientInquiryHistory bean=new PatientInquiryHistory(obj);
                                    dataList.add(bean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else if(dataList.isEmpty()){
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
                // Rolling back lets the next load-more ask for the same page again. For example, a
                // failed page 3 sets page to 2, and the retry asks for 3 again. Page 1 is never
                // lowered.
                if(MyConsulationActivity.this.page>1){
                    MyConsulationActivity.this.page--;
                }
                Global.showNetWorrry(context);
                if(dataList.isEmpty()){
                    listView.setAdapter(new NullDataAdapter(context));
                }
            }
        };
        manager.post("http://203.0.113.10/app/doctor/service/getMyInquiryList.do", params, httpResponseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        // Reattaching undoes any NullDataAdapter left from an earlier empty or failed load.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        page = 1;
        getConsulations(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        getConsulations(page);
    }
}
