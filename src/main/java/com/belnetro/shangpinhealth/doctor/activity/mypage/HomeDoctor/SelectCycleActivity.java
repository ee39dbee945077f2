/*
 * Lets the user pick a package cycle from a list fetched from the server's dictionary endpoint and
 * returns the choice to the calling activity. The list is fetched again on each resume and
 * replaced with either the parsed items or a placeholder. A tap packs the chosen item's dictItem
 * and value into an intent, sets it as the result with RESULT_CODE and closes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SelectIdentityAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择套餐周期
 */
public class SelectCycleActivity extends BaseActivity {

    /**
     * Result code the caller should test for in onActivityResult to read the chosen cycle.
     */
    public final static int RESULT_CODE=900;
    @Bind(R.id.listView)
    ListView listView;
    private String title="选择套餐周期";
    private Context context;
    /**
     * Stays null until the first successful reply and is replaced by a new list on each later
     * reply.
     */
    private List<IdentityBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position_title);
        ButterKnife.bind(this);
        context = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain ListView with no header, so the position indexes dataList directly.
                IdentityBean bean = dataList.get(position);
                // The target class only labels the intent; it is passed to setResult and not
                // started.
                Intent intent=new Intent(context,AddTCActivity_Detail.class);
                // dictItem and cycle_dictItemValue are the extra keys the caller reads back.
                intent.putExtra("dictItem",bean.getDictItem());
                intent.putExtra("cycle_dictItemValue", bean.getDictItemValue());
                SelectCycleActivity.this.setResult(RESULT_CODE, intent);
                SelectCycleActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate means the list is reloaded whenever the screen
        // comes back into view.
        getDict();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Posts dictionary type 41 with no token and turns the result array into IdentityBean rows.
     */
    private void getDict() {
        RequestParams params = new RequestParams();
        params.put("type", 41);
        final HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
                false, httpManager) {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);

                try {
                    JSONObject obj = new JSONObject(msg);
                    if (obj.optString("code").equals("10000")) {
                        JSONObject objNew=new JSONObject(obj.toString());
                        JSONArray array = objNew.optJSONArray("result");
                        // A fresh list is built for each reply, so items never pile up across
                        // resumes.
                        dataList=new ArrayList<IdentityBean>();
                        if (array != null){
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.optJSONObject(i);
                                // Array entries that are not JSON objects are skipped rather than
                                // turned into empty beans.
                                if (jsonObject != null) {
                                    IdentityBean bean = new IdentityBean();
                                    bean.parseItem(jsonObject);
                                    dataList.add(bean);
                                }
                            }
                            // An array that parses to no items shows the placeholder instead of an
                            // empty list.
                            if (dataList.size() == 0 || dataList == null)
                                listView.setAdapter(new NullDataAdapter(context));
                            else {
                                listView.setAdapter(new SelectIdentityAdapter(dataList, context));
                            }
                        }else {
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String msg,
                                  String jsonStr) {
                // Failure only runs the base handler, so the list keeps whatever it showed before.
                super.onFailure(statusCode, error, msg, jsonStr);
            }
        };
        httpManager.post("http://203.0.113.43/shangpin/common/dict/list.do", params, httpResponseHandler);
    }


}
