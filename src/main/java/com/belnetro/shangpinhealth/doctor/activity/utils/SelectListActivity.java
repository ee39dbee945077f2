/*
 * Lets the user pick one dictionary entry from a list the server supplies, then hands the pick
 * back to the caller. The caller's int "type" extra is posted to the dictionary list endpoint, and
 * its "title" extra becomes the screen title. The response handler parses the "result" array into
 * IdentityBean rows for SelectIdentityAdapter. It shows NullDataAdapter instead when the list is
 * empty, missing or unreadable, or when the request fails. Tapping a row copies that bean's item,
 * value and id into the same intent and finishes with result code 600.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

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

public class SelectListActivity extends BaseActivity {

    /**
     * Extra keys that the caller sets before it starts this screen.
     */
    public static final String TYPE_INT = "type";
    public static final String TITLE_NAME = "title";

    /**
     * Extra keys under which the picked entry is written back into the result intent.
     */
    public static final String DICT_ITEM = "dictItem";
    public static final String DICT_ITEMVALUE = "dictItemValue";
    public static final String DICT_ITEM_ID = "dictItemId";

    @Bind(R.id.listView)
    ListView listView;
    private Context context;
    private Intent intent;
    /**
     * Stays null until a response with code 10000 arrives. Row taps index into it by position, so
     * it must line up with the adapter's rows.
     */
    private List<IdentityBean> dataList;
    private String title="选择页面";
    /**
     * Result code sent with a pick in place of RESULT_OK, so callers must compare against this
     * value.
     */
    public static final int RESULT_CODE2 = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position_title);
        ButterKnife.bind(this);
        this.context = this;
        // The launching intent is kept and later reused as the result, so the caller gets its own
        // type and title extras back along with the three dictionary fields.
        intent = getIntent();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                IdentityBean bean = dataList.get(i);
                intent.putExtra(DICT_ITEM,bean.getDictItem());
                intent.putExtra(DICT_ITEMVALUE,bean.getDictItemValue());
                intent.putExtra(DICT_ITEM_ID,bean.getDictItemId());
                setResult(RESULT_CODE2, intent);
                finish();
            }
        });
        initViews();
    }

    private void initViews() {
        // A missing type extra is sent as -1.
        getDict(intent.getIntExtra(TYPE_INT, -1));
        // Replaces the default title, and sets it to null when the caller gave no title extra.
        title=intent.getStringExtra(TITLE_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * 请求远程数据
     */
    private void getDict(int type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jasonObject = new JSONObject(jsonStr);
                    String code = jasonObject.optString("code");
                    // Any other code leaves the list and the adapter as they were.
                    if (code.equals("10000")) {
                        jasonObject = new JSONObject(jasonObject.toString());
                        JSONArray array = jasonObject.optJSONArray("result");
                        dataList = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Elements that are not JSON objects are skipped rather than
                                // turned into empty beans.
                                if (obj != null) {
                                    IdentityBean bean = new IdentityBean();
                                    bean.parseJson(obj);
                                    dataList.add(bean);
                                }
                            }
                            // For example, a result of [] or one holding only non-object elements
                            // leaves size 0, which shows the empty placeholder.
                            if (dataList.size() == 0 || dataList == null) {
                                listView.setAdapter(new NullDataAdapter(context));
                            } else {
                                listView.setAdapter(new SelectIdentityAdapter(dataList, context));
                            }
                        } else {
                            // A missing or non-array result is handled the same way as an empty
                            // one.
                            listView.setAdapter(new NullDataAdapter(context));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.setAdapter(new NullDataAdapter(context));
                    Global.showNetWorrry(context);
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                listView.setAdapter(new NullDataAdapter(context));
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://api.example/shangpin/common/dict/list.do", params, httpResponseHandler);
    }
}
