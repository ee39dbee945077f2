/*
 * Lets the user pick either a nearby place or a topic category, then returns the choice to the
 * calling screen through setResult. The int extra "type" picks the mode: 1 starts a one-time
 * location fix, then runs a paged point-of-interest search around it, while 3 posts one request
 * for the category list. Both modes fill the shared list and adapter, and the row click sends back
 * the chosen item. The "text" extra carries the caller's current choice, and matching rows are
 * shown pre-checked.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleLocationAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.CircleSortAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.belnetro.shangpinhealth.doctor.bean.CircleDizhiBean;
import com.belnetro.shangpinhealth.doctor.bean.CircleSortBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendChoiceTopicActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, XListView.IXListViewListener {
    private Context context;
    private XListView lv;
    private int type;
    private BaseAdapter adapter;
    /**
     * Holds CircleDizhiBean rows in location mode and CircleSortBean rows in category mode; each
     * click handler casts entries to the type of its own mode.
     */
    private List<Object> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_choice_topic_layout);
        context = this;
        lv = (XListView) findViewById(R.id.send_choice_topic_lv);
        // Only 1 (location) and 3 (category) are handled in initData; any other value sets no
        // adapter and loads nothing.
        type = getIntent().getIntExtra("type",0);
        initData();
    }

    private void initData(){
        switch (type){
            case 1://地理位置选择
                // The caller sends 1 when no place is chosen, or the hashCode of its current
                // PoiItem; onPoiSearched compares against this to decide which row starts checked.
                poiItemId = getIntent().getIntExtra("text",0);

                // The fix arrives later in onLocationChanged, which chains into query(), so the
                // list stays empty until then.
                initLocation();
                adapter = new CircleLocationAdapter(this,list);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (list.size()!=0){
                            Intent intent = new Intent();
                            // The list index is position minus one, so row positions are taken to
                            // be offset by one from list indices.
                            PoiItem data = ((CircleDizhiBean)list.get(position-1)).getPoiItem();
                            intent.putExtra("text",data);

                            // Result code 1 is the value the caller's onActivityResult checks for
                            // its location request.
                            setResult(1,intent);
                            finish();
                        }
                    }
                });
                lv.setXListViewListener(this);
                lv.setPullRefreshEnable(true);
                lv.setRefreshTime(new Date().toLocaleString());
                lv.setPullLoadEnable(true);
                break;

            case 3://话题分类选择
                lv.setPullRefreshEnable(false);
                lv.setPullLoadEnable(false);
                adapter = new CircleSortAdapter((Activity)context,list);
                lv.setAdapter(adapter);
                getSortData();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (list.size()!=0){
                            // Skips a clicked row whose index equals list.size(), one past the
                            // last entry.
                            if (position-1!=list.size()){
                                Intent intent = new Intent();
                                intent.putExtra("text",((CircleSortBean)list.get(position-1)).getBean());
                                setResult(3,intent);
                                finish();
                            }
                        }
                    }
                });
                break;
        }
    }

    private void getSortData(){
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        String url = "http://203.0.113.10/app/user/community/list.do";
        RequestParams params = new RequestParams();
        params.put("appType", 2);
        params.put("type",3);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("page",1);
        // With pageSize 100 and page 1, every category is expected in a single response, so no
        // load-more is wired in this mode.
        params.put("pageSize",100);//不分页
        httpManager.post(url, params, new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // "10000" is treated as the success code; on any other code the list is left as it
                // was.
                if ("10000".equals(JsonParseUtil.getErrorCode(json))) {
                    list.clear();
                    try {
                        JSONArray jsonArray = new JSONObject(json).getJSONObject("result").getJSONArray("communityList");
                        if (jsonArray.length()!=0&&jsonArray!=null){
                            // The caller passes the label currently shown, so a category whose
                            // name equals it, for example the one picked on a previous visit, is
                            // marked checked.
                            String s = getIntent().getStringExtra("text");
                            for (int i=0;i<jsonArray.length();i++){
                                CircleBean fromJson = new Gson().fromJson(jsonArray.get(i).toString(),CircleBean.class);
                                CircleSortBean bean = new CircleSortBean();
                                bean.setBean(fromJson);
                                if (fromJson.getCommunityName().equals(s)){
                                    bean.setCheck(true);
                                }
                                list.add(bean);
                            }

                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final int statusCode, final String errorCode, final String message, String json) {
                super.onFailure(statusCode, errorCode, message, json);
            }
        });
    }

    @Override
    public void canSetTitle() {
        setTitleText(getIntent().getStringExtra("from")+"");

    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Stay 0.0 until the first successful fix; query() only runs after they are set.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    //初始化定位
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(this);

        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }


    //取消定位
    private void cancelLoaction() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoaction();
    }

    private String CityCode;


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        adapter.notifyDataSetChanged();
        if(aMapLocation != null) {
            // Error code 0 means a valid fix; any other code is ignored, so no search is started.
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果，
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                CityCode = aMapLocation.getCityCode();
                // The client is destroyed after the first fix, so later refreshes and pages reuse
                // the stored coordinates and city code instead of locating again.
                cancelLoaction();
                query();
            }
        }
    }

    private PoiSearch.Query query;
    /**
     * One-based page index; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int currentPage = 1;
    private void query(){

        // The query is built once with an empty keyword, three category names and the city code,
        // and then reused; later calls only change its page number.
        if (query==null){
            query = new PoiSearch.Query("", "地名地址信息|风景名胜|商务住宅", CityCode);
        }
        query.setPageSize(10);
        query.setPageNum(currentPage);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Limits results to a 1000-metre radius around the last fix; the search runs
        // asynchronously and reports to onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,longitude), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
    private int poiItemId;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.e("ces","i="+i);
        // 1000 is the success code of the search callback; on other codes nothing is added, but
        // the pull state is still reset below.
        if (i == 1000){
            // Only the first page gets the "no location" placeholder row, checked when the caller
            // sent 1, which means no place was chosen before.
            if (poiItemId == 1 && currentPage == 1){
                PoiItem item = new PoiItem(null,null,"不显示位置",null);
                list.add(new CircleDizhiBean(item,true));
            } else if (currentPage == 1){
                PoiItem item = new PoiItem(null,null,"不显示位置",null);
                list.add(new CircleDizhiBean(item,false));
            }
            for (PoiItem p : poiResult.getPois()){
                // Marks the place whose hashCode equals the id sent by the caller, which is how
                // the earlier choice is shown as selected.
                if (p.hashCode() == poiItemId){
                    Log.e("ces","1");
                    list.add(new CircleDizhiBean(p,true));
                }else {
                    Log.e("ces","2");
                    list.add(new CircleDizhiBean(p,false));
                }
            }
            adapter.notifyDataSetChanged();
            // A page shorter than the page size means no more results, for example 7 places
            // against a size of 10, so load-more is turned off.
            if (poiResult.getPois().size() < query.getPageSize()){
                lv.setPullLoadEnable(false);
            }
        }
        stopPull();
    }
    private void stopPull(){
        lv.stopLoadMore();
        lv.setRefreshTime(new Date().toLocaleString());
        lv.stopRefresh();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and clears the list, so the placeholder row is added again on the
        // first page.
        currentPage = 1;
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        list.clear();
        query();
    }

    @Override
    public void onLoadMore() {
        // Results of the next page are appended to the existing rows, not replacing them.
        currentPage++;
        query();
    }
}
