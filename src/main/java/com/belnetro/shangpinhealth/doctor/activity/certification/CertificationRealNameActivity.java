/*
 * Lets a user submit a real name and an ID card number for verification. The submit button checks
 * that both fields are filled and that the number is 15 digits, 18 digits, or 17 digits followed
 * by a digit, X or x. Only then does getRealNameDataFromJson post them with tokenId and baseId. On
 * response code "10000" a toast is shown, and one second later handler opens AuditingActivity and
 * closes this screen. The right side of the title bar leads to CertificationRActivity.
 */
package com.belnetro.shangpinhealth.doctor.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationRActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class CertificationRealNameActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rightLayout;
    private Button submit;
    private EditText name, cardNumber;
    private Intent intent;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initView();
    }

    private void initView() {
        // Set before any request is built, because getRealNameDataFromJson reads account values
        // through it.
        context = this;
        rightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        cardNumber = (EditText) findViewById(R.id.cardNumber);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CertificationRealNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("实名认证");
        setTitleRightClear();
    }

    /**
     * Labels the right side of the title bar and routes its clicks to this activity's onClick.
     */
    private void setTitleRightClear() {
        setRightText("证照认证");
        setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_layout:
                startActivity(new Intent(this, CertificationRActivity.class));
                break;
            case R.id.submit:
                // Only tests for the empty string, so whitespace-only input goes on to the format
                // check.
                if (name.getText().toString().equals("") || cardNumber.getText().toString().equals("")) {
                    Toast.makeText(this, "数据填写不完整", Toast.LENGTH_SHORT).show();
                } else if (cardNumber.getText().toString().matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
                    // matches() requires the whole string to fit the pattern. "123456789012345"
                    // (15 digits) and "12345678901234567X" pass, while 16 digits, or an X anywhere
                    // but the last place, fail.
                    getRealNameDataFromJson();
                } else {
                    Toast.makeText(this, "省份证号码格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Acts only on message 0, which is posted after a successful submit: it opens AuditingActivity
     * and finishes this screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                intent = new Intent(CertificationRealNameActivity.this, AuditingActivity.class);
                startActivity(intent);
                finish();
            }
            return true;
        }
    });

    // 将获得到的信息上传至后台
    public void getRealNameDataFromJson() {
        // Posts the entered name and number along with tokenId and baseId. A code other than
        // "10000" or a network failure shows "提交失败", while a parse error only prints the stack
        // trace.
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("idCardName", name.getText().toString());
        params.put("idCardNumber", cardNumber.getText().toString());
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.getString("code").equals("10000")) {
                        Toast.makeText(CertificationRealNameActivity.this, "认证消息提交成功！", Toast.LENGTH_SHORT).show();
                        Message message = new Message();
                        message.what = 0;
                        // The switch to AuditingActivity happens 1000 ms after the success toast
                        // is shown, not at once.
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        Toast.makeText(CertificationRealNameActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Toast.makeText(CertificationRealNameActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        };
        manager.post(ApiConstants.submitCertificationURL, params, httpResponseHandler);
    }

}
