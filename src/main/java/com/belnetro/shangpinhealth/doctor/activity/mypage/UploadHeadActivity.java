/*
 * Lets the user pick one photo, previews it, and on submit hands its path to
 * BitmapUtils.doSomePicture2 together with handler. When handler receives what 127 with a String
 * obj, submitData posts that string with the tokenId and baseId. On success it broadcasts two
 * refresh actions, opens CertificationSubmitActivity and closes this screen. A progress indicator
 * appears at submit and is cancelled in either response callback.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像认证：选一张照片，上传后提交审核
 */
public class UploadHeadActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageView img_head;
	private Button submitBtn;
	/** 选中的照片路径 */
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_head);
		context = this;
		img_head = (ImageView) findViewById(R.id.upload_head_iv);
		img_head.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.upload_head_submit_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("头像认证");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_head_iv:
			Intent choosePhoto = new Intent(context, MultiImageSelectorActivity.class);
			choosePhoto.putExtra("show_camera", true);
			// The selector is limited to one picture. Request code 2 is matched in
			// onActivityResult.
			choosePhoto.putExtra("max_select_count", 1);
			choosePhoto.putExtra("select_count_mode", 1);
			startActivityForResult(choosePhoto, 2);
			break;
		case R.id.upload_head_submit_btn:
			if (photoPath == null) {
				Toast.makeText(this, "请选择需要上传的头像。", Toast.LENGTH_SHORT).show();
			} else {
				// Shown before the picture is processed, and dismissed only in submitData's
				// callbacks.
				ProgressManager.getInstance().setProgress("提交..");
				ArrayList<String> lists = new ArrayList<>();
				lists.add(photoPath);
				// The processed result comes back as a message to handler, not as a return value.
				BitmapUtils.doSomePicture2((Activity) context, true, lists, handler, 400);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is read only when both the result code is OK and the request code is 2.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			ArrayList<String> path = data.getStringArrayListExtra("select_result");
			// An empty selection keeps the earlier photoPath and preview.
			if (path != null && path.size() > 0) {
				photoPath = path.get(0);
				ImageLoader.getInstance().displayImage(Uri.fromFile(new File(photoPath)).toString(),
						img_head, ShangPinApplication.getInstance().options);
			}
		}
	}

	/**
	 * 提交头像认证
	 */
	private void submitData(String photo) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("baseId", AccountInfo.getbaseId(context));
		// photo is the string carried by the handler's 127 message.
		params.put("photo", photo);
		HttpResponseHandler responseHandler = new HttpResponseHandler(context, false, httpManager) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Cancelled before parsing, so the progress indicator closes even when the code is
				// an error.
				ProgressManager.getInstance().cancelProgress();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString throws when "code" is missing. The catch only logs it and shows no
					// message.
					if ("10000".equals(jsonObject.getString("code"))) {
						// Two broadcasts are sent before navigating away.
						sendBroadcast(new Intent("update_my"));
						sendBroadcast(new Intent("head_portrait"));
						Toast.makeText(context, "头像提交成功！", Toast.LENGTH_SHORT).show();
						startActivity(new Intent(context, CertificationSubmitActivity.class));
						// Finishing here means Back from the next screen does not return to this
						// one.
						finish();
					} else {
						Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String message, String content) {
				super.onFailure(statusCode, code, message, content);
				ProgressManager.getInstance().cancelProgress();
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.submitHeadPhotoURL, params, responseHandler);
	}

	/**
	 * 图片上传完成(127)后提交
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Other message codes are ignored. Returning true marks every message as handled.
			if (msg.what == 127) {
				submitData((String) msg.obj);
			}
			return true;
		}
	});
}
