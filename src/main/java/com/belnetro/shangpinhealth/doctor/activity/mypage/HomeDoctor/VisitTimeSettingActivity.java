/*
 * Lists the doctor's visit plans grouped by month in an expandable list and lets the user add or
 * delete entries. getData works in two modes. With an empty month it loads the month list into
 * timeData and then requests one month's details. With a month it flattens that month's entries
 * into child under the month key and expands the group. onResume reloads from the month list each
 * time, and the add button opens VisitTimeSettingDetailActivity. onGetChildData confirms through a
 * dialog before deleteData, which reloads on success.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.VisitTimeSettingAdapter;
import com.belnetro.shangpinhealth.doctor.bean.VisitListBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出诊时间设置
 */
public class VisitTimeSettingActivity extends BaseActivity implements
		View.OnClickListener, VisitTimeSettingAdapter.CallBack {
	@Bind(R.id.listview)
	ExpandableListView listview;
	private Context context;
	private String title = "出诊时间设置";

	private VisitTimeSettingAdapter adapter;

	/**
	 * timeData holds the group keys in server order and child maps each month to its entries; the
	 * adapter gets both at construction and again through setParents and setChild.
	 */
	private List<String> timeData = new ArrayList<>(); // 父list
	private HashMap<String, List<VisitListBean>> child = new HashMap<>();
	/**
	 * Scratch list filled while parsing one month, then stored in child and replaced by a new list
	 * so the stored one is not changed by the next load.
	 */
	private List<VisitListBean> temp = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_time_setting);
		ButterKnife.bind(this);
		context = this;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData("", 0);
	}

	private void initViews() {
		listview.setGroupIndicator(null);
		adapter = new VisitTimeSettingAdapter(context, child, timeData, this);
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true for a collapsed group consumes the click, so the group expands
				// only once getData has fetched its data and calls expandGroup. An expanded group
				// returns false and collapses the usual way.
				boolean isExpand = parent.isGroupExpanded(groupPosition);// 是否展开
				boolean isRefresh = false;
				if (!isExpand) {// 如果不展开，需要刷新
					getData(timeData.get(groupPosition), groupPosition);
					isRefresh = true;
				}
				return isRefresh;
			}
		});
	}

	/**
	 * month 为空字符串时查询月份列表，不为空时查询该月份对应的详细信息；
	 * index 为对应的分组位置
	 */
	private void getData(final String month, final int index) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("doctorId", AccountInfo.getDocId(context));
		params.put("type", 1);
		params.put("month", month);
		params.put("page", 1);
		params.put("pageSize", 10);

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if (response.optString("code").equals("10000")) {
						if (month.equals("") || month == null) {
							JSONArray array = response.optJSONObject("result")
									.optJSONArray("monthList");
							if (array != null && array.length() > 0) {
								listview.setVisibility(View.VISIBLE);
								timeData.clear();
								for (int i = 0; i < array.length(); i++) {
									timeData.add(array.optString(i));
								}
								// Follow-up request for the month at index; from onResume and
								// deleteData the index is 0, so the first month is loaded and
								// expanded.
								getData(timeData.get(index), 0);
								adapter.setParents(timeData);
								listview.setAdapter(adapter);
							} else {
								ToastUtil.showShortToast(context, "请添加出诊计划！");
								listview.setVisibility(View.INVISIBLE);
							}

						} else {
							// The detail result is an object keyed by month whose value is an
							// array of arrays. The inner objects are flattened in order, e.g. [[a,
							// b], [c]] gives [a, b, c].
							JSONArray array = response.optJSONObject("result")
									.optJSONArray(timeData.get(index));
							// An empty or missing array leaves child unchanged and the group
							// collapsed.
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									for (int j = 0; j < array.optJSONArray(i)
											.length(); j++) {
										VisitListBean bean = new VisitListBean(
												array.optJSONArray(i)
														.optJSONObject(j));
										temp.add(bean);
									}
								}
								child.put(timeData.get(index), temp);
								temp = new ArrayList<>();
								adapter.setChild(child);
								listview.expandGroup(index);
							}
						}
					} else {
						ToastUtil.showShortToast(context,
								response.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String message, String errorContent) {
				super.onFailure(statusCode, errorCode, message, errorContent);

			}
		};
		manager.post("http://203.0.113.10/app/doctor/service/visit/list.do", params, httpResponseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		setRightImage(R.drawable.icon_add);
		setRightClickListener(this);
	}

	/** 跳转 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_layout:
			Intent intent = new Intent(context,
					VisitTimeSettingDetailActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onGetChildData(final int type, final int visitId) {
		// Nothing is sent unless the user confirms; the cancel button only closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle("确认删除?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteData(type, visitId);
							}
						}).show();
	}

	/**
	 * type and visitId come from the adapter's callback unchanged. The server message is shown for
	 * every parsed response, and on code "10000" the month list is reloaded from the first month.
	 */
	private void deleteData(int type, int visitId) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("visitId", visitId);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					ToastUtil.showShortToast(context,
							response.optString("message"));
					if (response.optString("code").equals("10000")) {
						getData("", 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String errorCode,
					String message, String errorContent) {
				super.onFailure(statusCode, errorCode, message, errorContent);

			}
		};
		manager.post("http://203.0.113.10/app/doctor/service/visit/delete.do", params,
				httpResponseHandler);
	}
}
