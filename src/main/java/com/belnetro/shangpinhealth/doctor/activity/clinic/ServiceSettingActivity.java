/*
 * Edits one consultation service's on/off switch and unit price. After the views are injected, it
 * loads the stored setting for item 1 or 6 into the checkbox and price field. The title bar's save
 * button then posts the switch and price through UpadateServerConfig. serviceType comes from the
 * intent extra and selects item 1 when it equals 1 and item 6 otherwise. isOpen follows the
 * checkbox through the checked-change handler, so both loaded and user-changed states reach the
 * save.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.UpadateServerConfig;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_service_setting)
public class ServiceSettingActivity extends BaseActivity {
    @Extra
    int serviceType;
    @ViewById
    TextView serverDes;
    @ViewById
    EditText serverPrice;
    @ViewById
    CheckBox serverSetting;
    private UpadateServerConfig config;
    private String title = "图文咨询设置";
    /**
     * 1 when the checkbox is checked and 0 otherwise; it starts at 0.
     */
    private int isOpen;


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("保存");
    }

    @AfterViews
    void init() {
        Tools.setPricePoint(serverPrice);
        // Only types 1 and 6 load a stored setting; any other type starts with the fields as laid
        // out.
        if (serviceType == 1) {
            getSetting(1);
        } else if (serviceType == 6) {
            getSetting(6);
        }
        config = new UpadateServerConfig(this, new UpadateServerConfig.ServerCallBack() {
            @Override
            public void onSuccess(String json) {
                Toast.makeText(ServiceSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // Reloads the stored setting after a successful save; any type other than 1
                // reloads item 6.
                if (serviceType == 1) {
                    getSetting(1);
                } else {
                    getSetting(6);
                }
            }

            @Override
            public void onFailure(String json) {
                Global.showNetWorrry(ServiceSettingActivity.this);
            }
        });
    }

    @CheckedChange(R.id.serverSetting)
    void upadateSetting() {
        // Also runs when getSetting's setChecked changes the state, which keeps isOpen equal to
        // the loaded value.
        if (serverSetting.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
    }

    @Click(R.id.title_right_layout)
    void save() {
        String price = serverPrice.getText().toString();
        // Sends the price text exactly as typed; the activity finishes as soon as the post is
        // handed to config, without waiting for its callback.
        if (serviceType == 1) {
            config.httpPostDoctors(1, isOpen, price);
            finish();
        } else {
            config.httpPostDoctors(6, isOpen, price);
            finish();
        }
    }

    private void getSetting(int serviceId) {
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(this));
        params.put("itemId", serviceId);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(this, true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String retcode = jsonObject.optString("code");
                    // Replies with any other code leave the fields unchanged.
                    if ("10000".equals(retcode)) {
                        JSONObject data = jsonObject.optJSONObject("result");
                        if (data != null) {
                            // Any isOpen value other than 1, including a missing key, unchecks the
                            // box.
                            if (data.optInt("isOpen") == 1) {
                                serverSetting.setChecked(true);
                            } else {
                                serverSetting.setChecked(false);
                            }
                            // optDouble yields NaN for a missing or non-numeric unitPrice, which
                            // empties the field; otherwise the field shows Java's text for the
                            // double, so 30 appears as "30.0".
                            serverPrice.setText(Double.isNaN(data.optDouble("unitPrice")) ? "" : data.optDouble("unitPrice") + "");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String desc, String jsonStr) {
                super.onFailure(statusCode, code, desc, jsonStr);
            }
        };
        httpManager.post("http://203.0.113.10/app/doctor/service/getServiceConfig.do", params, responseHandler);

    }

}
