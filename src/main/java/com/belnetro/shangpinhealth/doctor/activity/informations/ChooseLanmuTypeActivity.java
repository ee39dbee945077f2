/*
 * Lets the user pick one entry from a list of types fetched from the server, and returns the
 * choice to the calling screen. Each onResume posts a request with type 2. A success with code
 * 10000 rebuilds dataList from at most the first four entries of the result array. It then shows
 * them through a ChooseLanmuType_Adapter, or through a NullDataAdapter placeholder when none
 * parsed. Tapping a row sets result code 2 with the row's name and its 1-based position, then
 * finishes.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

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
import com.belnetro.shangpinhealth.doctor.adapter.ChooseLanmuType_Adapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ChooseLanmuTypeBean;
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

public class ChooseLanmuTypeActivity extends BaseActivity {
    @Bind(R.id.listView_lanmu)
    ListView listView;
    /**
     * Null until the first successful response; each success replaces it with a new list instead
     * of appending to it.
     */
    private List<ChooseLanmuTypeBean> dataList;
    private Context context;

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("选择栏目");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lanmu_type);
        ButterKnife.bind(this);
        context = this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PublishInformationActivity.class);
                intent.putExtra("chooseType", dataList.get(position).getName());
                // The extra is the 1-based row index, so tapping the third row sends subjectType
                // 3; it relies on the rows keeping the server's order.
                intent.putExtra("subjectType", position + 1);
                // Result code 2 carries the chosen name and index back to the starting activity
                // when finish returns control to it.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the list on every resume, so returning to this screen reloads it.
        getData();
    }

    private void getData() {
        String url = "http://203.0.113.1/shangpin/common/info/getInfoTypeList.do";
        RequestParams params = new RequestParams();
        params.put("type", 2);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Other codes leave the list and its current adapter as they were.
                    if (jsonObject.optString("code").equals("10000")) {
                        JSONArray array = jsonObject.optJSONArray("result");
                        dataList = new ArrayList<ChooseLanmuTypeBean>();
                        // Reads a fixed four indexes rather than array.length(). Indexes past the
                        // end give null from optJSONObject and fall to the else branch.
                        for (int i = 0; i < 4; i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                ChooseLanmuTypeBean bean = new ChooseLanmuTypeBean();
                                bean.parseJson(obj);
                                dataList.add(bean);
                            } else {
                                // This placeholder is only temporary when some entries parsed,
                                // because the check after the loop sets the real adapter. With two
                                // entries, indexes 2 and 3 set the placeholder, then a dataList of
                                // size 2 installs ChooseLanmuType_Adapter.
                                listView.setAdapter(new NullDataAdapter(context));
                            }
                        }
                        if (dataList.isEmpty()) {
                            listView.setAdapter(new NullDataAdapter(context));
                        } else {
                            listView.setAdapter(new ChooseLanmuType_Adapter(dataList, context));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage, responseString);
                // Any failure shows the placeholder, even if rows from an earlier load were on
                // screen.
                listView.setAdapter(new NullDataAdapter(context));
                Global.showNetWorrry(context);
            }
        };
        httpManager.post(url, params, httpResponseHandler);
    }
}
