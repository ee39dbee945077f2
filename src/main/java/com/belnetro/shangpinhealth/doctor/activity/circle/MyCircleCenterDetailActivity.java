/*
 * Lists the current account's topics for the one category chosen by the "type" extra, five per
 * page, with pull-to-refresh and load-more. initData sets up the title and list view and fires the
 * first request. onRefresh resets to page 1 and clears the list, and onLoadMore moves to the next
 * page. Both go through getData, whose callback appends the parsed beans and then calls
 * notifyData. The list, page and mPosition fields are shared between these callbacks and
 * onActivityResult, which updates or removes the row opened in the topic detail screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleCenterDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView lv;
    private MyCircleCenterDetailAdapter adapter;
    private List<MyCircleCenterDetailBean> list;
    private Context context;
    /**
     * Page to request next. A value of 1 means the list is being filled from scratch, which
     * notifyData uses to swap in the real adapter.
     */
    private int page = 1;
    /**
     * One of the MyCircleActivity category codes. It is 0 when the extra is missing, which leaves
     * the title as the bare prefix.
     */
    private int type;
    private String title = "我的";
    /**
     * Index into list of the row last opened, kept so onActivityResult knows which entry to
     * replace or drop.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_center_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // For a type of 4 (CIRCLE_HF) the title becomes 我的回复.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case MyCircleActivity.CIRCLE_TZ:
                title = title + "帖子";
                break;
            case MyCircleActivity.CIRCLE_DZ:
                title = title + "点赞";
                break;
            case MyCircleActivity.CIRCLE_FX:
                title = title + "分享";
                break;
            case MyCircleActivity.CIRCLE_HF:
                title = title + "回复";
                break;
            case MyCircleActivity.CIRCLE_SC:
                title = title + "收藏";
                break;
        }
        list = new ArrayList<>();
        // The real adapter wraps this same list instance, so rows change by editing list and
        // calling notifyDataSetChanged. list must not be reassigned.
        adapter = new MyCircleCenterDetailAdapter(this, list,3,type);
        // A placeholder adapter is shown until the first rows arrive; notifyData swaps in adapter
        // once list has entries.
        lv.setAdapter(new NullDataAdapter(context));
        lv.setPullLoadEnable(true);
        lv.setRefreshTime(new Date().toLocaleString());
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while list is empty. The list view's rows begin one position
                // after the list data, so position 1 maps to list.get(0). The bean is cast to
                // Parcelable so it can travel in the intent.
                if (list.size() != 0) {
                    mPosition = position - 1;
                    Intent intent = new Intent(context, CircleTopicDetailActivity.class);
                    intent.putExtra("Topic", (Parcelable) list.get(position - 1));
                    startActivityForResult(intent, 0);
                }
            }
        });

        getData();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }


    @Override
    public void onRefresh() {
        // page and list are reset before getData, so the reply becomes the new first page instead
        // of being appended to the old rows.
        page = 1;
        lv.setPullRefreshEnable(true);
        list.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, and the rows that come back are appended
        // after those already in list.
        page++;
        getData();
    }

    private void getData() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        // Same endpoint as the summary screen, here with this screen's category code and five
        // topics per page.
        params.put("type", type);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("page", page);
        params.put("pageSize", 5);
        httpManager.post("http://203.0.113.10/shangpin/user/community/topic/my.do",
                params, new HttpResponseHandler(context, false, httpManager) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The indicators are stopped before parsing, so they end even when the
                        // body is not usable JSON.
                        stopPull();
                        if ("10000".equals(JsonParseUtil.getErrorCode(content))) {
                            try {
                                JSONObject jObject = new JSONObject(content);
                                JSONArray jArray = jObject.getJSONObject("result").getJSONArray("topicList");
                                if (jArray.length() != 0) {
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject job = jArray.optJSONObject(i);
                                        MyCircleCenterDetailBean bean = new MyCircleCenterDetailBean(job);
                                        list.add(bean);
                                    }
                                }
                                JSONObject jsonObject = jObject.optJSONObject("result").optJSONObject("pagenation");
                                // Any nonzero hasNext keeps load-more available. A value of 0
                                // turns it off, so no page past the last is requested.
                                if (jsonObject.optInt("hasNext") != 0) {
                                    lv.setPullLoadEnable(true);
                                } else {
                                    lv.setPullLoadEnable(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // notifyData runs whether parsing succeeds or throws, so rows
                                // added before a JSONException are still shown.
                                notifyData();
                            }
                        } else {
                            // A code other than 10000 adds nothing. notifyData still runs, so a
                            // list emptied by a refresh falls back to the placeholder.
                            notifyData();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          String serverErrCode, String serverErrMsg) {
                        super.onFailure(statusCode, content, serverErrCode,
                                serverErrMsg);
                        // On failure nothing is added. notifyData redraws from what list already
                        // holds, and then the pull indicators are stopped.
                        notifyData();
                        stopPull();
                    }
                });
    }

    private void notifyData() {
        // After a refresh that returns no topics, list is empty and the placeholder comes back.
        // After page 1 returns three topics, adapter is attached. After page 2, adapter is already
        // attached and is only notified.
        if (list.size() == 0) {
            lv.setAdapter(new NullDataAdapter(context));
        } else {
            if (page == 1) {
                lv.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void stopPull() {
        // Ends both the load-more and refresh indicators, whichever was active, and stamps the
        // refresh time with the current moment.
        lv.stopLoadMore();
        lv.setRefreshTime(new Date().toLocaleString());
        lv.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 88: returned from the topic detail page
        if (resultCode == 88) {
            // The detail screen hands back the topic as it now stands. Its follow state is copied
            // to every row with the same base id, and then the opened row is replaced with the
            // returned bean.
            MyCircleCenterDetailBean bean = data.getParcelableExtra("bean");
            if (bean != null) {
                if (bean.getIsFollowed() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (bean.getBaseId() == list.get(i).getBaseId()) {
                            list.get(i).setIsFollowed(0);
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (bean.getBaseId() == list.get(i).getBaseId()) {
                            list.get(i).setIsFollowed(1);
                        }
                    }
                }
                list.remove(mPosition);
                list.add(mPosition, bean);
            } else {
                // Without a returned bean, the opened row is dropped from the list.
                list.remove(mPosition);
            }
            // Only a notify is needed here, because adapter already wraps list.
            adapter.notifyDataSetChanged();
        }
    }
}
