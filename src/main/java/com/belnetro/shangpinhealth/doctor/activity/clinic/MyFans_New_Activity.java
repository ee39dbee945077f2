/*
 * Shows the doctor's fans fifteen per page, requesting type 1 with the session token and appending
 * each page to dataList behind MyFans_New_Adapter. onRefresh clears the list and restarts at page
 * 1, and onLoadMore advances the page. Each parsed response also stores the reported total in the
 * doctor SharedPreferences as fansCount. NullDataAdapter replaces the list adapter when an empty
 * page or a failure meets an empty dataList.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.MyFans_New_Adapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.MyFansList;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝
 */
public class MyFans_New_Activity extends BaseActivity implements XListView.IXListViewListener{

    private String title="我的粉丝";

    @Bind(R.id.listView)
    XListView listView;

    private List<MyFansList> dataList=new ArrayList<>();
    private MyFans_New_Adapter adapter;
    private Context context;
    /**
     * The 1-based page of the latest request. onFailure lowers it after a failed load-more, so the
     * same page is asked for again.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlistview);
        ButterKnife.bind(this);
        context=this;
        initAdapter();
        // Triggers the first load through the same path as pull-to-refresh.
        onRefresh();
    }

    private void initAdapter(){
        adapter = new MyFans_New_Adapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime((new Date()).toLocaleString());
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }
    /**
     * The page parameter shadows the field, so the handler updates the field through
     * MyFans_New_Activity.this.
     */
    private void getData(int page){
        RequestParams params=new RequestParams();
        params.put("count", 15);
        params.put("page", page);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        params.put("type",1);
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(context,true,manager){
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The spinners stop before parsing, so a malformed body still ends the refresh or
                // load-more animation.
                listView.setRefreshTime((new Date()).toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject response=new JSONObject(jsonStr);
                    // No status code is read here. A missing or unparsable result ends in the
                    // JSONException catch, leaving the list unchanged.
                    JSONObject result=new JSONObject(response.optString("result"));
                    JSONArray array=result.optJSONArray("data");
                    JSONObject pagination=result.optJSONObject("pagenation");
                    int hasNext=pagination.optInt("hasNext");
                    // A hasNext of 0 disables load-more; onRefresh enables it again.
                    if(hasNext==0){
                        listView.setPullLoadEnable(false);
                    }
                    // 设置粉丝的数量
                    SharedPreferences sp = context.getSharedPreferences("doctor",
                            MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // Written on every parsed page before the rows, so the count updates even when
                    // the page is empty; commit writes synchronously.
                    edit.putInt("fansCount", pagination.optInt("total")).commit();
                    if(array!=null&&array.length()>0){
                        for (int i = 0; i <array.length(); i++) {
                            JSONObject obj=array.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, since optJSONObject
                            // returns null for them.
                            if(obj!=null){
                                MyFansList fans=new MyFansList(obj);
                                dataList.add(fans);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if(dataList.isEmpty()){
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Page 1 is never lowered. A failed page 4 resets the field to 3, so the next
                // load-more asks for 4 again.
                if (MyFans_New_Activity.this.page > 1) {
                    MyFans_New_Activity.this.page--;
                }
                Global.showNetWorrry(context);
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                }
                // The spinners stop here as well, so a failed request still ends the pull gesture.
                listView.setRefreshTime((new Date()).toLocaleString());
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        };
        manager.post("http://203.0.113.10/app/doctor/service/getMyFansList.do", params, httpResponseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        // Notifying right after clearing empties the visible rows before the new request returns.
        adapter.notifyDataSetChanged();
        // Reattaching replaces a NullDataAdapter shown after an earlier empty or failed load.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        getData(page);
    }

}
