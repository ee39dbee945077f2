/*
 * Shows a paged, pull-to-refresh list of the current account's invitations: invited users or
 * invited medical staff, chosen by the "id" extra. Each onResume calls onRefresh, which resets to
 * page 1, clears the list and requests it again; onLoadMore advances the page and requests the
 * next one. Each reply appends parsed items to the shared dataList, turns load-more on or off from
 * the pagination's hasNext, and switches between MyInviteAdapter and an empty-data adapter.
 * showingNullData records which adapter is currently set.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyInviteAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyInviteInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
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

public class MyInviteActivity extends BaseActivity implements XListView.IXListViewListener{

    /**
     * 数据
     */
    private List<MyInviteInfo> dataList;
    /**
     * listview
     */
    private XListView listView;
    /**
     * 适配器
     */
    private MyInviteAdapter adapter;
    /**
     * 上下文
     */
    private Context context;

    /**
     * TITLE
     */
    private TextView title;
    private TextView tv_noData;

    /**
     *  我邀请的用户1，我邀请的医护2
     */
    private int inviteType;

    /**
     * 分页
     */
    private int page = 1;
    /**
     * Each request asks for 10 items per page.
     */
    private int  pageSize = 10;

    /**
     * True while the empty-data adapter is set on the list.
     */
    private boolean showingNullData = false;

    /**
     * No "id" extra is added here, so the id defaults to 0, neither case in onCreate matches, and
     * inviteType stays 0.
     */
    public static void launch(Context context ){
        Intent intent = new Intent(context,MyInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        context = this;

        initView();

        // id 1 shows invited users and id 2 shows invited medical staff. Any other value leaves
        // the title as the layout defines it.
        int id = getIntent().getIntExtra("id",0);
        switch (id){
            case 1:
                title.setText("我邀请的用户");
                inviteType = 1;
                break;
            case 2:
                title.setText("我邀请的医护");
                inviteType = 2;
                break;
        }
        // The adapter holds the same dataList instance that the request callbacks clear and fill,
        // so notifyDataSetChanged is enough to redraw the rows.
        adapter = new MyInviteAdapter(context,dataList,inviteType);
        listView.setAdapter(adapter);


    }


    /**
     * 初始化
     */
    private void initView() {
        listView = (XListView)findViewById(R.id.invite_lv);
        title = (TextView)findViewById(R.id.title_text);
        tv_noData = (TextView)findViewById(R.id.tv_noData);
        // The list is created here so that it exists before the adapter is built in onCreate.
        dataList = new ArrayList<MyInviteInfo>();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads from page 1, so pages loaded earlier are dropped
        // whenever the screen returns.
        onRefresh();
    }

    /**
     * The request posts the token, inviteType, page and pageSize. Results are appended to dataList
     * rather than replacing it.
     */
    public void getMyInviteInfo(String inviteT){
        RequestParams params = new RequestParams();
        params.put("tokenId",AccountInfo.getUesrInfoCookie(context));
        params.put("inviteType",inviteType);
        params.put("page", page);
        params.put("pageSize", pageSize);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,false,manager){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Both indicators are stopped on every reply, because the same callback serves
                // both refresh and load-more.
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime(new Date().toLocaleString());

                try {
                    JSONObject returnObj = new JSONObject(response);
                    if (returnObj.optString("code").equals("10000")) {

                        if(returnObj.optJSONObject("result") !=null){

                            JSONArray tempArray = returnObj.optJSONObject("result").optJSONArray("data");
                            if(tempArray!=null && tempArray.length()>0 ){
                                for (int i = 0; i < tempArray.length(); i++) {
                                    MyInviteInfo myInviteInfo = new MyInviteInfo();
                                    // inviteType 2 is parsed as medical staff. Any other type,
                                    // including 0, is parsed as a user.
                                    if(inviteType==2){
                                        myInviteInfo.parseJson_doctor(tempArray.optJSONObject(i)); //解析JSON,设置适配器
                                    }else{
                                        myInviteInfo.parseJson_user(tempArray.optJSONObject(i)); //解析JSON,设置适配器
                                    }
                                    // Because onRefresh clears the list first, page 1 replaces the
                                    // rows and later pages extend them. For example, with 10 rows
                                    // from page 1, page 2 adds up to 10 more, for 20 rows.
                                    dataList.add(myInviteInfo);
                                }
                            }
                        }

                        JSONObject result = returnObj.optJSONObject("result");
                        JSONObject pagenation = result != null ? result.optJSONObject("pagenation") : null;
                        // A missing result or pagination object gives hasNext 0, which turns
                        // load-more off.
                        int hasNext = pagenation != null ? pagenation.optInt("hasNext") : 0;

                        // A non-zero hasNext turns load-more on, and a zero hasNext turns it off.
                        if (hasNext != 0) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // If an earlier reply had put the empty-data adapter in place, the real
                        // adapter is restored before notifying it.
                        if (showingNullData) {
                            listView.setAdapter(adapter);
                            showingNullData = false;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any non-success code swaps in the empty-data adapter, replacing whatever
                        // rows were already shown.
                        listView.setAdapter(new NullDataAdapter(context));
                        showingNullData = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, String code, String error_msg, String responseStr) {
                super.onFailure(statuCode, code, error_msg, responseStr);
                // A network failure shows the empty view only when nothing is loaded. Otherwise
                // the existing rows stay visible and only the error message appears.
                if (dataList.isEmpty()) {
                    listView.setAdapter(new NullDataAdapter(context));
                    showingNullData = true;
                }
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.myInviteDetailInfoUrl, params, httpResponseHandler);

    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before the request, so the reply rebuilds the
        // list from the first page.
        page = 1;
        listView.setPullRefreshEnable(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        getMyInviteInfo(inviteType + "");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. For example, after the first load at page 1,
        // this asks for page 2.
        page++;
        getMyInviteInfo(inviteType + "");
    }
}
