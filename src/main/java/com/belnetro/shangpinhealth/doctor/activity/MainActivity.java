/*
 * Hosts five tab fragments behind a radio-button tab bar and keeps the doctor's sign-in flags and
 * unread badge current. check and setIndex number tabs 1..5, while the fragments array, TAB_IDS
 * and the "check" extra are 0-based. setIndex creates each fragment on first use and afterwards
 * only hides and shows it. A receiver registered in onCreate and removed in onDestroy turns
 * app-wide broadcasts into refreshes of the certification flags, the home and me fragments and the
 * badge. The static initRongLianSDK and getRZStatu store their results in AccountInfo and Global
 * fields.
 */
package com.belnetro.shangpinhealth.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.settings.GeneralSettingsActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.fragment.CircleFragment;
import com.belnetro.shangpinhealth.doctor.fragment.HelpFragment;
import com.belnetro.shangpinhealth.doctor.fragment.HomePageFragment;
import com.belnetro.shangpinhealth.doctor.fragment.MyClinicFragment;
import com.belnetro.shangpinhealth.doctor.fragment.MypageFragment;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Constant;
import com.belnetro.shangpinhealth.doctor.utils.ExitUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;
import com.yuntongxun.kitsdk.listener.IConnectListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: five tabs (1 home, 2 clinic, 3 circle, 4 information, 5 me). The intent extra
 * "check" is the 0-based index of the tab to open (4 = me), without it the home tab opens.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Same order as createFragment and the fragments array: position i here is tab i + 1.
	 */
	private static final int[] TAB_IDS = { R.id.rb_home, R.id.rb_clinic, R.id.rb_circle, R.id.rb_help, R.id.rb_mine };

	private RadioGroup tabGroup;
	private TextView tvMessageNum;
	private TextView tvSetting;
	/**
	 * Entries stay null until their tab is first shown; index is the 0-based position of the
	 * fragment now visible.
	 */
	private Fragment[] fragments = new Fragment[5];
	private int index = 0;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.UPDATE_ALL_MAIN.equals(action)) {
				getRZStatu();
				// refreshHome and refreshMypage skip fragments that were never created or are not
				// attached, so a broadcast does nothing for a tab not yet opened.
				refreshHome();
				refreshMypage();
				updateMessageNum();
			} else if (Constant.REGISTER_RONG_LIAN.equals(action)) {
				// The IM user id is "doctor" plus the stored doctor id, e.g. "doctor42" for id 42.
				initRongLianSDK(MainActivity.this, "doctor" + AccountInfo.getDocId(MainActivity.this));
			} else if (Constant.UPDATE_MY.equals(action)) {
				getRZStatu();
				refreshMypage();
			} else {
				// user_message (a pushed notice) and rly_update_statu (IM state) change the unread count
				updateMessageNum();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tvMessageNum = (TextView) findViewById(R.id.tv_message_num);
		tvMessageNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessagesCenterActivity.launch(MainActivity.this);
			}
		});
		tvSetting = (TextView) findViewById(R.id.tv_setting);
		tvSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeneralSettingsActivity.launch(MainActivity.this);
			}
		});
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button id back to its 0-based position; an id not in TAB_IDS
				// leaves the shown tab unchanged.
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						setIndex(i + 1);
					}
				}
			}
		});
		// A "check" of 0..4 becomes tab 1..5, and a missing extra gives 1. A value outside 0..4
		// makes check and setIndex return early, so only home stays shown.
		int tab = getIntent().getIntExtra("check", 0) + 1;
		// the home tab loads whatever tab opens: its consultation request tells the other tabs whether the doctor is signed in
		setIndex(1);
		// When check changes the checked button, the listener also calls setIndex; the explicit
		// call after it is harmless because re-showing the current tab skips the hide.
		check(tab);
		setIndex(tab);

		// Only three actions have their own branch in onReceive; every other action added here
		// falls into the badge-only branch.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.UPDATE_ALL_MAIN);
		filter.addAction(Constant.REGISTER_RONG_LIAN);
		filter.addAction(Constant.RLY_UPDATE_STATU);
		filter.addAction(Constant.USER_MESSAGE);
		filter.addAction(Constant.UPDATE_MY);
		registerReceiver(receiver, filter);

		// A non-empty stored tokenId counts as signed in; without it neither the IM sign-in nor
		// the certification request runs.
		if (!Tools.isEmpty(AccountInfo.getUesrInfoCookie(this))) {
			// Skipped once a sign-in has succeeded, so re-creating this activity doesn't sign in
			// again.
			if (!AccountInfo.isLoginRongLian) {
				initRongLianSDK(this, "doctor" + AccountInfo.getDocId(this));
			}
			getRZStatu();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see its extras; without a "check" extra
		// the visible tab stays as it is.
		setIntent(intent);
		if (intent.hasExtra("check")) {
			int tab = intent.getIntExtra("check", 0) + 1;
			check(tab);
			setIndex(tab);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMessageNum();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		ExitUtils.getInstance().exit(this);
	}

	/**
	 * Marks tab (1..5) in the tab bar.
	 */
	public void check(int tab) {
		// Out-of-range tabs are ignored instead of indexing past TAB_IDS.
		if (tab < 1 || tab > TAB_IDS.length) {
			return;
		}
		// Checking only when different keeps the change listener from firing for a button that is
		// already checked.
		if (tabGroup.getCheckedRadioButtonId() != TAB_IDS[tab - 1]) {
			tabGroup.check(TAB_IDS[tab - 1]);
		}
	}

	/**
	 * Shows the fragment of tab (1..5), creating it the first time.
	 */
	public void setIndex(int tab) {
		if (tab < 1 || tab > fragments.length) {
			return;
		}
		int newIndex = tab - 1;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Hides the old fragment only when it exists and differs from the new one, so re-showing
		// the current tab does not hide it.
		if (fragments[index] != null && index != newIndex) {
			ft.hide(fragments[index]);
		}
		if (fragments[newIndex] == null) {
			fragments[newIndex] = createFragment(newIndex);
			ft.add(R.id.container, fragments[newIndex]);
		} else {
			ft.show(fragments[newIndex]);
		}
		// commitAllowingStateLoss lets the switch go through even after the activity has saved its
		// state, where commit would throw IllegalStateException; the change may then be lost on
		// restore.
		ft.commitAllowingStateLoss();
		index = newIndex;
		tvSetting.setVisibility(newIndex == 4 ? View.VISIBLE : View.GONE);
	}

	private Fragment createFragment(int i) {
		// Position 0 and any unknown position give the home fragment.
		switch (i) {
		case 1:
			return new MyClinicFragment();
		case 2:
			return new CircleFragment();
		case 3:
			return new HelpFragment();
		case 4:
			return new MypageFragment();
		default:
			return new HomePageFragment();
		}
	}

	/** The banners and headlines are the same for every doctor and load once; the consultation request tells the tabs the doctor is signed in. */
	private void refreshHome() {
		HomePageFragment home = (HomePageFragment) fragments[0];
		if (home != null && home.isAdded()) {
			home.getQuickWenZhenData();
		}
	}

	private void refreshMypage() {
		MypageFragment mypage = (MypageFragment) fragments[4];
		if (mypage != null && mypage.isAdded()) {
			mypage.getYuEData();
			mypage.getJsonDataForHeader();
		}
	}

	/**
	 * Unread platform notices plus unread IM messages, shown on the message badge.
	 */
	private void updateMessageNum() {
		int count = LoginUserInfo.getInstance(this).getMessageCount();
		// IM unreads are added only while signed in to the IM service: 3 notices and 2 unread chat
		// messages show 5, and when signed out only the 3 count.
		if (AccountInfo.isLoginRongLian) {
			count += ConversationSqlManager.getInstance().qureyAllSessionUnreadCount();
		}
		Tools.formateNewsNum(count, tvMessageNum);
	}

	/**
	 * Signs in to the IM service as imUserId ("doctor" + doctorId); AccountInfo.isLoginRongLian
	 * tells the outcome, and rly_update_statu is broadcast.
	 */
	public static void initRongLianSDK(final Context context, String imUserId) {
		// The listener holds only the application context, which outlives the activity that
		// started the sign-in.
		final Context appContext = context.getApplicationContext();
		ECDeviceKit.init(imUserId, appContext, new IConnectListener() {
			@Override
			public void onConnectState(ECDevice.ECConnectState state, ECError error) {
				// CONNECTING reports are ignored so the flag changes only on a final state; any
				// state other than CONNECT_SUCCESS sets it false.
				if (state == ECDevice.ECConnectState.CONNECTING) {
					return;
				}
				AccountInfo.isLoginRongLian = state == ECDevice.ECConnectState.CONNECT_SUCCESS;
				appContext.sendBroadcast(new Intent(Constant.RLY_UPDATE_STATU));
			}
		});
	}

	/**
	 * Refreshes the certification and trading password flags (Global.isRealName, isDoc,
	 * isHaveTransPwd) from the server.
	 */
	public static void getRZStatu() {
		// Uses the Application as context, so this static method can run from any screen after
		// startup.
		Context context = ShangPinApplication.getInstance();
		RequestParams params = new RequestParams();
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		manager.post(ApiConstants.getDoctorInfoURL, params, new HttpResponseHandler(context, false, manager) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Any other code leaves all three flags unchanged.
					if (!"10000".equals(jsonObject.optString("code"))) {
						return;
					}
					// getJSONObject throws when "result" is missing; the catch then leaves every
					// flag untouched.
					JSONObject result = jsonObject.getJSONObject("result");
					JSONObject authentication = result.optJSONObject("authentication");
					if (authentication != null) {
						// A status of 2 sets the flag; any other number, or a missing field read
						// as 0, clears it.
						Global.isRealName = authentication.optInt("realnameAuthStatus") == 2;
						Global.isDoc = authentication.optInt("doctorAuthStatus") == 2;
					}
					JSONObject baseUser = result.optJSONObject("baseUser");
					// Each flag group is written only when its object is present; otherwise the
					// earlier value stays.
					if (baseUser != null) {
						Global.isHaveTransPwd = baseUser.optInt("hasTradingPassword") == 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
