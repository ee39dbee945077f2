/*
 * Shows a doctor the detail of one service order and lets them accept, reject, start or finish it.
 * onCreate reads the order number, screen title and start type from the intent; each onResume
 * posts the order number, then the response fills the views and picks which action buttons appear
 * from payStatus, serviceStatus, orderStatus, itemName and the title. Button clicks go through
 * onClick to handlerOrder, which posts an action code (0 reject, 1 accept, 2 start, 3 finish) and
 * updates the buttons locally on success. Starting a service either opens a voice or video call,
 * first registered with the server by updateCallService, or opens a chat screen. orderId, userId,
 * itemName, serviceStatus and the other response fields are shared state that the click handlers
 * read, so they hold defaults until the first detail response arrives.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UserCommentActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.DateUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.VoipKitManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every action button and the patient row, so all taps
 * go through the single onClick switch.
 */
public class New_ServerOrderDetail_Activity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.orderNum)
	TextView orderNum;// 订单号
	@Bind(R.id.orderType)
	TextView orderType;// 服务包类型
	@Bind(R.id.orderMoney)
	TextView orderMoney;// 订单金额

	@Bind(R.id.orderedNumber)
	TextView orderedNumber;
	@Bind(R.id.rl_orderedNumber)
	RelativeLayout rlOrderedNumber;
	@Bind(R.id.remainingNumber)
	TextView remainingNumber;
	@Bind(R.id.rl_remainingNumber)
	RelativeLayout rlRemainingNumber;

	@Bind(R.id.my_count_my_balance)
	TextView myCountMyBalance;// 创建时间
	@Bind(R.id.orderGiveStatus)
	TextView orderGiveStatus;// 付款状态
	@Bind(R.id.orderStatus)
	TextView orderStatus;

	@Bind(R.id.userHeadPic)
	CircleImage userHeadPic;// 头像
	@Bind(R.id.name)
	TextView name;// 姓名
	@Bind(R.id.gender)
	TextView gender;// 性别
	@Bind(R.id.age)
	TextView age;// 年龄
	@Bind(R.id.mobile)
	TextView mobile;// 联系电话

	@Bind(R.id.user)
	LinearLayout ll_user;

	@Bind(R.id.appointmentTime)
	TextView appointmentTime;// 预约时间

	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.rl_address)
	RelativeLayout rlAddress;

	@Bind(R.id.tv_NoPayPrompt)
	TextView tvNoPayPrompt;
	@Bind(R.id.btn_sure)
	Button btnSure;// 接单
	@Bind(R.id.btn_cancel)
	Button btnCancel;// 拒绝
	@Bind(R.id.btn_republic)
	Button btnRepublic;// 开始服务
	@Bind(R.id.finishOrder)
	Button finishOrder;// 完成订单
	@Bind(R.id.btnEvaluation)
	Button btnEvaluation;// 给评价

	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;// 底部按钮容器

	/**
	 * Booked and remaining minutes, set only for voice and video items; they are passed on to the
	 * call screen and stay 0 for other items.
	 */
	private int int_orderedNumber, int_remainingNumber;

	/**
	 * Comes from the "orderType" intent extra; it sets the screen title and, when it equals
	 * "图文咨询订单" or "义诊服务订单", keeps the finish button hidden.
	 */
	private String title;
	private String orderNo;
	private String itemName;
	/**
	 * Kept as the raw string from the response; the onClick finish check compares it with "1", and
	 * only getOrderDetail updates it.
	 */
	private String serviceStatus;
	/**
	 * Falls back to 3 when the extra is missing, which sends a start press to the chat branch.
	 */
	private int startServerType;// 1：语音通话，2：视频通话，其他：图文会话

	@Bind(R.id.tv_illDescription)
	TextView tvIllDescription;// 病情描述
	@Bind(R.id.ll_illDescription)
	LinearLayout ll_lIlDescription;// 病情描述
	@Bind(R.id.rl_appointmentTime)
	RelativeLayout rl_appointmentTime;// 预约时间
	@Bind(R.id.gridView_newServerOrder)
	GridView gridView;

	/**
	 * Cleared before each refill, so reloading in onResume does not pile up duplicate photo URLs.
	 */
	private List<String> PhotoDataList = new ArrayList<>();

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_server_order_detail);
		// Stored before any request is made, because the response callbacks and dialogs use this
		// field as their Context.
		context = this;
		// Has to run before setAllListener; until bind fills the button fields they are null and
		// attaching listeners would throw.
		ButterKnife.bind(this);

		Intent intent = getIntent();
		title = intent.getStringExtra("orderType");
		orderNo = intent.getStringExtra("orderNo");
		startServerType = intent.getIntExtra("startServerType", 3);
		Log.i("==or", "拿到的订单号：" + orderNo);
		Log.i("==or", "拿到的startServerType：" + startServerType);

		setAllListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, so the buttons follow the server's current
		// state rather than only the local updates.
		getOrderDetail(orderNo);
	}

	/**
	 * Built in a field initializer, so it uses the looper of the thread that constructs the
	 * activity. A message whose what equals WHAT (0) finishes the order with action 3 and the
	 * current orderId.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == WHAT)
				oneClickDoneOrder(3, orderId);
		}
	};
	private int WHAT = 0;

	/**
	 * Posts the token and order number to the order-detail endpoint, then fills every view from
	 * the result object.
	 */
	private void getOrderDetail(String orderNo) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("orderNo", orderNo);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				true, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {

					JSONObject response = new JSONObject(jsonStr);
					String code = response.optString("code");
					// Only code "10000" counts as success; any other code shows the server message
					// and hides all five action buttons.
					if ("10000".equals(code)) {
						JSONObject result = response.optJSONObject("result");
						if (result != null) {
							orderNum.setText(orderNo);
							orderId = result.optInt("orderId");
							userId = result.optInt("userId");
							itemName = result.optString("itemName");
							// A serviceType of 2 shows the service set name and hides the
							// appointment row and the whole bottom button bar. It also writes the
							// title_text view directly; this local title hides the field, so the
							// field keeps the intent value for later comparisons.
							if (result.optInt("serviceType") == 2) {
								String title = Tools.formateNullData(result.optString("serviceSetName"));
								orderType.setText(title);
								rl_appointmentTime.setVisibility(View.GONE);
								layoutBottom.setVisibility(View.GONE);
								TextView tv = (TextView) findViewById(R.id.title_text);
								tv.setText(title);
							} else {
								orderType.setText(itemName);
							}
							// optDouble formats as a Java double, so 50 shows as "￥50.0", and a
							// missing key gives NaN, which shows as "￥NaN".
							orderMoney.setText("￥"
									+ result.optDouble("actualPay"));
							myCountMyBalance.setText(result
									.optString("createdAt"));

							orderGiveStatus.setText(Global.getPayStatus(result
									.optInt("payStatus")));
							orderStatus.setText(Global.getOrderName(
									result.optInt("orderStatus"),
									result.optInt("serviceStatus")));
							// ****************用户信息
							ImageLoader.getInstance().displayImage(
									result.optString("userPhoto"), userHeadPic,
									ShangPinApplication.getInstance().options);
							gender.setText(Global.getGender(result
									.optString("gender")));
							// Age is only set when Tools.isNullData rejects the raw string;
							// otherwise the view keeps its layout text.
							if (!Tools.isNullData(result.optString("age"))) {
								age.setText(Global.getAge(Integer
										.valueOf(result.optString("age"))));
							}
							str_name = result.optString("actualName");
							name.setText(str_name);
							str_mobile = result.optString("mobile");
							mobile.setText("联系电话：" + str_mobile);
							// Kept for onClick, which compares it with the current date before
							// allowing a 挂号 or 上门诊断 order to finish.
							appointmentTime1 = result
									.optString("appointmentTime");
							appointmentTime.setText(appointmentTime1);
							// Kept for the chat branch of a start: a non-empty description makes
							// the order number the session id.
							illDescription = result.optString("illDescription");
							// Items not named in any case skip all of these rows. 图文问诊 and 义诊 hide
							// the appointment row, 挂号 keeps it, and all three show the description
							// and photo grid. The grid adapter is only set when photoList has
							// entries, so an empty list shows an empty grid.
							switch (itemName) {
							case "图文问诊":
							case "义诊":
							case "挂号":
								if ("图文问诊".equals(itemName) || "义诊".equals(itemName)) {
									rl_appointmentTime.setVisibility(View.GONE);
								}
								ll_lIlDescription.setVisibility(View.VISIBLE);
								tvIllDescription.setText(result
										.optString("illDescription"));
								gridView.setVisibility(View.VISIBLE);
								JSONArray array = result
										.optJSONArray("photoList");
								if (array != null && array.length() > 0) {
									PhotoDataList.clear();
									for (int i = 0; i < array.length(); i++) {
										String url = array.optString(i);
										PhotoDataList.add(url);
									}
									BitmapUtils.setGv(gridView, PhotoDataList,
											context);
								}
								break;
							case "语音问诊":
							case "视频问诊":
							case "私人医生语音问诊":
							case "私人医生视频问诊":
								// Voice and video items show the booked and remaining minute rows,
								// for example 30 and 12 giving "30分钟" and "12分钟".
								rlOrderedNumber.setVisibility(View.VISIBLE);
								rlRemainingNumber.setVisibility(View.VISIBLE);
								int_orderedNumber = result
										.optInt("orderedNumber");// 已预定数量
								int_remainingNumber = result
										.optInt("remainingNumber");// 剩余分钟数
								orderedNumber.setText(int_orderedNumber + "分钟");
								remainingNumber.setText(int_remainingNumber
										+ "分钟");
								break;
							case "上门诊断":
								rlAddress.setVisibility(View.VISIBLE);
								tvAddress.setText(result.optString("address"));
								break;
							}
							serviceStatus = result.optString("serviceStatus");
							// payStatus chooses the button set: 0 hides all of them, 1 walks the
							// status tree below, 10 shows the unpaid prompt, and 11 shows only
							// evaluation. Any other value leaves the buttons as they were.
							switch (result.optInt("payStatus")) {
							case 0:
								btnSure.setVisibility(View.GONE);
								btnCancel.setVisibility(View.GONE);
								finishOrder.setVisibility(View.GONE);
								btnRepublic.setVisibility(View.GONE);
								btnEvaluation.setVisibility(View.GONE);
								break;
							case 1:
								// Service status "2" with order status 1 leaves only the
								// evaluation button.
								if ("2".equals(serviceStatus)&& result.optInt("orderStatus") == 1) {
									btnRepublic.setVisibility(View.GONE);
									btnSure.setVisibility(View.GONE);
									btnCancel.setVisibility(View.GONE);
									finishOrder.setVisibility(View.GONE);
									btnEvaluation.setVisibility(View.VISIBLE);
								} else if ("1".equals(serviceStatus)
										&& result.optInt("orderStatus") == 1) {
									// Status "1" with order status 1 is an order in service.
									// Finish shows unless the title is one of the two excluded
									// ones, and start shows unless the item is 挂号 or 上门诊断.
									btnSure.setVisibility(View.GONE);
									btnCancel.setVisibility(View.GONE);
									btnEvaluation.setVisibility(View.GONE);
									if ("图文咨询订单".equals(title)
											|| "义诊服务订单".equals(title)) {
										finishOrder.setVisibility(View.GONE);
									} else {
										finishOrder.setVisibility(View.VISIBLE);
									}
									if ("挂号".equals(itemName) || "上门诊断".equals(itemName)) {
										btnRepublic.setVisibility(View.GONE);
									} else {
										btnRepublic.setVisibility(View.VISIBLE);
									}
									// 待接单=显示btn(接单和拒绝)
								} else if ("0".equals(serviceStatus)
										&& result.optInt("orderStatus") == 0) {
									// Status "0" with order status 0 is waiting for the doctor, so
									// only accept and reject show.
									btnSure.setVisibility(View.VISIBLE);
									btnCancel.setVisibility(View.VISIBLE);
									finishOrder.setVisibility(View.GONE);
									btnRepublic.setVisibility(View.GONE);
									btnEvaluation.setVisibility(View.GONE);
								} else {
									// Fallback for other combinations. Statuses "2", "4" and "5"
									// show evaluation. Otherwise orderStatus decides: 0 shows
									// accept and reject, 1 repeats the in-service rules, and
									// anything else hides all buttons. For example, status "3"
									// with orderStatus 1 on a 语音问诊 item shows both finish and
									// start.
									if ("2".equals(serviceStatus)
											|| "4".equals(serviceStatus)
											|| "5".equals(serviceStatus)) {
										btnSure.setVisibility(View.GONE);
										btnCancel.setVisibility(View.GONE);
										finishOrder.setVisibility(View.GONE);
										btnRepublic.setVisibility(View.GONE);
										btnEvaluation.setVisibility(View.VISIBLE);
									} else {
										if (result.optInt("orderStatus") == 0) {
											btnSure.setVisibility(View.VISIBLE);
											btnCancel
													.setVisibility(View.VISIBLE);
											btnRepublic
													.setVisibility(View.GONE);
											finishOrder.setVisibility(View.GONE);
											btnEvaluation
													.setVisibility(View.GONE);
										} else if (result
												.optInt("orderStatus") == 1) {
											btnSure.setVisibility(View.GONE);
											btnCancel.setVisibility(View.GONE);
											if ("图文咨询订单".equals(title)
													|| "义诊服务订单".equals(title)) {
												finishOrder
														.setVisibility(View.GONE);
											} else {
												finishOrder
														.setVisibility(View.VISIBLE);
											}
											if ("挂号".equals(itemName)
													|| "上门诊断".equals(itemName)) {
												btnRepublic
														.setVisibility(View.GONE);
											} else {
												btnRepublic
														.setVisibility(View.VISIBLE);
											}

											btnEvaluation
													.setVisibility(View.GONE);
										} else {
											btnSure.setVisibility(View.GONE);
											btnCancel.setVisibility(View.GONE);
											finishOrder
													.setVisibility(View.GONE);
											btnRepublic
													.setVisibility(View.GONE);
											btnEvaluation
													.setVisibility(View.GONE);
										}
									}
								}
								break;
							case 10:
								// The unpaid prompt is only ever made visible here; no later
								// branch hides it again.
								tvNoPayPrompt.setVisibility(View.VISIBLE);
								btnSure.setVisibility(View.GONE);
								btnCancel.setVisibility(View.GONE);
								finishOrder.setVisibility(View.GONE);
								btnRepublic.setVisibility(View.GONE);
								btnEvaluation.setVisibility(View.GONE);
								break;
							case 11:
								btnSure.setVisibility(View.GONE);
								btnCancel.setVisibility(View.GONE);
								finishOrder.setVisibility(View.GONE);
								btnRepublic.setVisibility(View.GONE);
								btnEvaluation.setVisibility(View.VISIBLE);
								break;
							}
						}
					} else {
						Toast.makeText(New_ServerOrderDetail_Activity.this,
								response.optString("message"),
								Toast.LENGTH_SHORT).show();
						btnSure.setVisibility(View.GONE);
						btnCancel.setVisibility(View.GONE);
						btnEvaluation.setVisibility(View.GONE);
						btnRepublic.setVisibility(View.GONE);
						finishOrder.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				// Network or server failures only show the shared network error notice; the views
				// keep their earlier content.
				Global.showNetWorrry(context);
			}
		};
		manager.post(ApiConstants.NEW_ORDERDETAIL, params, httpResponseHandler);
	}

	private void setAllListener() {
		btnRepublic.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnEvaluation.setOnClickListener(this);
		finishOrder.setOnClickListener(this);
		ll_user.setOnClickListener(this);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			handlerOrder(1, orderId, userId);
			break;
		case R.id.btn_cancel:
			// Rejecting asks for confirmation first; the request with action 0 is sent only from
			// the dialog callback.
			Global.showCancelOrderDialog(context,
					new Global.OnHandlerOrderCallback() {

						@Override
						public void OnHandlerOrderCallback() {
							handlerOrder(0, orderId, userId);
						}
					});
			break;
		case R.id.btn_republic:
			handlerOrder(2, orderId, userId);
			break;
		case R.id.finishOrder:
			// For 挂号 and 上门诊断, finishing depends on DateUtils.compareDate of now against the
			// parsed appointment time; if it returns false, only a toast is shown.
			if ("挂号".equals(itemName) || "上门诊断".equals(itemName)) {
				if (DateUtils.compareDate(new Date(),
						DateUtils.getDate(appointmentTime1))) {
					Global.showFinishOrderDialog(context,
							new Global.OnHandlerOrderCallback() {

								@Override
								public void OnHandlerOrderCallback() {
									handlerOrder(3, orderId,
											userId);
								}
							});
				} else {
					Toast.makeText(this, "未到预约时间，不能完成。", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// Other items may finish only while serviceStatus is "1" as last loaded. A local
				// start does not change this field, so it needs a reload first.
				if ("1".equals(serviceStatus)) {
					Global.showFinishOrderDialog(context,
							new Global.OnHandlerOrderCallback() {
								@Override
								public void OnHandlerOrderCallback() {
									handlerOrder(3, orderId, userId);
								}
							});
				} else {
					Toast.makeText(context, "您还没有开始服务。",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.btnEvaluation:

			// Opens the comment screen without passing the order or user.
			Intent intent = new Intent(context, UserCommentActivity.class);
			startActivity(intent);
			break;
		case R.id.user:
			Intent intent2 = new Intent(context,
					PatientDetail_HomeUser_Activity.class);
			intent2.putExtra("userId", userId);
			// patientType is 1 when the shown order type text contains "家庭" and 2 otherwise.
			intent2.putExtra(
					"patientType",
					orderType.getText().toString().contains("家庭") ? 1 : 2);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Posts the action code with the order, the user and the token, and on success changes the
	 * status text and buttons locally instead of reloading the detail.
	 */
	private void handlerOrder(final int action, final int orderId,
			final int userId) {
		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("orderId", orderId);
		params.put("userId", userId);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				context, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						switch (action) {
						// After a successful reject every action button is hidden, but the status
						// text is left unchanged.
						case 0:// 取消
							btnSure.setVisibility(View.GONE);
							btnCancel.setVisibility(View.GONE);
							btnRepublic.setVisibility(View.GONE);
							finishOrder.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.GONE);
							break;
						case 1:// 接单
							orderStatus.setText("已接单");
							btnCancel.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.GONE);
							btnSure.setVisibility(View.GONE);

							if ("图文咨询订单".equals(title)
									|| "义诊服务订单".equals(title)) {
								finishOrder.setVisibility(View.GONE);
							} else {
								finishOrder.setVisibility(View.VISIBLE);
							}
							if ("挂号".equals(itemName) || "上门诊断".equals(itemName)) {
								btnRepublic.setVisibility(View.GONE);
							} else {
								btnRepublic.setVisibility(View.VISIBLE);
							}
							break;
						// startServerType 1 means voice, 2 video and anything else chat. If the
						// SDK login flag is false, each branch reinitialises the SDK with "doctor"
						// plus the stored doctorId and shows the login dialog; no call or chat
						// starts, and the doctor has to press start again.
						case 2:// 开始服务
							orderStatus.setText("服务中");
							if (startServerType == 1) {
								if (AccountInfo.isLoginRongLian) {
									// Set before the asynchronous lookup so that
									// updateCallService's callback places a voice call.
									currentCall = 0;
									ECDevice.getUserState("user" + userId,
											new ECDevice.OnGetUserStateListener() {

												@Override
												public void onGetUserState(
														ECError ecError,
														ECUserState userState) {
													// A null user state means the SDK reinitialises and
													// no call is placed on this press; any non-null
													// state goes on to register the call.
													if (userState == null) {
														SharedPreferences sp = context
																.getSharedPreferences(
																		"doctor",
																		MODE_PRIVATE);
														MainActivity
																.initRongLianSDK(
																		context,
																		"doctor"
																				+ sp.getString(
																						"doctorId",
																						""));
													} else {
														updateCallService(
																orderNo,
																"doctor"
																		+ AccountInfo
																				.getDocId(context),
																"user" + userId);
													}
												}

											});
								} else {
									SharedPreferences sp = context
											.getSharedPreferences("doctor",
													MODE_PRIVATE);
									MainActivity.initRongLianSDK(context,
											"doctor"
													+ sp.getString("doctorId",
															""));
									Global.showLoginDialog(context);
								}
							} else if (startServerType == 2) {
								if (AccountInfo.isLoginRongLian) {
									// Video skips the user state lookup and registers the call at
									// once.
									currentCall = 1;
									updateCallService(orderNo,
											"doctor"
													+ AccountInfo
															.getDocId(context),
											"user" + userId);
								} else {
									SharedPreferences sp = context
											.getSharedPreferences("doctor",
													MODE_PRIVATE);
									MainActivity.initRongLianSDK(context,
											"doctor"
													+ sp.getString("doctorId",
															""));
									Global.showLoginDialog(context);
								}
							} else {
								if (AccountInfo.isLoginRongLian) {
									String sessionID;
									// Example: with userId 42 and an empty description, the chat
									// opens with session id "user42"; with a description, the
									// session id is the order number.
									if (!Tools.isNullData(illDescription)) {
										sessionID = orderNo;
									} else {
										sessionID = "user" + userId;
									}
									ECDeviceKit.getIMKitManager()
											.startConversationActivity(
													"user" + userId,
													str_name, sessionID);
								} else {
									SharedPreferences sp = context
											.getSharedPreferences("doctor",
													MODE_PRIVATE);
									MainActivity.initRongLianSDK(context,
											"doctor"
													+ sp.getString("doctorId",
															""));
									Global.showLoginDialog(context);
								}
							}
							// These buttons change even when the call or chat did not start, and
							// start stays visible so the doctor can try again.
							btnSure.setVisibility(View.GONE);
							btnCancel.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.GONE);
							btnRepublic.setVisibility(View.VISIBLE);
							if ("图文咨询订单".equals(title)
									|| "义诊服务订单".equals(title)) {
								finishOrder.setVisibility(View.GONE);
							} else {
								finishOrder.setVisibility(View.VISIBLE);
							}
							break;
						case 3:// 完成订单
							orderStatus.setText("已完成");
							btnSure.setVisibility(View.GONE);
							btnRepublic.setVisibility(View.GONE);
							btnCancel.setVisibility(View.GONE);
							finishOrder.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.VISIBLE);
							break;
						}
					} else {
						// A non-success code shows the server message and hides every action
						// button, so the order can't be acted on again until a reload.
						Toast.makeText(New_ServerOrderDetail_Activity.this,
								response.optString("message"),
								Toast.LENGTH_SHORT).show();
						btnSure.setVisibility(View.GONE);
						btnCancel.setVisibility(View.GONE);
						btnEvaluation.setVisibility(View.GONE);
						btnRepublic.setVisibility(View.GONE);
						finishOrder.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		// Reject, accept, start and finish all go to the same order-handling endpoint and differ
		// only in the action code.
		manager.post(
				"http://203.0.113.10/shangpin/doctor/service/handInquiryOrder.do",
				params, httpResponseHandler);
	}

	// 0：语音通话，1：视频通话
	private int currentCall;

	/**
	 * Registers the call with the server, using "doctor" plus the doctor id as caller and "user"
	 * plus the user id as called, and only places the call after a "10000" reply. Any other code
	 * does nothing visible.
	 */
	private void updateCallService(final String serviceOrderNo,
			final String caller, final String called) {
		RequestParams requestparams = new RequestParams();
		requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(this));
		requestparams.put("serviceOrderNo", serviceOrderNo);
		requestparams.put("caller", caller);
		requestparams.put("called", called);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					String code = response.optString("code");
					if ("10000".equals(code)) {
						if (currentCall == 0) {
							VoIPCallUserInfo userInfo = new VoIPCallUserInfo();
							userInfo.setNickName(AccountInfo
									.getUserName(context));
							userInfo.setPhoneNumber(AccountInfo
									.getUserHeadPic(context));
							ECVoIPSetupManager sem = ECDevice
									.getECVoIPSetupManager();
							sem.setVoIPCallUserInfo(userInfo);

							ECDeviceKit.getVoipKitManager();
							// The call screen gets the patient name, the called id and the booked
							// and remaining minutes from the last detail load.
							VoipKitManager.makeVoiceCall(ECVoIPCallManager.CallType.VOICE, str_name, called,
									int_orderedNumber, int_remainingNumber);

						} else if (currentCall == 1) {
							VoIPCallUserInfo userInfo = new VoIPCallUserInfo();
							userInfo.setNickName(AccountInfo
									.getUserName(context));
							userInfo.setPhoneNumber(AccountInfo
									.getUserHeadPic(context));
							ECVoIPSetupManager sem = ECDevice
									.getECVoIPSetupManager();
							sem.setVoIPCallUserInfo(userInfo);

							ECDeviceKit.getVoipKitManager();
							VoipKitManager.makeVideoCall(str_name, called,
									int_orderedNumber, int_remainingNumber);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post(
				"http://203.0.113.10/shangpin/cloopen/updateCallService.do",
				requestparams, httpResponseHandler);
	}

	/**
	 * All of these are filled by getOrderDetail and read later by clicks and callbacks; before the
	 * first response they are null or 0.
	 */
	private String illDescription;
	private String str_name;
	private String str_mobile;
	private String appointmentTime1;
	private int orderId,userId;

	/**
	 * Posts to the same endpoint as handlerOrder but takes userId from the field. On success it
	 * only handles actions 1 and 3, and no message is shown for a non-success code.
	 */
	private void oneClickDoneOrder(final int action, final int orderId) {
		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("orderId", orderId);
		params.put("userId", userId);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {

					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						switch (action) {
						case 1:// 接单
							orderStatus.setText("已接单");
							btnCancel.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.GONE);
							btnSure.setVisibility(View.GONE);
							btnRepublic.setVisibility(View.GONE);
							finishOrder.setVisibility(View.VISIBLE);
							break;
						case 3:// 完成订单
							orderStatus.setText("已完成");
							btnSure.setVisibility(View.GONE);
							btnRepublic.setVisibility(View.GONE);
							btnCancel.setVisibility(View.GONE);
							finishOrder.setVisibility(View.GONE);
							btnEvaluation.setVisibility(View.VISIBLE);
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post(
				"http://203.0.113.10/shangpin/doctor/service/handInquiryOrder.do",
				params, httpResponseHandler);
	}

}
