/*
 * Lets a doctor edit one free-text profile field chosen by the caller. onCreate fills the editor
 * from the intent's info extra and maps the int type extra, 1 to 4, to a title and hint.
 * canSetTitle puts that title and a save action in the bar. Save runs saveData with the same type,
 * which sends the text under the matching server key to setClinicInfoURL and closes the screen
 * once the reply reports success.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class EditInfoActivity extends BaseActivity {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.title_back)
    ImageView titleBack;
    private Context context;
    private String title;
    private Intent intent;
    /**
     * Selected field, read from the intent with -1 when absent; both the title switch in onCreate
     * and the key switch in saveData depend on it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        context = this;
        initView();

        intent = getIntent();
        etContent.setText(intent.getStringExtra("info"));
        // Example: type 3 picks the education title here and makes saveData send the text as
        // educationBgr.
        type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1:
                title = "个人宣言";
                break;
            case 2:
                title = "个人擅长";
                break;
            case 3:
                title = "个人介绍及教育背景";
                break;
            case 4:
                title = "学术成果或获奖介绍";
                break;
            default:
                break;
        }
        etContent.setHint("请填写您的" + title);
    }

    /**
     * Moving focus onto the back icon keeps the EditText from taking focus when the screen opens.
     */
    private void initView() {
        titleBack.setFocusable(true);
        titleBack.setFocusableInTouchMode(true);
        titleBack.requestFocus();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("保存");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData(type);
            }
        });
    }

    /**
     * Builds the form from doctorId, taken from AccountInfo, plus one field chosen by type; for
     * any other type only doctorId is posted. All four types go to the same URL.
     */
    private void saveData(int type) {
        RequestParams map = new RequestParams();
        map.put("doctorId", AccountInfo.getDocId(context));
        String value = etContent.getText().toString();
        switch (type) {
            case 1:
                map.put("clinicSign", value);
                break;
            case 2:
                map.put("selfIntrodution", value);
                break;
            case 3:
                map.put("educationBgr", value);
                break;
            case 4:
                map.put("rewards", value);
                break;
            default:
                break;
        }

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // optString returns an empty string for a missing code, so that reply takes
                    // the else branch and shows the server message.
                    if (response.optString("code").equals("10000")) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditInfoActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // On a transport failure the screen stays open, so the typed text is kept and the
                // user can save again.
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.setClinicInfoURL, map, httpResponseHandler);
    }


}
