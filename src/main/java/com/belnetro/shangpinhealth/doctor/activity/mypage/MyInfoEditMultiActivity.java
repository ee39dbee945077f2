/*
 * Edits one of four long-text profile fields, chosen by the "type" intent extra. onCreate stores
 * the type, initType picks the title, and initView prefills the field from the "doctor"
 * preferences or shows a length hint. The save button writes the text to those preferences, sets a
 * per-type result carrying the type and the new text, starts a server update through
 * setClinicInfo, and finishes. editType is a static field, so the type is shared by every instance
 * of this activity and read by each of its steps.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoEditMultiActivity extends BaseActivity{

    private static String TAG = "MyInfoEditMultiActivity";
    private Activity mContext;
    private EditText multiEt;

    public static final int EDIT_TYPE_SIGNATURE = 7;
    public static final int EDIT_TYPE_INTRO = 8;
    public static final int EDIT_TYPE_AWARDS = 9;
    public static final int EDIT_TYPE_EDUCATION = 10;

    public static final String CLINIC_SIGN = "clinicSign";
    public static final String SELF_INTRODUTION = "selfIntrodution";
    public static final String REWARDS = "rewards";
    public static final String EDUCATION_BGR = "educationBgr";

    private String title = "";
    /**
     * Static, so this value is shared by all instances and outlives any one of them; each onCreate
     * overwrites it from the intent before anything reads it.
     */
    private static int editType;

    private static String oldValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no edit type, so the title stays empty and no
        // field is loaded, saved or sent.
        editType = intent.getIntExtra("type", 0);
        oldValue = intent.getStringExtra("oldValue");
        // The title is chosen before setContentView, so it is already set when canSetTitle reads
        // it.
        initType(editType);
        setContentView(R.layout.activity_mypage_my_info_edit_2);
        mContext = this;
        initView();
    }

    private void initView() {
        multiEt = (EditText) findViewById(R.id.my_info_edit_2_et);
        SharedPreferences sp = getSharedPreferences("doctor", MODE_PRIVATE);
        switch (editType) {
            case EDIT_TYPE_SIGNATURE:
            	// setFilters replaces any existing filters, so this cap of 100 characters is the
            	// only input filter on the field.
            	multiEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });//控制输入长度为100
            	// The placeholder default does two jobs: a missing key and a stored placeholder
            	// both show the hint instead of text. A stored empty string does not match it, so
            	// the field is set to "" and no hint is set.
            	if (sp.getString(CLINIC_SIGN, "未设置").equals("未设置")) {
            		multiEt.setHint("100个字符以内");
            	} else {
            		multiEt.setText(sp.getString(CLINIC_SIGN, "未设置"));
            	}
                break;
            case EDIT_TYPE_INTRO:
            	// The introduction, awards and education fields all share a 2000-character cap and
            	// the same prefill-or-hint logic.
            	multiEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2000) });//控制输入长度为2000
            	if (sp.getString(SELF_INTRODUTION, "未设置").equals("未设置")) {
            		multiEt.setHint("2000个字符以内");
            	} else {
            		multiEt.setText(sp.getString(SELF_INTRODUTION, "未设置"));
            	}
                break;
            case EDIT_TYPE_AWARDS:
            	multiEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2000) });//控制输入长度为2000
            	if (sp.getString(REWARDS, "未设置").equals("未设置")) {
            		multiEt.setHint("2000个字符以内");
            	} else {
            		multiEt.setText(sp.getString(REWARDS, "未设置"));
            	}
            	break;
            case EDIT_TYPE_EDUCATION:
            	multiEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2000) });//控制输入长度为2000
            	if (sp.getString(EDUCATION_BGR, "未设置").equals("未设置")) {
            		multiEt.setHint("2000个字符以内");
            	} else {
            		multiEt.setText(sp.getString(EDUCATION_BGR, "未设置"));
            	}
            	break;
        }
    }

    /**
     * There is no default case, so an unknown type leaves title as "". The last case has no break,
     * which changes nothing because it is the final case.
     */
    private void initType(int type) {
        switch (type) {
            case EDIT_TYPE_SIGNATURE:
                title = "个人宣言";
                break;
            case EDIT_TYPE_INTRO:
                title = "个人介绍及擅长";
                break;
            case EDIT_TYPE_AWARDS:
                title = "学术成果/获奖情况";
                break;
            case EDIT_TYPE_EDUCATION:
            	title = "教育背景";
        }
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setTitleBackground(getResources().getColor(R.color.transparent));
        setRightText("保存");
        // On save the steps run in this order: write the preference, set the result, post to the
        // server, then finish. Because of this order, the local copy and the caller's result never
        // depend on the server reply.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", editType);
                // Nothing checks for empty text here, so an empty string is stored, returned and
                // sent like any other value.
                intent.putExtra("newValue", multiEt.getText().toString());
                SharedPreferences sp = getSharedPreferences("doctor", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                switch (editType) {
                    case EDIT_TYPE_SIGNATURE:
                        // commit writes synchronously, so the value is on disk before finish
                        // returns control to the caller.
                        editor.putString(CLINIC_SIGN, multiEt.getText().toString()).commit();
                        Log.i("==签名：    " + "个人宣言:   ", multiEt.getText().toString());
                        // Each type sets its own result code (22, 33, 44 or 55) instead of
                        // RESULT_OK. The caller can tell the types apart by this code or by the
                        // "type" extra.
                        setResult(22, intent);
                        break;
                    case EDIT_TYPE_INTRO:
                        editor.putString(SELF_INTRODUTION, multiEt.getText().toString()).commit();
                        Log.i("==签名：    " + "个人介绍及擅长:   ", multiEt.getText().toString());
                        setResult(33, intent);
                        break;
                    case EDIT_TYPE_AWARDS:
                        editor.putString(REWARDS, multiEt.getText().toString()).commit();
                        Log.i("==签名：    " + "学术成果:   ", multiEt.getText().toString());
                        setResult(44, intent);
                        break;
                    case EDIT_TYPE_EDUCATION:
                    	editor.putString(EDUCATION_BGR, multiEt.getText().toString()).commit();
                    	Log.i("==签名：    " + "教育背景:   ", multiEt.getText().toString());
                        setResult(55, intent);
                        break;
                }

                // The request is asynchronous, so finish runs before the reply arrives. The toast
                // or error shown later uses this finishing activity as its context.
                setClinicInfo();

                finish();
            }
        });
    }

    /**
     * Sends the doctor id plus one field to the server. The field is keyed by the same constant
     * used as the preference key, so a new type needs a matching case here, in initView and in the
     * save handler.
     */
    private void setClinicInfo() {
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(mContext));
        switch (editType) {
            case EDIT_TYPE_SIGNATURE:
                params.put(CLINIC_SIGN, multiEt.getText().toString());
                break;
            case EDIT_TYPE_INTRO:
                params.put(SELF_INTRODUTION, multiEt.getText().toString());
                break;
            case EDIT_TYPE_AWARDS:
                params.put(REWARDS, multiEt.getText().toString());
                break;
            case EDIT_TYPE_EDUCATION:
                params.put(EDUCATION_BGR, multiEt.getText().toString());
                break;
        }
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only the code "10000" counts as success. Any other code, and any transport
                    // failure, shows the network error. A reply that is not valid JSON is only
                    // printed.
                    if (object.optString("code").equals("10000")) {
                        Toast.makeText(MyInfoEditMultiActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Global.showNetWorrry(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, String code, String error_msg, String responseStr) {
                super.onFailure(statuCode, code, error_msg, responseStr);
                Global.showNetWorrry(mContext);
            }
        };
        manager.post(ApiConstants.setClinicInfoURL, params, httpResponseHandler);
    }
}
