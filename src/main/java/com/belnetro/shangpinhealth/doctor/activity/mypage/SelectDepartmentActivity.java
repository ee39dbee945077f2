/*
 * Lets the user pick a department of the hospital chosen earlier. It loads a two-level department
 * tree from the server and shows it in an expandable list. The hospital id is read from the
 * "getYH" preferences that SelectHospitalActivity writes. The chosen sub-department's id and name
 * go back into the same file before the page finishes with result code 400. The network callback
 * fills two parallel lists and then posts to the handler, so the adapter is only built once both
 * lists are complete.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;
import com.belnetro.shangpinhealth.doctor.adapter.SelectDepartmentAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DepartmentInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDepartmentActivity extends BaseActivity {

	private ExpandableListView expandableListView;

	private SelectDepartmentAdapter selectDepartmentAdapter;

	//客户端去获取科室数据列表
	private String getDepartmentURL = "http://203.0.113.10/app/api/common/getHospitalDepInfoById.do";

	//定义两个集合用来装一级和二级科室数据
	private List<DepartmentInfo> dataGroupList;
	/**
	 * Parallel to dataGroupList: the child list at index i belongs to group i, which is how
	 * onChildClick maps a group and child position to a department.
	 */
	private List<List<DepartmentInfo>> dataChildren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_department);
		initView();
		getDepartmentInfo();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("选择科室");
	}

	private void initView() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				//把二级科室ID和科室名称存入到sp中，然后关闭此页面
				SharedPreferences.Editor editor = getSharedPreferences("getYH", 0).edit();
				// The choice travels through preferences, because the result intent carries no
				// extras. The caller has to read "hospDptId" and "departmentName" from "getYH".
				DepartmentInfo departmentInfo = dataChildren.get(groupPosition).get(childPosition);
				editor.putString("hospDptId", departmentInfo.getHospDptId());
				editor.putString("departmentName", departmentInfo.getDepartmentName());
				editor.commit();
				SelectDepartmentActivity.this.setResult(400,
                        new Intent(SelectDepartmentActivity.this, CertificationDoctorActivity.class));
				finish();
				return true;
			} 
		});

		//设置单次只能展开一个父元素组（让一级父元素组只有一个展开）
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps at most one group open. The adapter is set by
				// then, because groups only exist after the handler installs it.
				for (int i=0; i<selectDepartmentAdapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});
	}

	//从服务端获取信息，导入到集合中
	private void getDepartmentInfo() {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getSharedPreferences("getYH", 0);
		// "0000" is sent when no hospital id has been stored yet.
		params.put("hospitalId", sharedPreferences.getString("hospitalId", "0000"));
		HttpResponseHandler responseHandler = new HttpResponseHandler(this, false, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if ("10000".equals(jsonObject.getString("code"))) {
						// isNull(0) is true for an empty array, so that case shows the "no data"
						// toast. A missing "result" key throws, and the catch shows the data-error
						// toast instead.
						if(!jsonObject.getJSONArray("result").isNull(0)) {
							JSONArray result = jsonObject.getJSONArray("result");
							dataGroupList = new ArrayList<>();
							dataChildren = new ArrayList<>();
							for(int i=0;i<result.length();i++) {
								//获取数据为父元素赋值
								JSONObject group = result.getJSONObject(i).getJSONObject("mDepartment");
								DepartmentInfo departmentInfo = new DepartmentInfo(
										group.getString("departmentName"),
										group.getString("departmentId"),
										group.getString("parentId"),
										group.getString("iconUrl"),
										group.getString("isCommon"),
										group.getString("hospDptId"));
								dataGroupList.add(departmentInfo);

								//获取数据为子元素赋值
								List<DepartmentInfo> dataList = new ArrayList<>();
								JSONArray jsonArray = result.getJSONObject(i).getJSONArray("childDepartmentList");
								for(int j=0;j<jsonArray.length();j++) {
									JSONObject children = jsonArray.getJSONObject(j);
									DepartmentInfo departmentInfo1 = new DepartmentInfo(
											children.getString("departmentName"),
											children.getString("departmentId"),
											children.getString("parentId"),
											children.getString("iconUrl"),
											children.getString("isCommon"),
											children.getString("hospDptId"));
									dataList.add(departmentInfo1);
								}
								dataChildren.add(dataList);

							}
							handler.sendEmptyMessage(0);
						} else {
							Toast.makeText(SelectDepartmentActivity.this, "暂无任何数据", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SelectDepartmentActivity.this, "数据异常，请稍后重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Toast.makeText(SelectDepartmentActivity.this, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
			}
		};
		httpManager.post(getDepartmentURL, params, responseHandler);
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			selectDepartmentAdapter = new SelectDepartmentAdapter(dataGroupList,dataChildren,SelectDepartmentActivity.this);
			expandableListView.setAdapter(selectDepartmentAdapter);
			//让一级科室默认展开
			expandableListView.expandGroup(0);
			return true;
		}
	});

}
