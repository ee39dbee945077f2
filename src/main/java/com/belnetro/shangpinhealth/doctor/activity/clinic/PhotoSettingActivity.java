/*
 * Lets a doctor view and change the price and on/off state of one consultation service. onCreate
 * binds the views and then calls getData(1), which posts to the config endpoint and fills the
 * price box and checkbox from the reply. Tapping the row toggles the checkbox. The title bar's
 * right button passes the typed price and the checkbox state to setData, which closes the screen
 * on a "10000" reply. Both requests send the doctor id and token read from AccountInfo.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSettingActivity extends BaseActivity {
    /**
     * Shown in the title bar by canSetTitle.
     */
    private String title = "图文咨询设置";
    private Context context;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.cbx_statu)
    CheckBox cbxStatu;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_setting);
        context = this;
        // Binding must happen before initView and getData, because both use the bound fields and
        // would otherwise find them null.
        ButterKnife.bind(this);
        initView();
        getData(1);
    }

    private void initView() {
        Tools.setPricePoint(etPrice);

        // Giving the row focus at start keeps the initial focus off the price box.
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
        rl.requestFocus();
    }

    /**
     * type is sent as itemId. onCreate passes 1, the same itemId that the save button sends
     * through setData, so the screen reads and writes one service.
     */
    private void getData(int type){
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(this));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        params.put("itemId", type);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();

        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Any other code, or a missing result object, leaves both fields as the layout
                    // set them.
                    if("10000".equals(json.optString("code"))){
                        JSONObject data = json.optJSONObject("result");
                        if(data != null){
                            // optDouble yields NaN when unitPrice is missing or not numeric, and
                            // that becomes an empty box. Otherwise 30 becomes "30.0" through
                            // String.valueOf before it goes to Tools.formateNullData.
                            double unitPrice = data.optDouble("unitPrice");
                            etPrice.setText(Double.isNaN(unitPrice) ? "" : Tools.formateNullData(String.valueOf(unitPrice)));
                            // A missing isOpen reads as 0 and unchecks the box; any value other
                            // than 0 or 1 leaves it unchanged.
                            if(data.optInt("isOpen") == 0){
                                cbxStatu.setChecked(false);
                            }else if(data.optInt("isOpen") == 1){
                                cbxStatu.setChecked(true);
                            }
                        }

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

        manager.post("http://203.0.113.10/shangpin/doctor/service/getServiceConfig.do",params,httpResponseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("保存");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty price box stops the save with a toast. Otherwise the raw text is sent
                // unconverted with itemId 1 and accountingTypeId 1.
                if(!TextUtil.isEmpty(etPrice.getText().toString())){
                    setData(1, 1, etPrice.getText().toString());
                }else {
                    Toast.makeText(PhotoSettingActivity.this, "请输入价格",
                            Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * type becomes itemId and model becomes accountingTypeId. The checkbox is read when this runs,
     * so toggles made after the page loaded are included.
     */
    private void setData(int type, int model, String price){
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(this));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        params.put("itemId", type);
        params.put("accountingTypeId", model);
        params.put("unitPrice", price);
        // Checked is sent as 1 and unchecked as 0, the same encoding that getData reads back.
        if(cbxStatu.isChecked()){
            params.put("isOpen", 1);
        }else {
            params.put("isOpen", 0);
        }

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();

        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Only this code closes the screen. Any other code leaves it open with no
                    // message, so the user can press save again.
                    if("10000".equals(json.optString("code"))){
                        Toast.makeText(PhotoSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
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

        manager.post("http://203.0.113.10/shangpin/doctor/service/configDoctorService.do", params, httpResponseHandler);
    }

    @OnClick(R.id.rl)
    public void onClick() {
        Tools.changeCheckbox(cbxStatu);
    }
}
