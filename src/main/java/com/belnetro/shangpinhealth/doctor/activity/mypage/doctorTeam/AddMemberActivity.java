/*
 * Shows a paged, searchable list of TeamInviteBean rows fetched from ApiConstants.GET_INVITE for
 * one group, with three filter popups and a title-bar button that opens DirectlyAddActivity. Each
 * path that changes the list (resume, keyboard or button search, pull-to-refresh, load more, a
 * filter pick) first sets page, doctorName, isRefresh or mData and then calls getDoctorList.
 * getDoctorList posts those fields plus any set filter and fills mData in its success callback.
 * Filter rows post a message to mHandler, which installs a callback on the shared ShowPopupUtils
 * that stores the picked id and reloads page 1. The post-title popup first downloads its entries,
 * so it opens only after that reply.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.DoctorTeamMemberAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTitleListBean;
import com.belnetro.shangpinhealth.doctor.bean.TeamInviteBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ScreenUtils;
import com.belnetro.shangpinhealth.doctor.utils.ShowPopupUtils;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {
	
	@Bind(R.id.et_search)
	SearchClearEditText etSearch;
	@Bind(R.id.tv_search)
	TextView tvSearch;
	@Bind(R.id.listView)
	XListView listView;
	@Bind(R.id.ll_area)
	LinearLayout llArea;
	@Bind(R.id.ll_department)
	LinearLayout llDepartment;
	@Bind(R.id.ll_posttitle)
	LinearLayout llPosttitle;
	private ShowPopupUtils showPopupUtils;
	private Context mContext;
	private DoctorTeamMemberAdapter adpter;
	/**
	 * page is 1-based and is sent with pageSize 10; onLoadMore is the only place that moves it
	 * past 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int groupId;
	private String doctorName = "";
	/**
	 * Holds every row loaded so far; load-more pages are appended here, and the adapter is handed
	 * this same list.
	 */
	private List<TeamInviteBean> mData = new ArrayList<TeamInviteBean>();
	@Bind(R.id.tv_area)
	TextView tvArea;
	@Bind(R.id.tv_department)
	TextView tvDepartment;
	@Bind(R.id.tv_posttitle)
	TextView tvPosttitle;
	/**
	 * A value of -1 for departMent and positionId, or an empty cityId, means no filter, and
	 * getDoctorList then leaves that parameter out of the request. Once set, a filter stays in
	 * force for refreshes and later pages.
	 */
	private int departMent = -1;
	private int positionId = -1;
	private String cityId = "";
	private ArrayList<DoctorTitleListBean> titleListBeans;
	@Bind(R.id.view)
	View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_add_in);
		ButterKnife.bind(this);
		mContext = this;
		showPopupUtils = new ShowPopupUtils(mContext);
		initViews();
	}

	private void initViews() {
		// Requests focus on this plain view so that the search field does not hold focus when the
		// screen opens.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// Falls back to group 1 when the starting intent carries no myBuild_groupId extra.
		groupId = getIntent().getIntExtra("myBuild_groupId", 1);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime(new Date().toLocaleString());
		tvSearch.setOnClickListener(this);
		titleListBeans = new ArrayList<DoctorTitleListBean>();
		adpter = new DoctorTeamMemberAdapter(mContext, groupId);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				String keyword = etSearch.getText().toString().trim();
				// Reacts to the keyboard's search action or to an Enter key event; event can be
				// null for IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 输入不为空时搜索
					if (keyword != null && !"".equals(keyword)) {
						Tools.closeKeyboard(etSearch, mContext);
						page = 1;
						doctorName = etSearch.getText().toString();
						mData.clear();
						Tools.closeKeyboard(etSearch,mContext);
						getDoctorList();
						// The field is cleared only after doctorName has copied the text and the
						// request has been posted, so the request still carries the keyword.
						etSearch.setText("");
						handled = true;
					} else {
						// An empty keyword still counts as handled, so the keyboard does not run
						// its default action.
						Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
						handled = true;
					}
				}
				return handled;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground and reloads from page 1 with the current filters.
		isRefresh = true;
		doctorName = "";
		page = 1;
		getDoctorList();
	}
	/**
	 * When true, the next non-empty reply replaces mData; when false, it appends. onLoadMore is
	 * the only path that sets it to false.
	 */
	private boolean isRefresh = true;
	/**
	 * 获取邀请列表
	 */
	private void getDoctorList(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
		requestParams.put("groupId", groupId);
		requestParams.put("doctorName", doctorName);
		requestParams.put("page", page);
		requestParams.put("pageSize", pageSize);
		if(departMent!=-1){
			requestParams.put("departMent", departMent);	
		}
		if(!cityId.equals("")){
			requestParams.put("cityId", cityId);
		}
		if(positionId!=-1){
			requestParams.put("positionId", positionId);
		}
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// The loading and refresh indicators are stopped before parsing, so they end even
				// when the reply has another code or bad JSON.
				listView.stopLoadMore();
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				try {
					JSONObject response = new JSONObject(jsonStr);
					if (response.optString("code").equals("10000")) {
						JSONObject result = response.optJSONObject("result");
						try {
							JSONArray data = result.optJSONArray("data");
							if (data != null && data.length() > 0) {
								// For example, with pageSize 10, page 1 fills mData with 10 rows.
								// A load more then asks for page 2 with isRefresh false and adds
								// its rows after those, giving 20.
								if(isRefresh){
									mData.clear();
								}
								for (int i = 0; i < data.length(); i++) {
									mData.add(new TeamInviteBean(data
											.getJSONObject(i)));
								}
								adpter.setmData(mData);
								listView.setAdapter(adpter);
								adpter.notifyDataSetChanged();
							} else {
								// An empty or absent data array swaps in NullDataAdapter and
								// leaves mData as it was.
								listView.setAdapter(new NullDataAdapter(mContext));
							}
							// A hasNext of 1 keeps pull-to-load-more on; any other value turns it
							// off, so onLoadMore is no longer offered.
							if (result.optJSONObject("pagenation").getInt(
									"hasNext") == 1) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Any code other than "10000" shows a toast and the empty-list adapter.
						ToastUtil.showShortToast(mContext, "没有相关数据，请重新查找");
						listView.setAdapter(new NullDataAdapter(mContext));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code,
					String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				listView.stopLoadMore();
				listView.stopRefresh();
				// A failure stops both indicators and shows the shared network message, but keeps
				// the rows already shown.
				Global.showNetWorrry(mContext);
			}

		};
		manager.post(ApiConstants.GET_INVITE,
				requestParams, httpResponseHandler);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Popups are 40% of screen height; a 1920-pixel screen gives (int)(1920 * 0.4) = 768.
			int height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.4);
			switch(msg.what){
			// Messages 1, 2 and 3 come from onClick for the area, department and post-title rows.
			// Each case first installs its own callback on the shared showPopupUtils, replacing
			// the previous one, and only then opens the popup.
			case 1:
				showPopupUtils.setCallBack(new ShowPopupUtils.PopupGetName() {
					@Override
					public void getSelect(String answer) {
						tvArea.setText(answer);
					}

					@Override
					public void getSelectId(int id) {
						
					}
					@Override
					public void getSelectId(String id) {
					    // The area popup reports its pick as a String id, so only this overload
					    // changes state; the int overload does nothing in this case.
					    cityId = id;
						isRefresh = true;
						doctorName = "";
						page=1;
						getDoctorList();
					}
				});
				showPopupUtils.initProvinceList(findViewById(R.id.ll_area),
						height);
				break;
			case 2:
				showPopupUtils.setCallBack(new ShowPopupUtils.PopupGetName() {
					@Override
					public void getSelect(String answer) {
						tvDepartment.setText(answer);
					}

					@Override
					public void getSelectId(int id) {
						// Department ids arrive through the int overload. Each pick drops the
						// search name and reloads from page 1 with the new filter.
						departMent = id;
						isRefresh = true;
						doctorName = "";
						page=1;
						getDoctorList();
					}

					@Override
					public void getSelectId(String id) {
						
					}
				});
				
				showPopupUtils.initDepartment(
						findViewById(R.id.ll_posttitle), height);
				break;
			case 3:
				showPopupUtils.setCallBack(new ShowPopupUtils.PopupGetName() {
					@Override
					public void getSelect(String answer) {
						tvPosttitle.setText(answer);
					}

					@Override
					public void getSelectId(int id) {
						positionId = id;
						isRefresh = true;
						doctorName = "";
						page=1;
						getDoctorList();
					}
					
					@Override
					public void getSelectId(String id) {
						
					}
				});
				// Titles are fetched before the popup opens; the callback above is already
				// installed when the reply arrives.
				getPositionTitle(height);
				break;
			}
		};
	};
	private static String Url_GET_TITLE = "http://203.0.113.10/shangpin/api/common/getPositionTitle.do";
	/**
	 * 获得职位数据
	 */
	private void getPositionTitle(final int height) {
		RequestParams requestParams = new RequestParams();
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				mContext,false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if (response.optString("code").equals("10000")) {
						JSONArray array = response.optJSONArray("result");
						// Clearing first keeps repeated opens from duplicating titles, since the
						// list is refetched on each tap.
						titleListBeans.clear();
						for (int i = 0; i < array.length(); i++) {
							DoctorTitleListBean listBean = new DoctorTitleListBean(array.optJSONObject(i));
							titleListBeans.add(listBean);
						}
					    // The popup opens only after a "10000" reply; other codes, bad JSON or a
					    // failed request show nothing.
					    titlPopup(height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
			}

		};
		manager.post(Url_GET_TITLE,
				requestParams, httpResponseHandler);
	}
	
	private void titlPopup(int height) {
		// An empty title list opens no popup.
		if(titleListBeans.size()>0){
			// backstr and id are parallel arrays: index i holds the name and the id of the same
			// DoctorTitleListBean, so a chosen index maps back to a single title.
			String backstr[] = new String[titleListBeans.size()];
			int id[] = new int[titleListBeans.size()];
			for (int i = 0; i < titleListBeans.size(); i++) {
				backstr[i] = titleListBeans.get(i).getPostTitleName();
				id[i] = titleListBeans.get(i).getPostTitleId();
			}
			showPopupUtils.initTitlePopup(backstr,id,
					findViewById(R.id.ll_area), height);
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("添加成员");
		setRightText("直接添加");
		// Registers this activity as the right-button listener, so those clicks arrive in onClick.
		setRightClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 with the current filters and no search name, and replaces
		// mData on a non-empty reply.
		isRefresh = true;
		doctorName = "";
		listView.setPullRefreshEnable(true);
		page=1;
		getDoctorList();
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page and appends it. For example, once page 2 has loaded, page becomes
		// 3 and its rows go after the first 20.
		isRefresh = false;
		page++;
		getDoctorList();
	}

	
	@OnClick({R.id.ll_area,R.id.ll_department,R.id.ll_posttitle})
	@Override
	public void onClick(View v) {
	     switch(v.getId()){
	     case R.id.tv_search:
	    	 // Unlike the keyboard path, the button searches even when the field is empty, and
	    	 // then sends an empty doctorName.
	    	 page = 1;
				doctorName = etSearch.getText().toString();
				mData.clear();
				Tools.closeKeyboard(etSearch,mContext);
				getDoctorList();
				etSearch.setText("");
		    break;
	     case R.id.ll_area:
	    	 mHandler.sendEmptyMessage(1);
	    	 break;
	     case R.id.ll_department:
	    	 mHandler.sendEmptyMessage(2);
	    	 break;
	     case R.id.ll_posttitle:
	    	 mHandler.sendEmptyMessage(3);
	    	 break;
	     case R.id.title_right_layout:
	    	 // Opens DirectlyAddActivity for the same group, under the same extra key that this
	    	 // screen read.
	    	 Intent intent = new Intent(mContext,DirectlyAddActivity.class);
	    	 intent.putExtra("myBuild_groupId", groupId);
	    	 startActivity(intent);
	    	 break;
	     }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check guards the case where onCreate never reached the helper's construction.
		if(showPopupUtils!=null){
			showPopupUtils.finish();
		}
	}
}
