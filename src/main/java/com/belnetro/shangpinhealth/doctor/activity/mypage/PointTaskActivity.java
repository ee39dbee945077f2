/*
 * Shows a points-task screen for the signed-in doctor. On every resume, getMission posts the
 * stored tokenId to the mission endpoint, keeps the parsed PointTaskBean in pointTask, and fills
 * the point totals plus each task row's reward text and button label. The daily-sign button calls
 * dailySign, which posts to the sign endpoint and adds the awarded points to the totals from the
 * last mission load, then broadcasts "update_my". The other buttons open screens. The real-name
 * and doctor-auth buttons pick their screen from statuses held in pointTask, so they rely on a
 * finished mission load.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationRealNameActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.SendCircleTopicActiity;
import com.belnetro.shangpinhealth.doctor.activity.home.WenZhengCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationNewsMessageActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.DailySignBean;
import com.belnetro.shangpinhealth.doctor.bean.PointTaskBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.fragment.HomePageFragment;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * Handles its own clicks through one onClick switch on view id, instead of a listener per button.
 */
public class PointTaskActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each task pairs a TextView, which shows the reward, with a Button, which shows its state.
	 * Both are filled only by getMission or dailySign.
	 */
	private TextView smrzTV, QZTV, YQTV, WZTV, ZXTV, myInfoTV, QDdescribeTV, QDTV, pointText, pointTextToday, yihuTV;
	private Button QZBtn, YQBtn, WZBtn, ZXBtn, QDBtn, myInfoBtn, smrzBtn,yihuBtn;
	/**
	 * Null until the first successful mission response, and replaced by each later one. The click
	 * branches for smrzBtn and yihuBtn and the totals in dailySign all read it.
	 */
	private PointTaskBean pointTask;
	private Context context;
	/**
	 * Request code passed with the WenZhengCenterActivity launch. Whatever that screen returns,
	 * onResume reloads the missions anyway.
	 */
	private final int RequestCode = 2003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_task);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not in onCreate, refreshes task states when the user comes back from any
		// screen this activity opened, such as login or certification.
		getMission();
	}

	private void initView() {
		// Kept as a field because the anonymous HTTP handlers and the launches below use it.
		// onCreate runs before onResume, so it is set before getMission first reads it.
		context = this;
		findViewById(R.id.ShoppingTV).setOnClickListener(this);
		pointText = (TextView) findViewById(R.id.pointText);
		pointTextToday = (TextView) findViewById(R.id.pointTextToday);
		QDdescribeTV = (TextView) findViewById(R.id.QDdescribeTV);
		QDTV = (TextView) findViewById(R.id.QDTV);
		QDBtn = (Button) findViewById(R.id.QDBtn);
		QDBtn.setOnClickListener(this);
		myInfoTV = (TextView) findViewById(R.id.myInfoTV);
		myInfoBtn = (Button) findViewById(R.id.myInfoBtn);
		myInfoBtn.setOnClickListener(this);
		smrzTV = (TextView) findViewById(R.id.smrzTV);
		smrzBtn = (Button) findViewById(R.id.smrzBtn);
		smrzBtn.setOnClickListener(this);
		yihuTV = (TextView) findViewById(R.id.yihuTV);
		yihuBtn = (Button) findViewById(R.id.yihuBtn);
		yihuBtn.setOnClickListener(this);
		YQTV = (TextView) findViewById(R.id.YQTV);
		YQBtn = (Button) findViewById(R.id.YQBtn);
		YQBtn.setOnClickListener(this);
		QZTV = (TextView) findViewById(R.id.QZTV);
		QZBtn = (Button) findViewById(R.id.QZBtn);
		QZBtn.setOnClickListener(this);
		ZXTV = (TextView) findViewById(R.id.ZXTV);
		ZXBtn = (Button) findViewById(R.id.ZXBtn);
		ZXBtn.setOnClickListener(this);
		WZTV = (TextView) findViewById(R.id.WZTV);
		WZBtn = (Button) findViewById(R.id.WZBtn);
		WZBtn.setOnClickListener(this);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("积分任务");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ShoppingTV:
			// Uses the static login flag on HomePageFragment. A guest is sent to
			// Login_New_Activity instead of the mall page.
			if (HomePageFragment.isLogin) {


				String tokenid = AccountInfo.getUesrInfoCookie(context);
				// The token goes on the query string of the mall page URL, which
				// WebShoppingActivity receives in the "url" extra.
				String param = "?tokenId=" + tokenid;
				Intent shoppingIt = new Intent(PointTaskActivity.this,
						WebShoppingActivity.class);
				shoppingIt
						.putExtra(
								"url",
								"http://203.0.113.10"
										+ "/shangpin/webApp/pointMalls/getPointMallsIndexPage.do"
										+ param);
				startActivity(shoppingIt);
			} else {

				startActivity(new Intent(PointTaskActivity.this,
						Login_New_Activity.class));
			}
			break;
		case R.id.QDBtn:
			dailySign();
			break;
		case R.id.myInfoBtn:
			com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2.launch(this);
			break;
		case R.id.smrzBtn:
			// Maps the real-name status to a screen. Status 0, or any value outside 0 to 3, opens
			// the real-name form; 1 opens CertificationSubmitActivity; 2 opens
			// CertificationSuccessActivity; 3 opens AuditingActivity with type "realName". For
			// example, status 3 shows the auditing screen.
			switch (pointTask.getRealname().getRealnameAuthStatus()) {
			case 0:
				CertificationRealNameActivity.launch(this);
				break;
			case 1:
				startActivity(new Intent(this,
						com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity.class));
				break;
			case 2:
				startActivity(new Intent(this,
						com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSuccessActivity.class));
				break;
			case 3:
				Intent intent = new Intent(PointTaskActivity.this,
						AuditingActivity.class);
				intent.putExtra("type", "realName");
				startActivity(intent);
				break;
			default:
				CertificationRealNameActivity.launch(this);
				break;
			}
			break;
		case R.id.yihuBtn:
			// Same mapping as the real-name branch, applied to the doctor-auth status. Here status
			// 3 passes type "YH" to AuditingActivity.
			switch (pointTask.getDoctorAuth().getDoctorAuthStatus()) {
			case 0:
				CertificationDoctorActivity.launch(context);
				break;
			case 1:
				startActivity(new Intent(context, com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity.class));
				break;
			case 2:
				startActivity(new Intent(context, com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSuccessActivity.class));
				break;
			case 3:
				Intent intent = new Intent(this,
						AuditingActivity.class);
				intent.putExtra("type", "YH");
				startActivity(intent);
				break;
			default:
				CertificationDoctorActivity.launch(context);
				break;
			}
			break;
		case R.id.YQBtn:
			SPDoctorMypageFunctionPopularizeActivity.launch(this);
			break;
		case R.id.WZBtn:

			// Same login gate as the shopping entry. Only a logged-in user reaches
			// WenZhengCenterActivity, which is started for a result.
			if (!HomePageFragment.isLogin) {
				startActivity(new Intent(PointTaskActivity.this,
						Login_New_Activity.class));
			}else {
				startActivityForResult(new Intent(PointTaskActivity.this, WenZhengCenterActivity.class), RequestCode);
			}
			break;
		case R.id.QZBtn:
			Intent it = new Intent(PointTaskActivity.this,
					SendCircleTopicActiity.class);
			startActivity(it);
			break;
		case R.id.ZXBtn:
			Intent ZXBtn = new Intent(PointTaskActivity.this,
					InformationNewsMessageActivity.class);
			startActivity(ZXBtn);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the token to the daily-sign endpoint. On success it updates the sign row locally
	 * rather than reloading every mission.
	 */
	public void dailySign() {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpResponseHandler handler = new HttpResponseHandler(this, true,
				manager) {
			@Override
			public void onSuccess(String json) {
				// isValidate decides between the success path and showing the server's message.
				if (JsonParseUtil.isValidate(json)) {
					DailySignBean dailySignBean = JsonParseUtil
							.getDailySignBean(json);
					// Totals are rebuilt as the last loaded value plus this sign-in's points. For
					// example, a current point of 120 and an award of 5 shows 125. pointTask
					// itself is not changed, so the next getMission replaces these figures with
					// server values.
					pointText.setText(""
							+ (pointTask.getCurrentPoint() + dailySignBean
									.getPoint()));
					pointTextToday.setText(""
							+ (pointTask.getTodayEarnedPoint() + dailySignBean
									.getPoint()));
					QDdescribeTV.setText("连续签到"
							+ dailySignBean.getContinueAwardDays() + "天额外奖励"
							+ dailySignBean.getContinueAwardPoints() + "积分");
					QDTV.setText("连续签到" + dailySignBean.getContinueDays()
							+ "天,积分+" + dailySignBean.getPoint());
					// Disabling the button after a successful sign stops a second request from
					// this screen.
					QDBtn.setText("已完成");
					QDBtn.setSelected(true);
					QDBtn.setEnabled(false);
					// Lets any receiver registered for the "update_my" action know the points
					// changed.
					sendBroadcast(new Intent("update_my"));
				} else {
					ToastUtil.showLongToast(PointTaskActivity.this,
							JsonParseUtil.getMessage(json));
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String errorMsg, String errorJson) {
				// Transport or server failures show the handler's errorMsg as a long toast.
				ToastUtil.showLongToast(PointTaskActivity.this, errorMsg);
			}
		};
		manager.post("http://203.0.113.10"
				+ "/shangpin/common/jifen/dailySign.do", params, handler);
	}

	public void getMission() {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Uses the context field, which initView set to this activity, so the handler and its
		// toasts are bound to this screen.
		HttpResponseHandler handler = new HttpResponseHandler(context, true,manager) {
			@Override
			public void onSuccess(String json) {
				if (JsonParseUtil.isValidate(json)) {
					// Stored before the views are filled, so later clicks on the certification
					// buttons read these statuses.
					pointTask = JsonParseUtil.getPointTask(json);
					pointTextToday.setText(pointTask.getTodayEarnedPoint() + "");
					pointText.setText(pointTask.getCurrentPoint() + "");
					QDdescribeTV.setText("连续签到"
							+ pointTask.getDailySign().getContinueAwardDays()
							+ "天额外奖励"
							+ pointTask.getDailySign().getContinueAwardPoints()
							+ "积分");
					QDTV.setText("连续签到"
							+ pointTask.getDailySign().continueDays + "天，积分+"
							+ pointTask.getDailySign().point);
					// A complete value of 1 marks the sign as done. Of all the task buttons, only
					// this one is disabled when complete; the rest stay clickable whatever their
					// state.
					if (pointTask.getDailySign().complete == 1) {
						QDBtn.setText("已完成");
						QDBtn.setSelected(true);
						QDBtn.setEnabled(false);
					} else {
						QDBtn.setText("未完成");
						QDBtn.setSelected(false);
					}
					myInfoTV.setText("积分+" + pointTask.getUserInfo().point);
					if (pointTask.getUserInfo().complete == 1) {
						myInfoBtn.setText("已完成");
						myInfoBtn.setSelected(true);
					} else {
						myInfoBtn.setText("未完成");
						myInfoBtn.setSelected(false);
					}
					smrzTV.setText("积分+" + pointTask.getRealname().point);
					// Both certification rows switch between certified and uncertified labels.
					// Their buttons route on the separate status values read in onClick, not on
					// complete.
					if (pointTask.getRealname().complete == 1) {
						smrzBtn.setText("已认证");
						smrzBtn.setSelected(true);
					} else {
						smrzBtn.setText("未认证");
						smrzBtn.setSelected(false);
					}

					yihuTV.setText("积分+" + pointTask.getDoctorAuth().getPoint());
					if (pointTask.getDoctorAuth().getComplete() == 1) {
						yihuBtn.setText("已认证");
						yihuBtn.setSelected(true);
					} else {
						yihuBtn.setText("未认证");
						yihuBtn.setSelected(false);
					}

					// For the repeatable tasks (YQ, QZ, ZX, WZ), complete only swaps the label to
					// a "continue" wording. Their buttons are never marked selected in either
					// branch.
					YQTV.setText("积分+" + pointTask.getShareInvite().point
							+ "，邀请成功+"
							+ pointTask.getShareInvite().getRegistPoint());
					if (pointTask.getShareInvite().complete == 1) {
						YQBtn.setText("继续邀请");
						YQBtn.setSelected(false);
					} else {
						YQBtn.setText("邀请");
						YQBtn.setSelected(false);
					}
					QZTV.setText("积分+" + pointTask.getCommunity().point);
					if (pointTask.getCommunity().complete == 1) {
						QZBtn.setText("继续参与");
						QZBtn.setSelected(false);
					} else {
						QZBtn.setText("未参与");
						QZBtn.setSelected(false);
					}
					ZXTV.setText("积分+" + pointTask.getShareNews().point);
					if (pointTask.getShareNews().complete == 1) {
						ZXBtn.setText("继续分享");
						ZXBtn.setSelected(false);
					} else {
						ZXBtn.setText("分享");
						ZXBtn.setSelected(false);
					}

					WZTV.setText("积分+" + pointTask.getInquiry().point + "，限免费接诊");
					if (pointTask.getInquiry().complete == 1) {
						WZBtn.setText("继续接诊");
						WZBtn.setSelected(false);
					} else {
						WZBtn.setText("接诊");
						WZBtn.setSelected(false);
					}
					// The WZ row and all task buttons are made visible here, after every label has
					// been filled from the response.
					findViewById(R.id.llWZ).setVisibility(View.VISIBLE);
					WZBtn.setVisibility(View.VISIBLE);
					QDBtn.setVisibility(View.VISIBLE);
					myInfoBtn.setVisibility(View.VISIBLE);
					smrzBtn.setVisibility(View.VISIBLE);
					yihuBtn.setVisibility(View.VISIBLE);
					YQBtn.setVisibility(View.VISIBLE);
					QZBtn.setVisibility(View.VISIBLE);
					ZXBtn.setVisibility(View.VISIBLE);
				} else {
					// The response failed isValidate, so the server's message is shown and the
					// previous labels stay as they were.
					ToastUtil.showLongToast(context,
							JsonParseUtil.getMessage(json));
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String errorMsg, String errorJson) {
				// A request failure gives the shared network-error notice from Global rather than
				// the server's error text.
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10"
				+ "/shangpin/common/jifen/mission.do", params, handler);
	}

}
