/*
 * Screen for entering a physical-exam record for a patient or family member: type, date, exam
 * content and result, plus optional photos shown in a grid. Four text watchers keep the isNull
 * flags in step with the fields and recolour the save button. The type comes back from
 * SelectExaminationActivity, and picked images arrive in onActivityResult, which rebuilds
 * filePath. Saving without photos posts the record at once; with photos, they go to
 * BitmapUtils.doSomePicture2 together with handler, and the record is posted only when a what-127
 * message brings the photo string into saveData.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.belnetro.shangpinhealth.doctor.adapter.GvAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加体检记录
 */
public class AddMedicalRecrodActivity extends BaseActivity {

	private String title = "添加体检记录";
	@Bind(R.id.tv_medicalType)
	TextView tvMedicalType;
	@Bind(R.id.rl_medicalType)
	RelativeLayout rlMedicalType;
	@Bind(R.id.tv_medicalTime)
	TextView tvMedicalTime;
	@Bind(R.id.rl_medicalTime)
	RelativeLayout rlMedicalTime;
	@Bind(R.id.et_examContent)
	EditText etExamContent;
	@Bind(R.id.et_examResult)
	EditText etExamResult;
	@Bind(R.id.gridView)
	ScrollGridView gridView;
	@Bind(R.id.btn_save)
	Button btnSave;
	private Context context;
	private GvAdapter gvAdapter;
	private int userId;
	private int familyMemberId;
	/**
	 * One flag per required field, in the order type, time, content, result; true means empty.
	 * They start true, and only a text change on the matching field clears one.
	 */
	private boolean isNull1 = true;
	private boolean isNull2 = true;
	private boolean isNull3 = true;
	private boolean isNull4 = true;
	// 本地照片url集合
	private ArrayList<String> filePath = new ArrayList<String>();
	// 服务器返回的拼接的照片url
	private String backUrl;

	/**
	 * Reacts only to what 127: msg.obj must be a String, which is kept in backUrl and sent as the
	 * photos parameter. Any other what is consumed (returns true) with no action.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 127:
				backUrl = (String) msg.obj;
				saveData(backUrl);
				break;
			}
			return true;
		}
	});


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_medical_recrod);
		ButterKnife.bind(this);
		context = this;
		// A missing extra yields -1. saveData uses userId when it is not -1 and otherwise falls
		// back to familyMemberId, so callers pass one of the two.
		userId = getIntent().getIntExtra("userId",-1);
		familyMemberId = getIntent().getIntExtra("familyMemberId",-1);
		initView();
		initAdapter();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Making the type label focusable and requesting focus puts initial focus on it rather
		// than on one of the EditTexts.
		tvMedicalType.setFocusable(true);
		tvMedicalType.setFocusableInTouchMode(true);
		tvMedicalType.requestFocus();
		tvMedicalType.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Marks the type field as filled while its text is non-empty. The other three
				// watchers repeat this for isNull2 to isNull4.
				if (!s.toString().equals("")&&s!=null) {
					isNull1 = false;
				} else {
					isNull1 = true;
				}
				checkIsNull();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tvMedicalTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")&&s!=null) {
					isNull2 = false;
				} else {
					isNull2 = true;
				}
				checkIsNull();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etExamContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")&&s!=null) {
					isNull3 = false;
				} else {
					isNull3 = true;
				}
				checkIsNull();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etExamResult.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")&&s!=null) {
					isNull4 = false;
				} else {
					isNull4 = true;
				}
				checkIsNull();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 判断是否为空
	 */
	private void checkIsNull() {
		// Gray while any required field is empty, blue once all four are filled. This only changes
		// the look, since onClick checks the fields again before saving.
		if (isNull1||isNull2||isNull3||isNull4){
			btnSave.setBackgroundResource(R.drawable.shape_btn_gray);
		}else{
			btnSave.setBackgroundResource(R.drawable.shape_btn_blue);
		}
	}

	/**
	 * 为gridView绑定adapter
	 */
	private void initAdapter() {
		// Every rebuild of filePath ends with these two entries, so a size of exactly 2 means no
		// photo has been picked.
		filePath.add("");
		filePath.add("添加照片");
		gvAdapter = new GvAdapter(filePath, (Activity) context);
		gridView.setAdapter(gvAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			// 选择图片
			if (requestCode == 2) {
				// Request code 2 carries the picked image paths under select_result. The old list
				// is cleared and the new paths are inserted ahead of the two trailing entries, so
				// a new pick replaces the old one. Example: picking a and b gives [a, b, "",
				// 添加照片], size 4.
				ArrayList<String> url = data.getStringArrayListExtra("select_result");
				if (0 != url.size() || url != null) {
					if (filePath.size() != 0) {
						filePath.clear();
					}
					filePath.add("");
					filePath.add("添加照片");
					filePath.addAll(0, url);
					gvAdapter.notifyDataSetChanged();
				}
			}
			break;
		// 0 is the value of Activity.RESULT_CANCELED. The exam type chosen under request 111 is
		// read only in this branch, from the type extra.
		case 0:
			if (requestCode == 111 && data != null) {
				tvMedicalType.setText(data.getStringExtra("type"));
			}
			break;
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	@OnClick({R.id.rl_medicalType, R.id.rl_medicalTime, R.id.btn_save})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_medicalType:
			Intent intent = new Intent(context, SelectExaminationActivity.class);
			startActivityForResult(intent, 111);
			break;
		case R.id.rl_medicalTime:
			// The time label itself is passed in, so any text the dialog writes there goes through
			// the isNull2 watcher.
			Tools.showDateDialog(tvMedicalTime, context);
			break;
		case R.id.btn_save:
			if (TextUtil.isEmpty(tvMedicalType.getText().toString())||
					TextUtil.isEmpty(tvMedicalTime.getText().toString())||
					TextUtil.isEmpty(etExamContent.getText().toString())||
					TextUtil.isEmpty(etExamResult.getText().toString())){
				Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
			}else{
				// Size 2 means only the trailing entries are present, so the record is posted with
				// an empty photos value right after the progress dialog appears.
				if (filePath.size()==2){
					ProgressManager.getInstance().showProgress(context, "提交中..", null, false);
					saveData("");
				}else {
					ProgressManager.getInstance().setProgress("提交中..");
					if (filePath != null && filePath.size() >= 2) {
						ArrayList<String> list = new ArrayList<>();
						for (String s : filePath) {
							if (filePath.get(0).equals("") || filePath.size() - 2 <= list.size()) {
								break;
							}
							list.add(s);
						}
						// The whole filePath, trailing entries included, goes to BitmapUtils with
						// this handler. Saving then waits for the what-127 message handled above.
						BitmapUtils.doSomePicture2((Activity) context, false, filePath, handler, 150);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传数据
	 */
	private void saveData(String photo) {
		// Reached from both the direct path and the handler path, so it dismisses the progress
		// shown from onClick before building the request.
		ProgressManager.getInstance().cancelProgress();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Exactly one owner id is sent: userId when an extra supplied it, otherwise
		// familyMemberId, even if that is also -1.
		if (userId != -1){
			params.put("userId",userId);
		}else {
			params.put("familyMemberId",familyMemberId);
		}
		params.put("examDate",tvMedicalTime.getText().toString());
		params.put("examType",tvMedicalType.getText().toString());
		params.put("examResult",etExamResult.getText().toString());
		params.put("examContent",etExamContent.getText().toString());
		params.put("photos",photo);
		HttpManager httpManage = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this, false, httpManage) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject json = new JSONObject(jsonStr);
					// Only code 10000 counts as saved, which shows a toast and finishes. Any other
					// code leaves the screen open with no message, and a body that is not JSON
					// only prints a stack trace.
					if ("10000".equals(json.optString("code"))){
						Toast.makeText(AddMedicalRecrodActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
						AddMedicalRecrodActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				// Transport or server failures show the shared network-error notice from Global
				// and leave the form as filled.
				Global.showNetWorrry(AddMedicalRecrodActivity.this.context);
			}
		};
		httpManage.post("http://203.0.113.10/app/doctor/service/patient/exam/add.do", params, responseHandler);
	}

}
