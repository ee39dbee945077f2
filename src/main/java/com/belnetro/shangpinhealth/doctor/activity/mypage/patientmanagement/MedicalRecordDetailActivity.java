/*
 * Shows one medical history entry whose disease type, creation time and detail text arrive as
 * intent extras; nothing is fetched.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

/**
 * 病史详情
 */
public class MedicalRecordDetailActivity extends BaseActivity {
	
	@Bind(R.id.tv_diseaseType)
	TextView tvDiseaseType;
	@Bind(R.id.tv_createdAt)
	TextView tvCreatedAt;
	@Bind(R.id.tv_diseaseDetail)
	TextView tvDiseaseDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_medical_record_detail);
		// Binding must come after setContentView so the views exist, and before the text views are
		// filled below.
		ButterKnife.bind(this);
		Intent intent = getIntent();
		tvDiseaseType.setText(intent.getStringExtra("diseaseType"));
		tvCreatedAt.setText(intent.getStringExtra("createdAt"));
		// Only the detail text passes through Tools.formateNullData; the type and time are shown
		// as received.
		tvDiseaseDetail.setText(Tools.formateNullData(intent.getStringExtra("diseaseDetail")));
	}
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		this.setTitleText("病史详情");
	}
}
