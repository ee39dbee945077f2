/*
 * Shows one doctor's profile. It reads a DoctorHeadInfoBean from the launching intent's "data"
 * extra and binds its photo, name, department, title, hospital, education, clinic sign and rewards
 * to image and text views. The hospital line is shown only when the "isShowHospital" extra is
 * true. initView must run before initData and before the visibility switch, since both use the
 * view fields it fills.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.bean.DoctorHeadInfoBean;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;

public class DoctorDetailInfoActivity extends BaseActivity {
	private static String TAG = DoctorDetailInfoActivity.class.getSimpleName();

	private Context mContext;
	private DoctorHeadInfoBean headBean;
	private TextView doctor_department_tv, doctor_postitle_tv, doctor_hospital_tv;
	private TextView name, educationBgr, clinic_sign, rewards;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_info);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			// The extra must hold a DoctorHeadInfoBean; any other type makes this cast throw
			// ClassCastException.
			headBean = (DoctorHeadInfoBean) intent.getExtras().get("data");
		}
		initView();
		initData();
		initListener();

		// A missing "isShowHospital" key defaults to false, which hides the hospital line.
		boolean isShowHospital = intent.getExtras().getBoolean("isShowHospital", false);
		if (isShowHospital) {
			doctor_hospital_tv.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden hospital line takes no space in the
			// layout.
			doctor_hospital_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("详细资料");
	}

	private void initView() {
		doctor_department_tv = (TextView) findViewById(R.id.doctor_department_tv);
		doctor_postitle_tv = (TextView) findViewById(R.id.doctor_postitle_tv);
		doctor_hospital_tv = (TextView) findViewById(R.id.doctor_hospital_tv);
		image = (ImageView) findViewById(R.id.star_doctor_head_iv);
		name = (TextView) findViewById(R.id.star_doctor_name_tv);
		educationBgr = (TextView) findViewById(R.id.educationBgr);
		clinic_sign = (TextView) findViewById(R.id.clinic_sign);
		rewards = (TextView) findViewById(R.id.rewards);
	}

	private void initData() {
		// Without a bean, every view keeps the text and image its layout gives it.
		if (headBean != null) {
			// Loads the photo URL into the avatar view, using options built from the face_doctor
			// drawable.
			ShangPinApplication.getImageLoader().displayImage(headBean.getPhoto(), image, UniversalImageLoaderOptions.getAvatar(R.drawable.face_doctor));
			doctor_department_tv.setText(headBean.getDepartmentName());
			doctor_postitle_tv.setText(headBean.getPostTitleName());
			doctor_hospital_tv.setText(headBean.getHospitalName());
			name.setText(headBean.getActualName());
			educationBgr.setText(headBean.getEducationBgr());
			clinic_sign.setText(headBean.getClinicSign());
			rewards.setText(headBean.getRewards());
		}
		doctor_hospital_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	private void initListener() {

	}

}
