/*
 * Shows the doctor's bound bank cards and lets each row be picked for withdrawal, unbound, or set
 * or cleared as the default card. onResume posts the card list request, and its reply fills
 * dataList and signals handler, which builds the adapter and registers this activity with it as a
 * MyBankWatched. Row actions come back through notifyData, which records the row index and posts
 * an unbind or default request. Those replies signal handler1, which edits dataList by that index
 * and rebuilds the adapter. Both handlers are built on the thread that creates the activity, so
 * the list and view changes run on that thread's looper.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationBankActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyBankCardAdapter;
import com.belnetro.shangpinhealth.doctor.bean.BankCardInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity implements MyBankWatched {
	private ListView listView;
	private LinearLayout noBindingCard;
	/**
	 * Rebuilt from scratch on each successful list reply; handler1 edits it in place by row index,
	 * so its indices must match the rows of the adapter built from it.
	 */
	private List<BankCardInfo> dataList;
	private MyBankCardAdapter myBankCardAdapter;
	private Context context;
	/**
	 * Row index from the last notifyData call. Each request copies it when sent, and its reply
	 * carries that copy to handler1.
	 */
	private int position;
	/**
	 * Last default action requested: 0 sets the default, 1 cancels it. Each request copies it for
	 * its reply; the failure logging reads it.
	 */
	private int defaultType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		context = this;
		initView();
		this.setAllListener();
	}
	/**
	 * Tapping a row hands its card to the withdraw screen through shared preferences, not intent
	 * extras, and finish() closes this list after launching that screen.
	 */
	private void setAllListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, MyBalanceWithdrawActivity.class);
				// This position is the tapped row, not the field. The chosen bank name and card are
				// stored under "bankname"/"bankbank" and "bankCard"/"bankAccountId" for the withdraw screen to read.
				String bankName = dataList.get(position).getBankName();
				SharedPreferences sp = getSharedPreferences("bankname", 0);
				sp.edit().putString("bankbank", bankName).commit();
				getSharedPreferences("bankCard", 0).edit().putString("bankAccountId", dataList.get(position).getBankAccountId()).commit();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		//获取绑定银行卡
		getBankList();
	}
	private void initView() {
		listView = (ListView) findViewById(R.id.my_bank_card_listview);
		noBindingCard = (LinearLayout) findViewById(R.id.no_binding_card);
	}
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("银行卡");
		setTitleBackground(getResources().getColor(R.color.title_bg_color));
		setRightImage(R.drawable.top_btn_add);
		// The right title button opens the add-card flow with extra first=1; no result is awaited,
		// and the list refreshes through onResume instead.
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyBankCardActivity.this, CertificationBankActivity.class);
				intent.putExtra("first", 1);
				startActivity(intent);
			}
		});
	}
	public static void launch(Context context) {
		Intent intent = new Intent(context, MyBankCardActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 绑定银行卡列表
	 */
	private void getBankList(){
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map=new RequestParams();
		map.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpResponseHandler http = new HttpResponseHandler(context,false,httpManager){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jo = new JSONObject(response);
					// Only this exact message and code pair counts as success; optString gives ""
					// for a missing key, and any other reply is ignored without touching the
					// views.
					if (jo.optString("message").equals("操作成功") && jo.optString("code").equals("10000")) {
						JSONArray array = jo.getJSONArray("result");
						// isNull is also true for index 0 of an empty array, so both an empty
						// array and one whose first entry is null show the no-card panel (what=1).
						if (!array.isNull(0)) {
							dataList = new ArrayList<BankCardInfo>();
							for (int i = 0;i<array.length();i++){
								JSONObject jsonObject = array.getJSONObject(i);
								String iconUrl;
								// A null iconUrl is replaced by the literal text
								// "R.drawable.ic_launcher", which is passed to BankCardInfo as a
								// string.
								if (jsonObject.isNull("iconUrl")){
									iconUrl = "R.drawable.ic_launcher";
								}else {
									iconUrl = jsonObject.optString("iconUrl");
								}
								BankCardInfo bCardInfo = new BankCardInfo(jsonObject.optString("bankName"),
										jsonObject.optString("cardType"), jsonObject.optString("account"),
										iconUrl, jsonObject.optInt("isDefault"),jsonObject.optString("bankAccountId"));
								dataList.add(bCardInfo);
							}
							// what=0 tells handler to show the list; what=1 shows the empty panel
							// instead.
							Message message = new Message();
							message.what = 0;
							handler.sendMessage(message);
						}else {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
								  String code, String content) {
				super.onFailure(statusCode, error_msg, code, content);
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.getBankCarListURL, map, http);
	}
	private Handler handler= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==0) {
				listView.setVisibility(View.VISIBLE);
				noBindingCard.setVisibility(View.GONE);
				// A fresh adapter is made on each reply and this activity is registered with it as
				// a MyBankWatched.
				myBankCardAdapter = new MyBankCardAdapter(MyBankCardActivity.this, dataList);
				myBankCardAdapter.register(MyBankCardActivity.this);
				listView.setAdapter(myBankCardAdapter);
			}else {
				listView.setVisibility(View.INVISIBLE);
				noBindingCard.setVisibility(View.VISIBLE);
			}
			return true;
		}
	});
	private Handler handler1= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==0) {
				// arg1 is the row index copied when the unbind request was sent; for example,
				// unbinding row 1 of three cards leaves two, and the adapter is rebuilt over them.
				dataList.remove(msg.arg1);
				// When the last card goes, an "update_my" broadcast is sent and the empty panel is
				// shown.
				if (dataList.size() == 0){
					sendBroadcast(new Intent("update_my"));
					noBindingCard.setVisibility(View.VISIBLE);
				}
				myBankCardAdapter = new MyBankCardAdapter(MyBankCardActivity.this, dataList);
				myBankCardAdapter.register(MyBankCardActivity.this);
				listView.setAdapter(myBankCardAdapter);
			}

			/**
			 * 设置或取消默认银行卡成功
			 */
			if (msg.what == 1){
				SharedPreferences sp = getSharedPreferences("defaultBank", 0);
				SharedPreferences.Editor editor= sp.edit();
				// arg2 is the default action copied at request time; 1 cancels, so only that row's
				// flag is cleared and the stored name falls back to the prompt text.
				if (msg.arg2 == 1){
					dataList.get(msg.arg1).setBankCardChoose(0);

					myBankCardAdapter = new MyBankCardAdapter(MyBankCardActivity.this, dataList);
					myBankCardAdapter.register(MyBankCardActivity.this);
					listView.setAdapter(myBankCardAdapter);
					Log.i("取消默认成功","1111111111111111");
					editor.putString("name","请选择银行卡").commit();
					Intent intent = new Intent();
					intent.putExtra("name","请选择银行卡");
					// Result code 102 with extra "name" reports the new default label to a caller
					// that started this screen for a result.
					setResult(102,intent);
				}
				// 0 sets a default: every flag is cleared first, so only row arg1 ends up marked.
				if (msg.arg2 == 0){
					for (BankCardInfo bankCardInfo:dataList){
						bankCardInfo.setBankCardChoose(0);
					}
					dataList.get(msg.arg1).setBankCardChoose(1);

					myBankCardAdapter = new MyBankCardAdapter(MyBankCardActivity.this, dataList);
					myBankCardAdapter.register(MyBankCardActivity.this);
					listView.setAdapter(myBankCardAdapter);
					Log.i("设置默认成功","1111111111111111");
					editor.putString("name",dataList.get(msg.arg1).getBankName()).commit();
					Intent intent = new Intent();
					intent.putExtra("name",dataList.get(msg.arg1).getBankName());
					setResult(102,intent);
				}
				editor.commit();
			}
			return true;
		}
	});
	/**
	 * 解绑银行卡
	 */

	private void cancleBank(String bankCardId) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		map.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		map.put("bankAccountId", bankCardId);
		// Copied now because the next notifyData call overwrites position, and that can happen
		// before this reply arrives.
		final int requestPosition = position;
		HttpResponseHandler http = new HttpResponseHandler(context, false, httpManager) {

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jo = new JSONObject(response);
					if (jo.get("code").equals("10000") && jo.get("message").equals("操作成功")) {
						SharedPreferences sp = getSharedPreferences("doctor", 0);
						SharedPreferences.Editor editor= sp.edit();
						// The count is stored as a string and starts from "0" when nothing is
						// stored; for example "3" becomes "2".
						String bankCardCount = sp.getString("bankCardCount","0");
						editor.putString("bankCardCount", (Integer.parseInt(bankCardCount)-1)+"");
						editor.commit();
						// The broadcast is sent after the new count is committed, and the row is
						// removed through handler1 with what=0.
						sendBroadcast(new Intent("bank_card_count"));
						handler1.obtainMessage(0, requestPosition, 0).sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
								  String code, String content) {
				super.onFailure(statusCode, error_msg, code, content);
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.cancleBindingBankURL, map, http);
	}

	/**
	 * 设置取消默认银行卡
	 */
	private void setAndCancleDefaultCard(String bankAccountId){
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		map.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		map.put("bankAccountId", bankAccountId);
		final int requestPosition = position;
		final int requestType = defaultType;
		HttpResponseHandler http = new HttpResponseHandler(context, false, httpManager) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");
					// Only code is checked here, not message; the row and the action go to
					// handler1 as arg1 and arg2 with what=1.
					if (code.equals("10000")){
						handler1.obtainMessage(1, requestPosition, requestType).sendToTarget();
					}else {
						if (defaultType == 0){
							Log.i("设置默认失败","1111111111111111");
						}
						if (defaultType == 1){
							Log.i("取消默认失败","1111111111111111");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg, String code, String content) {
				super.onFailure(statusCode, error_msg, code, content);
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.settingAndCancleDefaultCardURL,map,http);
	}

	@Override
	public void notifyCityData(int areaId) {

	}

	@Override
	public void notifyData(String id, int position,int type) {
		// position is stored for every type, but only 2 (unbind), 0 (set default) and 1 (cancel
		// default) send a request.
		this.position = position;
		if (type == 2){
			Log.i("接口回调了","2222222222222222222222");
			cancleBank(id);
		}
		if (type == 0){
			defaultType = type;
			setAndCancleDefaultCard(id);
		}
		if (type == 1){
			defaultType = type;
			setAndCancleDefaultCard(id);
		}
	}

	@Override
	public void notifyDeleteAddress(String id, int position) {

	}
}
