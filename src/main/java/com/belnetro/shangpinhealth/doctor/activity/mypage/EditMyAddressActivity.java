/*
 * Adds or edits a delivery address, with the mode chosen by the intent's type extra. initView
 * prefills the name, phone and address fields and records addressId when type is 2 (edit); type 1
 * (add) starts empty. The save button's onClick requires all three fields to be non-empty before
 * it calls addData or editData. Each posts the form with baseId from AccountInfo and closes the
 * screen once the reply reports success.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址编辑界面
 */
public class EditMyAddressActivity extends BaseActivity {
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.btn_save)
    Button btnSave;
    private Context context;
    private String title = "编辑收货地址";
    /**
     * Mode from the intent: 2 edits an existing address, 1 adds a new one, and -1 means it was
     * absent, in which case saving does nothing after validation.
     */
    private int type;
    /**
     * Server id of the address being edited; -1 when the extra is missing, which onClick treats as
     * unusable.
     */
    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_address);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    /**
     * Pulling focus onto the title view keeps the first EditText from grabbing focus when the
     * screen opens.
     */
    private void initView() {
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            if (type == 2) {
                etName.setText(intent.getStringExtra("contact"));
                etPhone.setText(intent.getStringExtra("tel1"));
                etAddress.setText(intent.getStringExtra("address"));
                addressId = intent.getIntExtra("addressId", -1);
            } else if (type == 1) {

            }
        }
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
    @OnClick(R.id.btn_save)
    public void onClick() {
        // Each of the three texts must pass Tools.isNullData; if any fails, the user sees a toast
        // and no request is sent.
        if (!Tools.isNullData(etName.getText().toString()) && !Tools.isNullData(etPhone.getText().toString()) && !Tools.isNullData(etAddress.getText().toString())) {
            if (type == 2) {
                // In edit mode without a valid id, a network-problem message is shown instead of
                // sending the update.
                if (addressId != -1) {
                    editData(addressId);
                } else {
                    Global.showNetWorrry(context);
                }
            } else if (type == 1) {
                addData();
            }
        } else {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts baseId, contact, tel1 and address to addAddressURL; the server assigns the new
     * address, so no addressId is sent.
     */
    private void addData() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams map = new RequestParams();
        map.put("baseId", AccountInfo.getbaseId(context));
        map.put("contact", etName.getText().toString());
        map.put("tel1", etPhone.getText().toString());
        map.put("address", etAddress.getText().toString());

        HttpResponseHandler responseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws on a missing code or message key; the catch below only logs
                    // it, so such a reply leaves the screen open without a toast.
                    if (jsonObject.getString("code").equals("10000")) {
                        Toast.makeText(EditMyAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditMyAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
        manager.post(ApiConstants.addAddressURL, map, responseHandler);
    }

    /**
     * Same form as addData plus addressId, posted to editAddressUrl; the only other difference is
     * the success toast.
     */
    private void editData(int id) {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams map = new RequestParams();
        map.put("baseId", AccountInfo.getbaseId(context));
        map.put("addressId", id);
        map.put("contact", etName.getText().toString());
        map.put("tel1", etPhone.getText().toString());
        map.put("address", etAddress.getText().toString());

        HttpResponseHandler responseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("code").equals("10000")) {
                        Toast.makeText(EditMyAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditMyAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
        manager.post(ApiConstants.editAddressUrl, map, responseHandler);
    }
}
