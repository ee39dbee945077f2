/*
 * Edits a single-line profile value, either the name or the e-mail address, chosen by the "type"
 * extra. The field is prefilled from the "oldValue" extra. On save the text must be non-empty and,
 * for e-mail, pass ValidateUtil.isValidEmail. Only the name is written to the "doctor"
 * preferences; both values go back to the caller as RESULT_OK with "type" and "newValue". A clear
 * button empties the field.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.utils.ValidateUtil;
import com.belnetro.shangpinhealth.doctor.widgets.DialogManage;

public class MyInfoEditSingleActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = "MyInfoEditSingleActivity";
    private Activity mContext;
    private EditText singleEt;

    public static final int EDIT_TYPE_NAME = 1;
    public static final int EDIT_TYPE_EMAIL = 5;


    private String title = "";
    private static int editType;

    private static String oldValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read and the title chosen before super.onCreate, so the title is ready
        // even if the base class calls canSetTitle during its own onCreate.
        Intent intent = getIntent();
        editType = intent.getIntExtra("type", 0);
        oldValue = intent.getStringExtra("oldValue");
        initType(editType);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_my_info_edit_1);
        mContext = this;
        initView();
    }

    private void initView() {
        singleEt = (EditText) findViewById(R.id.my_info_edit_1_et);
        singleEt.setText(oldValue);
        findViewById(R.id.my_info_edit_1_clear_ib).setOnClickListener(this);
    }

    private void initType(int type) {
        switch (type) {
            case EDIT_TYPE_NAME:
                title = "姓名";
                break;
            case EDIT_TYPE_EMAIL:
            	title = "E-Mail";
            	break;
        }
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setTitleBackground(getResources().getColor(R.color.transparent));
        // The save label is a TextView built in code. Its clicks reach onClick through
        // setRightClickListener, where the case for title_right_layout handles them.
        TextView saveTv = new TextView(mContext);
        saveTv.setText("保存");
        saveTv.setTextAppearance(mContext, R.style.title_left_text_style);
        setRightLayout(saveTv);
        setRightClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_layout:
            	// Only a completely empty field is rejected, so whitespace-only text passes. The
            	// prompt defaults to the name message and switches to the e-mail message for
            	// EDIT_TYPE_EMAIL.
            	if (singleEt.getText().toString() == null || singleEt.getText().toString().equals("")) {
            		String tip = "请输入姓名。";
            		if (editType == EDIT_TYPE_EMAIL) {
            			tip = "请输入电子邮箱。";
            		}
            		DialogManage.showErrorDialog(mContext, tip, null);
            	} else {
            		// A badly formed address shows an error, and the break leaves the activity
            		// open with the text unchanged.
            		if(editType==EDIT_TYPE_EMAIL) {
            			if(!ValidateUtil.isValidEmail(singleEt.getText().toString())) {
            				DialogManage.showErrorDialog(mContext, "请输入正确的电子邮箱格式", null);
            				break;
            			}
            		}
            		Intent intent = new Intent();
                    intent.putExtra("type", editType);
                    intent.putExtra("newValue", singleEt.getText().toString());
                    SharedPreferences sp = getSharedPreferences("doctor", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Only the name is saved locally, under "actualName". The e-mail reaches the
                    // caller only through the result intent.
                    if (editType == EDIT_TYPE_NAME) {
                        editor.putString("actualName", singleEt.getText().toString()).commit();
                    }
                    setResult(RESULT_OK, intent);
                    finish();
            	}
                break;
            // The clear button just empties the field and does not save anything.
            case R.id.my_info_edit_1_clear_ib:
                singleEt.setText("");
                break;
        }
    }
}
