/*
 * Lets a doctor view and edit the time slots of one service, whose id comes from the intent extra
 * serviceId. A list request fills the shared timeSelectBean2 list, and the adapter shows that
 * list, so each change to it appears only after showTime calls notifyDataSetChanged. Clicking the
 * add row posts an add request and appends the slot the server returns. The adapter is given
 * MyHandler, whose messages set index to the row being changed and then open a time dialog or
 * change its status, after which editTime reads that row through index and posts the edit.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.TimeSelectAdapter2;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.dialog.ChoseTimeDialog;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean2;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:  设置在线咨询时间
 */

public class TimeSelectActivity_Demo extends BaseActivity implements View.OnClickListener{

	private LinearLayout add_time;
	private ListView mTimeList;
	private MyHandler myHandler;
	private ChoseTimeDialog dialog;
	/**
	 * Scratch copies of the edited row's values, overwritten by each editTime call before they are
	 * posted.
	 */
	private String beginTime = "",endTime = "";
	private String weeks = "";
	private int serviceId,serviceTimeId,status;
	private Context context;
	/**
	 * Row of timeSelectBean2 being edited; MyHandler sets it before updateTimeDialog or editTime
	 * reads it, so both depend on a handler message arriving first.
	 */
	private int index;
	private List<TimeSelectBean2> timeSelectBean2 = new ArrayList<>();
	private TimeSelectAdapter2 timeSelectAdapter;
	/**
	 * Replaced on each message; cancelling the previous toast first stops messages from queueing
	 * behind one another.
	 */
	private Toast toast;
	private int serverType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timesetting_2);
		context = this;
		initViews();
	}
	
	private void initViews(){
		add_time = (LinearLayout)findViewById(R.id.add_online_time);
		mTimeList = (ListView)findViewById(R.id.time_zixun_list);
		myHandler = new MyHandler();
		timeSelectAdapter = new TimeSelectAdapter2(TimeSelectActivity_Demo.this, myHandler);
		add_time.setOnClickListener(this);
		toast = new Toast(getApplicationContext());
		Intent intent = getIntent();
		// Both extras default to 0 when the launching intent omits them.
		serverType = intent.getIntExtra("serverType", 0);
		serviceId = intent.getIntExtra("serviceId", 0);
		get(serviceId);
		// The adapter receives the field's list object, which get and addTime change in place
		// rather than replace.
		timeSelectAdapter.setData(timeSelectBean2);
		mTimeList.setAdapter(timeSelectAdapter);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("服务时间设置");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		get(serviceId);
	}
	 /**
	  * Posts serviceId with type 2 to the list endpoint. On code "10000" the list is cleared and
	  * rebuilt from the result array, and a missing or empty array leaves it empty. On code
	  * "11001" a toast is shown and the old rows stay; other codes change nothing.
	  */
	 private void get(int serviceId) {
	        RequestParams params = new RequestParams();
	        params.put("serviceId", serviceId);
	        params.put("type",2);
	        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
	        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(TimeSelectActivity_Demo.this, false, manager) {
	            @Override
	            public void onSuccess(String result) {
	                super.onSuccess(result);
	                try {
	                    JSONObject responese = new JSONObject(result);
	                    if ("10000".equals(responese.optString("code"))) {
	                        try {
	                            // Clearing first makes the response replace the rows instead of
	                            // adding to them; a parse error part way leaves only the rows
	                            // built so far.
	                            timeSelectBean2.clear();
	                            JSONArray jsonarray = responese
	                                    .optJSONArray("result");
	                            int count = jsonarray != null ? jsonarray.length() : 0;
	                            if(jsonarray!= null&& count>0){
	                                for (int i = 0; i < count; i++) {
	                                    TimeSelectBean2 bean = new TimeSelectBean2(jsonarray.getJSONObject(i));
	                                    timeSelectBean2.add(bean);
	                                }
	                            }
	                            showTime();
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                    } else if("11001".equals(responese.optString("code"))){
	                        toast.cancel();
	                        toast = Toast.makeText(getApplicationContext(), "请添加服务时间", Toast.LENGTH_SHORT);
	                        toast.show();
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }

	            @Override
	            public void onFailure(int endcode, String code, String message, String result) {
	                super.onFailure(endcode, code, message, result);

	            }
	        };
	        manager.post("http://203.0.113.10/app/api/v2/doctor/service/time/list.do", params, httpResponseHandler);
	    }

	private void showTime() {
		timeSelectAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.add_online_time:
			addTime();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Sends only serviceId and the user's token; the new slot's values come from the server's
	 * result object, which is appended at the end of the list. A network failure shows the shared
	 * network-error notice.
	 */
	private void addTime(){
		RequestParams requestparams = new RequestParams();
		requestparams.put("serviceId", serviceId);
		requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(getApplicationContext()));
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, httpManager) {
			@Override
			public void onSuccess(String str) {
				super.onSuccess(str);
				try {
					JSONObject json = new JSONObject(str);
					if("10000".equals(json.optString("code"))){
						toast.cancel();
						toast = Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT);
						toast.show();
						try {
						// The success toast is shown before this parse, so it still appears if the
						// result object is missing.
						JSONObject jsonObject = json.getJSONObject("result");
							TimeSelectBean2 bean = new TimeSelectBean2(jsonObject);
							timeSelectBean2.add(bean);
							showTime();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int endcode, String code, String message, String result) {
				super.onFailure(endcode, code, message, result);
				Global.showNetWorrry(context);
			}
		
		};
		httpManager.post("http://203.0.113.10/app/api/v2/doctor/service/time/add.do", requestparams, httpResponseHandler);
	}
	
	/**
	 * Type 1 replaces the begin time and type 2 the end time of row index with the dialog's two
	 * parts joined by a colon, e.g. "09" and "15" give "09:15".
	 */
	private void updateTimeDialog(final int type){
		new ChoseTimeDialog(TimeSelectActivity_Demo.this){
			@Override
			public void onCommitBtnClick(String time,String time2) {
				super.onCommitBtnClick(time,time2);
				TimeSelectBean2 bean = timeSelectBean2.get(index);
				// Saved so the row can be restored if the new value puts begin after end.
				String oldBegin = bean.getBeginTime();
				String oldEnd = bean.getEndTime();
				switch(type){
				case 1:
					beginTime = time+":"+time2;
					timeSelectBean2.get(index).setBeginTime(beginTime);
					break;
				case 2:
					endTime = time+":"+time2;
					timeSelectBean2.get(index).setEndTime(endTime);
					break;
				}
				// editTime posts only when begin is not after end; otherwise it shows a toast and
				// the check below restores the old values.
				editTime();
				// Example: begin "18:00" and end "17:30" compare as 1800 > 1730, so both fields go
				// back and the list is redrawn.
				if(Integer.valueOf(bean.getBeginTime().replace(":", "")) > Integer.valueOf(bean.getEndTime().replace(":", ""))){
					bean.setBeginTime(oldBegin);
					bean.setEndTime(oldEnd);
					showTime();
				}
			}
		}.show();
	}
	
	/**
	 * Copies every field of row index into the shared fields and compares the times as numbers
	 * with colons removed, e.g. "08:30" gives 830 and "17:00" gives 1700, so 830 ≤ 1700 posts the
	 * edit; equal times also post. The row is already changed locally before the post, and a
	 * failed post does not undo it.
	 */
	private void editTime(){
		RequestParams requestparams = new RequestParams();
		TimeSelectBean2 beab = timeSelectBean2.get(index);
		serviceTimeId = beab.getServiceTimeId();
		beginTime = beab.getBeginTime();
		endTime = beab.getEndTime();
		weeks = beab.getWeeks();
		status = beab.getStatus();
		int satrt = Integer.valueOf(beginTime.replace(":", ""));
		int end = Integer.valueOf(endTime.replace(":", ""));
		if(satrt > end){
			toast.cancel();
			toast = Toast.makeText(getApplicationContext(), "开始时间大于结束时间,请修改!", Toast.LENGTH_SHORT);
			toast.show();
			showTime();
		}else{
			requestparams.put("serviceTimeId", serviceTimeId);
			requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(getApplicationContext()));
			requestparams.put("beginTime", beginTime);
			requestparams.put("endTime", endTime);
			requestparams.put("weeks", weeks);
			requestparams.put("status", status);
			HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
			HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, httpManager) {
				@Override
				public void onSuccess(String str) {
					super.onSuccess(str);
					try {
						JSONObject json = new JSONObject(str);
						if("10000".equals(json.optString("code"))){
							showTime();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int endcode, String code, String message, String result) {
					super.onFailure(endcode, code, message, result);
					Global.showNetWorrry(context);
				}
			};
			httpManager.post("http://203.0.113.10/app/api/v2/doctor/service/time/edit.do", requestparams, httpResponseHandler);
		}
		
	}
	
	/**
	 * Dispatches on msg.what: 0 redraws the list, 1 and 2 open the dialog for the begin or end
	 * time of row arg1, and 3 stores arg2 as that row's status and posts the edit at once. Other
	 * values are ignored.
	 */
	public class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				showTime();
				break;
			case 1:
				index = msg.arg1;
				updateTimeDialog(1);
				break;
			case 2:
				index = msg.arg1;
				updateTimeDialog(2);
				break;
			case 3:
				index = msg.arg1;
				timeSelectBean2.get(index).setStatus(msg.arg2);
				editTime();
				break;
			}
		}
	}
	
	/**
	 * Returning false reports touches that reach the activity itself as unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {return false;}

}
