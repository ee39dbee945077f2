/*
 * Real-name certification. The user picks the front and back ID-card photos through
 * MultiImageSelectorActivity, enters a Chinese name and an ID number, then taps save. onClick
 * checks the inputs, shows progress and passes both photo paths, together with the handler, to
 * BitmapUtils.doSomePicture2. A handler message with what 127 carries a string in obj, which
 * submitData posts along with the form. On a "10000" code, submitData sends broadcasts and posts
 * message 0. The handler then opens CertificationSubmitActivity and finishes.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息中的实名信息认证
 * 
 */
public class CertificationRActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;

	/** 上传的图片list */
	private ArrayList<String> list = new ArrayList<String>();
	/** 图片上传成功后的地址 */
	private String backUrl;

	/** 上传的图片信息 */
	private String[] photoList = new String[2];

	private Button saveBtn;
	private EditText name, idCardNumber;// 姓名，身份证号码
	private ImageView img_front, img_back;// 身份证照片
	/**
	 * Raw "type" extra from the launching intent. It is non-null only when a caller supplied it.
	 */
	private String ttyyppee;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_certification_real_name);
		context = this;
		ttyyppee = getIntent().getStringExtra("type");
		initView();
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, CertificationRActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		img_front = (ImageView) findViewById(R.id.certification_real_name_idcard_front_iv);
		img_front.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.certification_real_name_idcard_back_iv);
		img_back.setOnClickListener(this);

		name = (EditText) findViewById(R.id.doctor_certification_real_name_et);
		SharedPreferences sharedPreferences = getSharedPreferences("doctor",
				MODE_PRIVATE);
		String trueName = sharedPreferences.getString("actualName", "");
		// A stored name starting with "s" is not shown and gets a hint instead. A missing name is
		// "", which does not start with "s", so the field is simply set empty.
		if (!trueName.startsWith("s")) {
			name.setText(trueName);
		} else {
			name.setHint("请输入真实姓名");
		}
		idCardNumber = (EditText) findViewById(R.id.doctor_certification_id_card_number_et);

		saveBtn = (Button) findViewById(R.id.doctor_certification_real_name_save_btn);
		saveBtn.setOnClickListener(this);

		// This screen has its own save button, so the title-bar right area is hidden.
		findViewById(R.id.title_right_layout).setVisibility(View.INVISIBLE);

	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("实名认证");
		setTitleBackground(getResources().getColor(R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certification_real_name_idcard_front_iv:
			// The request code tells onActivityResult which side was picked: 2 means front and
			// goes to photoList[0], 20 means back and goes to photoList[1].
			choosePhoto(2);
			break;
		case R.id.certification_real_name_idcard_back_iv:
			choosePhoto(20);
			break;
		case R.id.doctor_certification_real_name_save_btn:
			if (idCardNumber.getText().toString().equals("")
					|| name.getText().toString().equals("")) {
				Toast.makeText(this, "请填写完整数据", 0).show();
			} else {
				// Checks run in order: all fields filled, then a Chinese name, then the ID format,
				// then both photos. Only the first failure is reported.
				if (!Tools.isChinese(name.getText().toString())) {
					Toast.makeText(this, "姓名格式不正确，请输入中文", 0).show();
				} else {
					if (idCardNumber
							.getText()
							.toString()
							.matches(
									"^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
						if (photoList[0] == null || photoList[1] == null) {
							Toast.makeText(this, "请选择需要上传的证照。", 0).show();
						} else {
							ProgressManager.getInstance().setProgress("提交..");
							// The photos are copied front first, then back, so the upload sees
							// them in that order.
							ArrayList<String> lists = new ArrayList<>();
							for (int i = 0; i < photoList.length; i++) {
								lists.add(photoList[i]);
							}
							BitmapUtils.doSomePicture2((Activity) context,
									true, lists, handler, 400);
						}
					} else {
						Toast.makeText(this, "身份证号码格式不正确", 0).show();
					}
				}
			}

			break;
		}
	}

	/***
	 * 选择照片
	 * 
	 * @param requestCode
	 *            请求码
	 */
	private void choosePhoto(int requestCode) {
		Intent choosePhoto = new Intent(context,
				MultiImageSelectorActivity.class);
		choosePhoto.putExtra("show_camera", true);
		// Only one image may be picked, so each side gets a single path.
		choosePhoto.putExtra("max_select_count", 1);
		choosePhoto.putExtra("select_count_mode", 1);
		choosePhoto.putExtra("default_list", list);
		startActivityForResult(choosePhoto, requestCode);
	}

	/**
	 * 选择完照片之后调用的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the stored path and the preview unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				ArrayList<String> path = data
						.getStringArrayListExtra("select_result");
				// With one selection allowed the loop runs once. If several paths came back, the
				// last would win.
				for (int i = 0; i < path.size(); i++) {
					String url = path.get(i);
					File file = new File(url);
					ImageLoader
							.getInstance()
							.displayImage(Uri.fromFile(file).toString(),
									img_front,
									ShangPinApplication.getInstance().options);
					photoList[0] = url;
				}
			} else if (requestCode == 20) {
				ArrayList<String> path = data
						.getStringArrayListExtra("select_result");
				for (int i = 0; i < path.size(); i++) {
					String url = path.get(i);
					File file = new File(url);
					ImageLoader
							.getInstance()
							.displayImage(Uri.fromFile(file).toString(),
									img_back,
									ShangPinApplication.getInstance().options);
					photoList[1] = url;
				}
			}
		}
	}

	/**
	 * 
	 * 提交数据
	 */
	public void submitData(final String photo) {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("idCardName", name.getText().toString());
		params.put("idCardNumber", idCardNumber.getText().toString());
		params.put("photo", photo);
		HttpResponseHandler responseHandler = new HttpResponseHandler(context,
				false, httpManager) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("10000")) {
						final Intent intent = new Intent("update_my");
						sendBroadcast(intent);
						// The "shiming_certification" broadcast goes out only when the launching
						// intent carried a "type" extra. The other two broadcasts always go out.
						if (ttyyppee != null && !"".equals(type)) {
							final Intent intent1 = new Intent(
									"shiming_certification");
							sendBroadcast(intent1);
						}
						sendBroadcast(new Intent("shiming_certification_my"));
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(CertificationRActivity.this,
								"认证消息提交成功！", 0).show();
						// Navigation is routed through the handler's message 0 and not done here
						// directly.
						handler.sendEmptyMessage(0);
					} else {
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(CertificationRActivity.this,
								jsonObject.optString("message"), 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.getInstance().cancelProgress();
					Global.showNetWorrry(context);
				}
			}

			@Override
			public void onFailure(int statusCode, String headers,
					String throwable, String errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Global.showNetWorrry(context);
				ProgressManager.getInstance().cancelProgress();
			}
		};
		httpManager.post(ApiConstants.submitCertificationURL, params,
				responseHandler);
	}

	/**
	 * 处理图片上传结果
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent intent = new Intent(CertificationRActivity.this,
						CertificationSubmitActivity.class);
				startActivity(intent);
				finish();
			} else if (msg.what == 127) {
				// The string in obj is kept in backUrl and sent as the "photo" field.
				backUrl = (String) msg.obj;
				submitData(backUrl);
			}
			return true;
		}

	});
}
