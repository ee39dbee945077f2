/*
 * Lists the signed-in doctor's academic topics. onCreate stores the list view in a static field
 * and posts one request for page 1 with 10 items, using the token from the "doctor" shared
 * preferences. On a "10000" response, each entry of result.data becomes an InformationZiXunBean
 * appended to data and a new MyDelListAdapter is set. Tapping a row then opens
 * InformationDetailsActivity with type "2" and the tapped bean. onDestroy clears the static field
 * only while it still holds this activity's list view.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyDelListAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAcademicTopicActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * This field is static, so it is shared across instances. The response handler returns early
     * once onDestroy has cleared it.
     */
    public static XListView listView;
    private Context context;

    private List<InformationZiXunBean> data = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAcademicTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_academic_topic);
        context = this;
        listView = (XListView) findViewById(R.id.my_academic_topic_lv);
        getMyAcademicData();
    }

    @Override
    protected void onDestroy() {
        // The context check matters when a newer instance has already replaced listView, because
        // destroying the old instance must not null the new instance's view.
        if (listView != null && listView.getContext() == this) {
            listView = null;
        }
        super.onDestroy();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("学术话题");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, InformationDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void getMyAcademicData() {

        RequestParams params = new RequestParams();
        // Falls back to an empty token when none is stored, and the request is still sent.
        params.put("tokenId", getSharedPreferences("doctor", 0).getString("tokenId", ""));
        params.put("page", "1");
        params.put("count", "10");
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                context, false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The response can arrive after onDestroy has cleared listView. Returning here
                // keeps it from setting an adapter on that view.
                if (listView == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // getJSONObject, getJSONArray and getString throw when a key is missing.
                        // One entry without title, summary, createdAt, thumbnailUrl or subjectId
                        // therefore ends the loop, and the entries read so far stay in data
                        // without any adapter being set.
                        for (int i = 0; i < jsonObject.getJSONObject("result").getJSONArray("data").length(); i++) {
                            String title = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("title");
                            String content = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("summary");
                            String createdAt = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("createdAt");
                            String imgUrl = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("thumbnailUrl");
                            String newsId = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("subjectId");
                            InformationZiXunBean model = new InformationZiXunBean();
                            model.setZixunImage(imgUrl);
                            model.setZixunTitle(title);
                            model.setZixunContent(content);
                            model.setZixunDate(createdAt);
                            model.setId(newsId);
                            // Rows are appended to data, which keeps any earlier rows. In this
                            // class the only call to getMyAcademicData is from onCreate.
                            data.add(model);

                        }
                        // A new adapter is created for each successful response and is given the
                        // same data list.
                        listView.setAdapter(new MyDelListAdapter(
                                MyAcademicTopicActivity.this, data));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // the list has a header row, so positions start at 1
                                Intent intent = new Intent(MyAcademicTopicActivity.this, InformationDetailsActivity.class);
                                intent.putExtra("type", "2");
                                // i - 1 turns the list position into a data index, so tapping
                                // position 1 opens data.get(0). The cast requires
                                // InformationZiXunBean to be Serializable, or the tap throws
                                // ClassCastException.
                                intent.putExtra("bean",(Serializable) data.get(i-1));
                                MyAcademicTopicActivity.this.startActivity(intent);


                            }
                        });

                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the list stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
                // A network failure shows the shared error message, and no retry is made.
                Global.showNetWorrry(context);
            }
        };
        manager.post(
                "http://203.0.113.10/app/common/info/getMySubject.do",
                params, httpResponseHandler);
    }


}
