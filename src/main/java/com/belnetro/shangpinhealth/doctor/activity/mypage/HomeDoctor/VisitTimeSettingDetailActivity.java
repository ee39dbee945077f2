/*
 * Adds one dated entry of a chosen kind, with an optional memo, by posting it to the server, and
 * closes after a successful save. The "type" intent extra selects the mode. A value of 2 relabels
 * the radio buttons, prompts and title for follow-up records and also sends userId. Any other
 * value, with 1 as the default, is the visit-plan mode. onClick checks the date and the radio
 * choice before saveData sends them, and the activity finishes only on code "10000".
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加出诊计划（type 1）或患者的随访记录（type 2，需 userId）
 */
public class VisitTimeSettingDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvVisitDate;
    private RelativeLayout rlVisitDate;
    private RadioGroup rgVisitType;
    private RadioButton rbType1;
    private RadioButton rbType2;
    private EditText etMemo;
    private Button btnSave;
    private Context context;
    /**
     * Read once in onCreate, then used by the title, the radio labels, the prompts and the
     * request. It defaults to 1 when the extra is absent.
     */
    private int type;
    /**
     * Defaults to -1 when the caller passes no userId. The value is sent only in mode 2.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_time_setting_detail);
        context = this;
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getIntExtra("userId", -1);
        tvVisitDate = (TextView) findViewById(R.id.tv_visitDate);
        rlVisitDate = (RelativeLayout) findViewById(R.id.rl_visitDate);
        rgVisitType = (RadioGroup) findViewById(R.id.rg_visitType);
        rbType1 = (RadioButton) findViewById(R.id.rb_type1);
        rbType2 = (RadioButton) findViewById(R.id.rb_type2);
        etMemo = (EditText) findViewById(R.id.et_memo);
        btnSave = (Button) findViewById(R.id.btn_save);
        // Only the exact value 2 selects the follow-up labels; any other value, such as 3, gets
        // the visit-plan labels.
        if (type == 2) {
            rbType1.setText("一般随访");
            rbType2.setText("重点随访");
        } else {
            rbType1.setText("一般出诊");
            rbType2.setText("专家出诊");
        }
        rlVisitDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(type == 2 ? "添加随访记录" : "添加出诊计划");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_visitDate:
                // On save, the date is read back from tvVisitDate, so this picker is expected to
                // write its result into that view.
                Tools.showDateDialog(tvVisitDate, context);
                break;
            case R.id.btn_save:
                String visitDate = tvVisitDate.getText().toString();
                // getCheckedRadioButtonId returns -1 when no button is checked, and the next
                // branch rejects that case.
                int checkedId = rgVisitType.getCheckedRadioButtonId();
                if (Tools.isEmpty(visitDate)) {
                    ToastUtil.showShortToast(context, "请选择日期");
                } else if (checkedId == -1) {
                    ToastUtil.showShortToast(context, type == 2 ? "请选择随访类型" : "请选择出诊类型");
                } else {
                    // The visible label of the checked button is sent, not its id. So
                    // visitTypeName depends on the texts set in onCreate, for example "专家出诊" for
                    // the second button in visit-plan mode.
                    String visitTypeName = ((RadioButton) findViewById(checkedId)).getText().toString();
                    // The memo may be empty. Only the date and the type are required.
                    saveData(visitDate, visitTypeName, etMemo.getText().toString());
                }
                break;
        }
    }

    private void saveData(String visitDate, String visitTypeName, String memo) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("type", type);
        // userId is added only in follow-up mode. Visit-plan requests carry no userId field.
        if (type == 2) {
            params.put("userId", userId);
        }
        params.put("visitDate", visitDate);
        params.put("visitTypeName", visitTypeName);
        params.put("memo", memo);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // On "10000" the screen closes. On any other code the server's message is
                    // shown and the form stays open for another try.
                    if ("10000".equals(response.optString("code"))) {
                        ToastUtil.showShortToast(context, "保存成功");
                        finish();
                    } else {
                        ToastUtil.showShortToast(context, response.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged: no message appears and the form
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // On a network failure the form stays open with its input, so the user can press
                // save again.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/app/doctor/service/visit/add.do", params, httpResponseHandler);
    }
}
