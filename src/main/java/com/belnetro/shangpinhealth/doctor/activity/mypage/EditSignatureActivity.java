/*
 * Screen for editing a doctor's text, which arrives in the "info" intent extra and is saved as
 * clinicSign. onCreate binds the views, fills the editor, connects a grid adapter to the shared
 * dataList and the editor, and starts a post that refills dataList from the server's result array.
 * The title bar's right-hand action calls saveData, which posts doctorId with the editor text and
 * closes the screen only when the response code is "10000". If either request fails, the shared
 * network error is shown through Global.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.EditInfoGridViewAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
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

public class EditSignatureActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gridView)
    GridView gridView;

    private String title = "个人宣言";
    private Context context;
    private EditInfoGridViewAdapter adapter;
    /**
     * The adapter is given this list object, and it is only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged always refers to the list the adapter is showing.
     */
    private List<IdentityBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature2);
        context = this;
        // Binding must happen before etContent and gridView are used below, because until then
        // they are null.
        ButterKnife.bind(this);
        etContent.setText(getIntent().getStringExtra("info"));
        // initAdapter runs before getDictData so that adapter is set before any response can call
        // notifyDataSetChanged.
        initAdapter();
        // Places the cursor after the prefilled text. If the extra is missing, setText(null)
        // leaves the field empty and the selection is 0.
        etContent.setSelection(etContent.getText().length());
        getDictData();
    }

    private void getDictData() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("type", 44);
        HttpResponseHandler responseHandler = new HttpResponseHandler(context, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code "10000" clears and rebuilds the list. Any other code keeps the
                    // current items and shows the server's message.
                    if ("10000".equals(jsonObject.optString("code"))) {
                        dataList.clear();
                        JSONArray array = jsonObject.optJSONArray("result");
                        // With a missing or empty array the list stays cleared and
                        // notifyDataSetChanged is not called.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                // Each element is turned back into a JSON string and mapped onto
                                // IdentityBean by a new Gson instance, which matches by field
                                // name.
                                IdentityBean bean = new Gson().fromJson(object.toString(),IdentityBean.class);
                                dataList.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(EditSignatureActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the grid keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/app/common/dict/list.do", params, responseHandler);
    }

    private void initAdapter() {
        // The adapter holds the same dataList instance that getDictData refills, and it also
        // receives etContent.
        adapter = new EditInfoGridViewAdapter(dataList, 1, context, etContent);
        gridView.setAdapter(adapter);
    }

    @Override
    public void canSetTitle() {
        // Sets the title and a right-hand action that calls saveData on every tap, so each tap
        // sends its own request.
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

    private void saveData() {
        RequestParams map = new RequestParams();
        map.put("doctorId", AccountInfo.getDocId(context));
        // The editor text is sent exactly as typed, even when it is empty.
        map.put("clinicSign", etContent.getText().toString());
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The screen is finished only on code "10000". Otherwise it stays open and
                    // shows the server's message.
                    if (jsonObject.optString("code").equals("10000")) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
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
        manager.post(ApiConstants.setClinicInfoURL, map, httpResponseHandler);
    }
}
