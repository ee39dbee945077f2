/*
 * Shows an audit-rejection screen with an optional reason taken from the intent. Its resubmit
 * button uses the "type" extra to open the matching screen: head upload, real-name certification
 * or doctor certification. It then finishes itself.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;

/**
 * 审核拒绝界面
 */
public class AuditingActivity extends BaseActivity implements View.OnClickListener {
	private String title = "审核失败";
	private String type;
	private String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auditing);
		type = getIntent().getStringExtra("type");
		reason = getIntent().getStringExtra("reason");
		initView();
	}

	private Button submit;

	private void initView() {
		submit = (Button) findViewById(R.id.re_submit);
		submit.setOnClickListener(this);
		TextView tv_reason = (TextView) findViewById(R.id.tv_reason);
		// The reason line is shown only when the intent carried a "reason" extra and is hidden
		// otherwise.
		if (reason!=null) {
			tv_reason.setVisibility(View.VISIBLE);
			tv_reason.setText("原因："+reason);
		} else {
			tv_reason.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_submit:
			// A missing or empty type makes the button do nothing. The null check also keeps the
			// string switch below from throwing.
			if ("".equals(type) || type == null) {

			} else {
				switch (type) {
				case "headPortrait":
					// 重新上传头像
					Intent intent = new Intent(this,UploadHeadActivity.class);
					startActivity(intent);
					finish();
					break;
				case "realName":
					Intent intent2 = new Intent(this,
							CertificationRActivity.class);
					// CertificationRActivity reads this extra, and its presence makes that screen
					// also send the "shiming_certification" broadcast on success.
					intent2.putExtra("type", "shangping");
					startActivity(intent2);
					finish();
					break;
				case "YH":
					
					CertificationDoctorActivity.launch(this);
					finish();
					break;
				// An unknown type leaves the user on this screen.
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}
}
