/*
 * Shows the doctor's weekly working slots and saves the user's changes as a diff. getData posts
 * the token and doctor id, turns each object of the result array into a WorkTimeBean appended to
 * data, and attaches the adapter. The adapter reports each toggle through onChecked, which flips
 * the matching bean or appends a new one with workId -1. The Save button shows a progress dialog
 * and calls savaData, which sends list2json's diff and, on success, clears data and reloads it.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.StayTimeSettingAdapter;
import com.belnetro.shangpinhealth.doctor.bean.WorkTimeBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 坐诊时间设置
 */
public class StayTimeSettingActivity extends BaseActivity implements
		StayTimeSettingAdapter.CallBack, View.OnClickListener {
	@Bind(R.id.listview)
	ListView listview;
	private Context context;
	

	private static List<Integer> mWay;
	private StayTimeSettingAdapter adapter;

	// 服务列表数据
	private List<WorkTimeBean> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stay_time_setting);
		ButterKnife.bind(this);
		context = this;
		initViews();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("doctorId", AccountInfo.getDocId(context));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Only code "10000" adds beans; any other code still attaches the adapter with
					// whatever data already holds.
					if (response.optString("code").equals("10000")) {
						//result 可能为空数组
						JSONArray array = response.optJSONArray("result");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.optJSONObject(i);
								WorkTimeBean bean = new WorkTimeBean();
								// Beans are appended rather than replacing earlier ones, which is
								// why savaData clears data before calling getData again.
								bean.setObj(obj);
								data.add(bean);
							}
						}

					} else if (response.optString("code").equals("11001")) {
					}
					adapter.setData(data);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.setData(data);
					listview.setAdapter(adapter);
					Global.showNetWorrry(context);
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String message, String errorContent) {
				super.onFailure(statusCode, errorCode, message, errorContent);
			}
		};
		manager.post("http://203.0.113.10/app/doctor/service/worktime/get.do", params, httpResponseHandler);
	}

	private void initViews() {
		adapter = new StayTimeSettingAdapter(context, this);
		getData();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("坐诊时间设置");
		setRightText("保存");
		setRightClickListener(this);
	}

	/**
	 * Builds only the changes. A new bean that is checked becomes {weekDay, dayTime}, and a server
	 * bean that is unchecked becomes {workId, delete: 1}. A bean in any other state yields an
	 * empty object that is dropped. Example: beans (workId 7, unchecked) and (workId -1, weekDay
	 * 2, "t1", checked) give [{"workId":7,"delete":1},{"weekDay":2,"dayTime":"t1"}].
	 */
	private JSONArray list2json() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			JSONObject tmpObj = new JSONObject();
			try {
				WorkTimeBean bean = data.get(i);
				Log.e("ces", "to string" + bean.toString());
				// workId==-1代表没有在获取的服务时间中，相当于新增
				// 新数据
				if (bean.getWorkId() == -1 && bean.isChecked() == true) {
					tmpObj.put("weekDay", bean.getWeekDay());
					tmpObj.put("dayTime", bean.getDayTime());
				} else if (
				/* 以前的，从服务器获取的数据，如果不在选中的状态，则设为delete=1 */
				bean.getWorkId() != -1 && bean.isChecked() == false) {
					tmpObj.put("workId", bean.getWorkId());
					tmpObj.put("delete", 1);
				}

				if (tmpObj.length() > 0) {
					jsonArray.put(tmpObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	@Override
	public void onChecked(int weekday, String timeType, Boolean isChecked) {
		Log.e("ces", data.size() + "***size()");
		// 在哪一个列表,遍历列表
		if (data.size() != 0 && data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getWeekDay() == weekday
						&& data.get(i).getDayTime().equals(timeType)) {
					// 只需要更改其中的选中值
					data.get(i).setChecked(isChecked);
					break;
				} else {

					if (i + 1 >= data.size()) {
						WorkTimeBean bean = new WorkTimeBean();
						bean.setWorkId(-1);
						bean.setDayTime(timeType);
						bean.setChecked(isChecked);
						bean.setWeekDay(weekday);
						data.add(bean);

						Log.e("ces", data.size() + "***size()-----bean.to string"
								+ bean.toString());
						break;
					} else {
						continue;
					}
				}
			}
		}else{
			WorkTimeBean bean = new WorkTimeBean();
			bean.setWorkId(-1);
			bean.setDayTime(timeType);
			bean.setChecked(isChecked);
			bean.setWeekDay(weekday);
			data.add(bean);

			Log.e("ces", data.size() + "***size()-----bean.to string"
					+ bean.toString());
		}
		
		Log.e("ces", data.size() + "***size()");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_layout:

			// The dialog is closed by savaData's response handlers, not here.
			ProgressManager.getInstance().showProgress(context, "保存中...",
					null, false);
			savaData();
			break;
		default:
			break;
		}

	}

	// 保存
	private void savaData() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("wordTimeSet", list2json());

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);

					// Closes the progress dialog after 500 ms for any parsed response, whatever
					// its code.
					new Handler().postDelayed(new Runnable() {// 延迟关闭进度框
								@Override
								public void run() {
									ProgressManager.getInstance()
											.cancelProgress();
								}
							}, 500);
					ToastUtil.showShortToast(context,
							response.optString("message"));
					// On success data is cleared before getData, so the reloaded server beans with
					// their real workIds replace the local workId -1 entries instead of being
					// added after them.
					if (response.optString("code").equals("10000")) {
						data.clear();
						adapter.notifyDataSetChanged();
						getData();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.getInstance().cancelProgress();
					Global.showNetWorrry(context);
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String message, String errorContent) {
				super.onFailure(statusCode, errorCode, message, errorContent);
				new Handler().postDelayed(new Runnable() {// 延迟关闭进度框
							@Override
							public void run() {
								ProgressManager.getInstance().cancelProgress();
							}
						}, 500);

				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/app/doctor/service/worktime/edit.do", params, httpResponseHandler);
	}

}
