/*
 * Loads the bank list from the server and shows it in a list view. onCreate inflates the layout,
 * finds the list, shows a progress dialog and posts the request. On a reply whose message and code
 * both match the expected success values, each JSON object in "result" is parsed into a BankInfo
 * and collected in dataList. An empty message to handler then builds a MyBankSelectAdapter over
 * that list. A non-matching reply or a transport error cancels the dialog and shows a toast
 * instead.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyBankSelectAdapter;
import com.belnetro.shangpinhealth.doctor.bean.BankInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountSelectBankActivity extends BaseActivity {
	private ListView lv;
	/**
	 * Null until the first successful reply assigns a fresh list; handler is only messaged after
	 * that assignment, so the adapter never sees the null value.
	 */
	private List<BankInfo> dataList ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		initView();
		// The dialog stays up until one of the response callbacks cancels it.
		ProgressManager.getInstance().showProgress(this, "正在加载", null, false);
		getBankListInfo();
	}



	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("选择银行");
	}

	private void initView() {
		lv= (ListView) findViewById(R.id.select_bank_lv);
	}

	/**
	 * Any message builds a new adapter over the current dataList and attaches it; the message
	 * contents are ignored, so sendEmptyMessage(0) is enough.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			MyBankSelectAdapter adapter = new MyBankSelectAdapter(MyAccountSelectBankActivity.this,dataList);
			lv.setAdapter(adapter);
			return true;

		}
	} );

	private void getBankListInfo() {
		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		HttpResponseHandler handler = new HttpResponseHandler(this,false,http){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jo = new JSONObject(jsonStr);
					// optString is used for both fields, so a missing field makes the comparison
					// fail and lands in the else branch rather than throwing.
					if(jo.optString("message").equals("操作成功") && jo.optString("code").equals("10000")){
						ProgressManager.getInstance().cancelProgress();
						JSONArray array = jo.optJSONArray("result");
						dataList = new ArrayList<BankInfo>();
						for (int i = 0; i < array.length(); i++) {
							// optJSONObject returns null for entries that are not objects; those
							// are skipped, so dataList can be shorter than the array.
							if (array.optJSONObject(i) == null) {
								continue;
							}
							JSONObject obj = array.optJSONObject(i);
							BankInfo bankInfo = new BankInfo();
							bankInfo.jsonParse(obj);
							dataList.add(bankInfo);
						}
						// Adapter setup is handed to handler, so it runs on the thread that owns
						// the handler's looper rather than inline in this callback.
						MyAccountSelectBankActivity.this.handler.sendEmptyMessage(0);
					}else{
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(MyAccountSelectBankActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg, String errString,
					String errType) {
			    super.onFailure(errorNo, strMsg, errString, errType);
				ProgressManager.getInstance().cancelProgress();
			    Toast.makeText(MyAccountSelectBankActivity.this,"网络错误，请稍后重试",Toast.LENGTH_LONG).show();
			}
		};
		// map is empty, so the request carries no parameters.
		http.post(ApiConstants.getBankListURL, map, handler);
	}

}
