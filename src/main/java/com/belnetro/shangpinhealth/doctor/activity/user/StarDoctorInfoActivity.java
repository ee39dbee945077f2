/*
 * Shows a doctor's profile by hosting a DoctorFragment built from intent extras, and adds a share
 * button to the title bar. The title uses the doctor name when one is given and a generic label
 * otherwise. The share click reads the fragment's loaded header data to fill a ShareBean for
 * ShareDialog, so it depends on the fragment having loaded that data.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.bean.DoctorHeadInfoBean;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;

public class StarDoctorInfoActivity extends BaseActivity implements
View.OnClickListener {

	private static String TAG = "StarDoctorInfoActivity";
	private int doctorId;
	private String doctorName;
	private ImageView iv_share;
	private DoctorFragment fragment;
	private boolean isShowHospital = false;
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// A null or empty name gives the generic "医生信息" title. Otherwise the name is followed by
		// "医生".
		if (TextUtils.isEmpty(doctorName)) {
			setTitleText("医生信息");
		} else {
			setTitleText(doctorName + "医生");
		}
		View rightView = View.inflate(this,
				R.layout.circle_topic_drtail_title_layout, null);
		// The share view is the only view wired to this activity's onClick, so every call to
		// onClick is a share request.
		setRightLayout(rightView);
		rightView.findViewById(R.id.circle_topic_detail_title_share)
				.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// An int extra is read. A missing id becomes -1, and that value is still passed on to
			// the fragment.
			doctorId = intent.getIntExtra("doctorId", -1);
			doctorName = intent.getStringExtra("doctorName");
			isShowHospital = intent.getBooleanExtra("isShowHospital", false);
		}
		setContentView(R.layout.activity_star_doctor);
		fragment = new DoctorFragment();
		Bundle bundle = new Bundle();
		// DoctorFragment receives the id as a String, unlike the long that
		// SignServerPackagesFragment reads from its arguments.
		bundle.putString("doctorId", doctorId + "");
		bundle.putBoolean("isShowHospital", isShowHospital);
		fragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.context, fragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		ShareBean shareBean=new ShareBean();
		// The bean comes from the fragment's header data, so sharing uses whatever that fragment
		// last loaded.
		DoctorHeadInfoBean bean=fragment.getHeadBean();
		shareBean.setUrl(bean.getShareUrl());
		shareBean.setTitle(bean.getActualName()+"医生");
		shareBean.setText(bean.getSelfIntroduction());
		shareBean.setImageUrl(bean.getPhoto());
		// The source id is the signed-in account's doctor id from AccountInfo, not the doctorId
		// extra shown on this screen.
		shareBean.setSourceId(AccountInfo.getDocId(StarDoctorInfoActivity.this)+"");
		shareBean.setShareType(10);
		ShareDialog dialog=new ShareDialog(StarDoctorInfoActivity.this, shareBean);
		dialog.show();
	}

}
