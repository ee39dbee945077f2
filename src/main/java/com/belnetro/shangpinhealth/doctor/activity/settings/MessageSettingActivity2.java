/*
 * Screen showing three message switches, stored as the booleans isPushMessage, isSound and isShark
 * in the private "setting" preferences. onCreate binds the views and opens the preferences, and
 * initView loads each box, using true when a key is absent. Row clicks hand the matching box to
 * Tools.changeCheckbox. The title's left listener writes all three values back, mirrors them into
 * LoginUserInfo and closes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

/**
 * 消息设置
 */
public class MessageSettingActivity2 extends BaseActivity {
	private Context context;
	private SharedPreferences sharedPreferences;
	private String title = "消息设置";
	@Bind(R.id.cbx_isPushMessage)
	 CheckBox cbxIsPushMessage;
	@Bind(R.id.rl_isPushMessage)
	 RelativeLayout rlIsPushMessage;
	@Bind(R.id.cbx_isSound)
	 CheckBox cbxIsSound;
	@Bind(R.id.rl_isSound)
	 RelativeLayout rlIsSound;
	@Bind(R.id.cbx_isShark)
	 CheckBox cbxIsShark;
	@Bind(R.id.rl_isShark)
	 RelativeLayout rlIsShark;
	/**
	 * Editor on the same "setting" file as sharedPreferences; its puts only take effect at the
	 * commit in the left listener.
	 */
	private SharedPreferences.Editor sett_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting2);
		context = this;
		// Must follow setContentView, because binding looks up the ids in the inflated layout.
		ButterKnife.bind(this);
		sett_edit = getSharedPreferences("setting", MODE_PRIVATE).edit();
		sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);

		initView();
	}

	private void initView() {
		if (sharedPreferences != null) {
			cbxIsPushMessage.setChecked(sharedPreferences.getBoolean(
					"isPushMessage", true));
			cbxIsSound.setChecked(sharedPreferences.getBoolean("isSound", true));
			cbxIsShark
					.setChecked(sharedPreferences.getBoolean("isShark", true));
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this class the stored values change only here, so toggles made on screen are
				// kept only when this left control is used.
				if (cbxIsPushMessage.isChecked()) {
					sett_edit.putBoolean("isPushMessage", true);
				} else {
					sett_edit.putBoolean("isPushMessage", false);
				}
				if (cbxIsSound.isChecked()) {
					sett_edit.putBoolean("isSound", true);
				} else {
					sett_edit.putBoolean("isSound", false);
				}
				if (cbxIsShark.isChecked()) {
					sett_edit.putBoolean("isShark", true);
				} else {
					sett_edit.putBoolean("isShark", false);
				}
				// commit writes synchronously before LoginUserInfo is updated and the activity
				// finishes; there each checked box maps to 0 and each unchecked one to 1.
				sett_edit.commit();
				// the push receiver reads these switches (1 = off) from LoginUserInfo
				LoginUserInfo.getInstance(context).setSwitchMessageStatus(cbxIsPushMessage.isChecked() ? 0 : 1)
						.setSwitchVoice(cbxIsSound.isChecked() ? 0 : 1).setSwitchvibration(cbxIsShark.isChecked() ? 0 : 1);
				finish();
			}
		});
	}

	@OnClick({ R.id.rl_isPushMessage, R.id.rl_isSound, R.id.rl_isShark })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_isPushMessage:
			Tools.changeCheckbox(cbxIsPushMessage);
			break;
		case R.id.rl_isSound:
			Tools.changeCheckbox(cbxIsSound);
			break;
		case R.id.rl_isShark:
			Tools.changeCheckbox(cbxIsShark);
			break;
		}
	}

}
