/*
 * Collects a real name, sex and birthday to complete a registration, then posts them with the
 * account details carried over from the previous step. onCreate reads baseId, phone, password,
 * validation code and mobile from the launching intent. onClick checks that the three fields are
 * filled and calls saveData, which sends step 3 to the register endpoint. The sex row opens a
 * popup whose rows call back into the same onClick. A successful save and the title bar's right
 * button both open the login screen with the phone and password, then close this one.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.GenderPopupWindow;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_Thrid_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "type" extra each time this screen hands off to Login_New_Activity.
     */
    public static final int TYPE_REDISTER=100;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_1)
    TextView tv;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.rl_birth)
    RelativeLayout rlBirth;
    @Bind(R.id.btn_save)
    Button btnSave;
    private String title = "完善个人信息";
    private GenderPopupWindow genderPopWindow;
    private Context context;
    private int baseId;
    private String phoneNum;
    private String psw;
    private String validateCode;
    private String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_thrid_);
        ButterKnife.bind(this);
        // Kept so the anonymous listeners and the response handler can build intents and show
        // messages.
        context=this;
        Intent intent=getIntent();
        // -1 marks a missing baseId; the save branch then shows Global.showNetWorrry instead of
        // posting.
        baseId=intent.getIntExtra("baseId",-1);
        phoneNum=intent.getStringExtra("phoneNum");
        psw=intent.getStringExtra("psw");
        validateCode=intent.getStringExtra("validateCode");
        mobile=intent.getStringExtra("mobile");
        initView();

    }
    /**
     * Giving the plain label focus means focus starts there rather than in the name field.
     */
    private void initView(){
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("跳过");
        // The right-hand title action skips saving the form and goes to login with the same extras
        // a successful save sends.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context,Login_New_Activity.class);
                intent.putExtra("type",TYPE_REDISTER);
                intent.putExtra("phoneNum",phoneNum);
                intent.putExtra("psw",psw);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * The gender popup is handed this activity as its listener, so its three row ids are handled
     * here alongside the bound views.
     */
    @OnClick({R.id.btn_save,R.id.rl_sex,R.id.rl_birth})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Save needs all three texts to pass Tools.isNullData; sex and birthday get their
                // text only from the popup and the date dialog.
                if (Tools.isNullData(etName.getText().toString()) || Tools.isNullData(tvBirth.getText().toString()) || Tools.isNullData(tvSex.getText().toString())) {
                    Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
                }else if(baseId==-1){
                    Global.showNetWorrry(context);
                }else{
                    saveData(baseId);
                }
                break;
            case R.id.rl_sex:
                View rootview = LayoutInflater.from(context).inflate(R.layout.activity_register_thrid_, null);
                // A new popup is built on each tap and kept in genderPopWindow, so the row cases
                // below can dismiss it.
                genderPopWindow = new GenderPopupWindow(((Activity) context));
                genderPopWindow.showPhotoPopupWindow(this);
                genderPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_birth:
                // tvBirth is handed to the date dialog, and saveData later sends its text as the
                // birthday.
                Tools.showDateDialog(tvBirth, context);
                break;
            case R.id.popwindow_gender_m_ll:
                tvSex.setText("男");
                genderPopWindow.dismiss();
                break;
            case R.id.popwindow_gender_f_ll:
                tvSex.setText("女");
                genderPopWindow.dismiss();
                break;
            case R.id.popwindow_gender_cancel_ll:
                genderPopWindow.dismiss();
                break;
        }
    }
    /**
     * Field values are read from the views at call time, so the text checked in onClick is what
     * gets sent.
     */
    private void saveData(int baseId){
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params=new RequestParams();
        params.put("step",3);
        params.put("baseId",baseId);
        params.put("mobile",mobile);
        params.put("actualName",etName.getText().toString());
        params.put("birthday",tvBirth.getText().toString());
        params.put("validateCode",validateCode);
        // The popup's two labels map to gender 1 and 0; any other text leaves gender out of the
        // request.
        switch (tvSex.getText().toString()) {
            case "男":
                params.put("gender",1);
                break;
            case "女":
                params.put("gender",0);
                break;

        }
        HttpResponseHandler reshandler=new HttpResponseHandler(context,true,manager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    // Only code "10000" counts as success. Any other code toasts the server's
                    // message and stays here, and a body that is not JSON is only logged.
                    if("10000".equals(jsonObject.optString("code"))){
                        Toast.makeText(Register_Thrid_Activity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(context,Login_New_Activity.class);
                        intent.putExtra("type",TYPE_REDISTER);
                        intent.putExtra("phoneNum",phoneNum);
                        intent.putExtra("psw",psw);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(Register_Thrid_Activity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String code, String message, String response) {
                // A failed request reports through Global.showNetWorrry, as a missing baseId does.
                super.onFailure(i, code, message, response);
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.REGISTER,params,reshandler);
    }
}
