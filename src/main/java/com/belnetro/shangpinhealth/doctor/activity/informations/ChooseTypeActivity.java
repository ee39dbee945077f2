/*
 * Fetches the type list once when created, turns each entry's name into a WenZhenBean, and shows
 * the names in a list. The response handler fills data and then posts an empty message to handler.
 * The handler's callback installs the ChooseTypeAdapter and the click listener. A tap stores the
 * chosen name in the private preferences file choose under key name and finishes. The choice is
 * therefore passed on through preferences, not through a result intent.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.ChooseTypeAdapter;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;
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

/**
 * 功能：选择学术栏目类型界面
 */
public class ChooseTypeActivity extends BaseActivity {

    private ListView listView;
    /**
     * Filled only by the one request made in onCreate and never cleared; the adapter and the click
     * listener both index into it.
     */
    private List<WenZhenBean> data = new ArrayList<WenZhenBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        listView = (ListView) findViewById(R.id.listView);
        // The tv_type view in this layout is hidden on this screen.
        findViewById(R.id.tv_type).setVisibility(View.GONE);
        getAcademicTypeData();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("选择栏目");
    }

    public void getAcademicTypeData() {
        String url = "http://203.0.113.1/shangpin/common/info/getInfoTypeList.do";
        RequestParams params = new RequestParams();
        params.put("type", 2);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    // Uses the strict getters, so a missing result, entry or name throws
                    // JSONException and lands in the catch below. Entries added before the throw
                    // stay in data, but no message is sent, so the list never gets an adapter.
                    JSONArray array = (new JSONObject(jsonStr)).getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String name = obj.getString("name");
                        WenZhenBean model = new WenZhenBean();
                        model.setActualName(name);
                        data.add(model);
                    }
                    // The message's what value is not read; any message sent to handler builds the
                    // adapter.
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Global.showNetWorrry(ChooseTypeActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage, responseString);
                Global.showNetWorrry(ChooseTypeActivity.this);
            }
        };
        httpManager.post(url, params, httpResponseHandler);
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses that thread's
     * looper and the callback runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ChooseTypeAdapter adapter = new ChooseTypeAdapter(data, ChooseTypeActivity.this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences spf = getSharedPreferences("choose", MODE_PRIVATE);
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("name", data.get(position).getActualName());
                    // commit blocks until the write completes, so the name is saved before the
                    // screen finishes.
                    editor.commit();
                    finish();
                }
            });
            // Returning true marks the message as handled.
            return true;
        }
    });

}
