/*
 * Edits the doctor's self-introduction text alongside a list of server-supplied labels. onCreate
 * binds the views, prefills the editor from the info extra, attaches the adapter and only then
 * requests the label list. The list and the adapter share one dataList, which the request callback
 * refills in place. Save posts the editor text as selfIntrodution to setClinicInfoURL and finishes
 * once the reply reports success.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.EditInfoListViewAdapter;
import com.belnetro.shangpinhealth.doctor.bean.EditLabelBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人介绍
 */
public class EditJieshaoActivity extends BaseActivity {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.title_text)
    TextView titleText;
    private Context context;
    /**
     * Fixed title used by canSetTitle; unlike EditInfoActivity, no type extra changes it.
     */
    private String title = "个人擅长";
    @Bind(R.id.listView_edit)
    ListView listView;
    /**
     * Passed by reference to the adapter, so refilling this list and calling notifyDataSetChanged
     * is how new labels reach the screen; replacing the object would leave the adapter on the old
     * list.
     */
    private List<EditLabelBean> dataList = new ArrayList<>();
    private EditInfoListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.bind(this);
        context = this;
        etContent.setText(getIntent().getStringExtra("info"));
        initAdapter();
        // Places the cursor after the prefilled text, so typing continues at the end.
        etContent.setSelection(etContent.getText().length());
        // Runs after initAdapter so the callback's notifyDataSetChanged has an adapter to call.
        getDictData();
    }

    /**
     * Fetches the label dictionary with type 1; on a success code it clears dataList, converts
     * each result object to an EditLabelBean with Gson and refreshes the adapter.
     */
    private void getDictData() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("type", 1);
        HttpResponseHandler responseHandler = new HttpResponseHandler(context, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        // Clearing first stops a repeated request from appending duplicates of the
                        // labels already shown.
                        dataList.clear();
                        JSONArray array = jsonObject.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                // Each element is turned back into text and parsed by Gson, so the
                                // bean's field names must match the JSON keys.
                                EditLabelBean bean = new Gson().fromJson(object.toString(), EditLabelBean.class);
                                dataList.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/shangpin/common/dict/label/list.do", params, responseHandler);
    }

    /**
     * The adapter also receives the editor and the list view, not just the data.
     */
    private void initAdapter() {
        adapter = new EditInfoListViewAdapter(dataList, context, etContent, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("保存");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    /**
     * Sends doctorId and the current editor text as selfIntrodution, the same key EditInfoActivity
     * uses for its type 2, to setClinicInfoURL.
     */
    private void saveData() {
        RequestParams map = new RequestParams();
        map.put("doctorId", AccountInfo.getDocId(context));
        String value = etContent.getText().toString();
        map.put("selfIntrodution", value);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only a code equal to 10000 counts as success and closes the screen; every
                    // other code leaves it open with the server message.
                    if (response.optString("code").equals("10000")) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.setClinicInfoURL, map, httpResponseHandler);
    }


}
