/*
 * Shows one category of messages, chosen by the "msgType" extra. Type 0 reads messages through
 * MessageSqlLiteHelper once at start; any other type pages them from the server ten rows at a
 * time. Pull-to-refresh resets to page 1 and clears the list, load-more moves to the next page,
 * and each response appends to messagesDataBeans. The adapter calls back here on delete and on
 * select, and msg_type routes each callback either to local database work or to server requests.
 * initViews must run before onResume, because onRefresh and showTime rely on the list view and
 * adapter built there.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleTopicDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_ServerOrderDetail_Activity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MessageDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MBillActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UserCommentActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MessagesListAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.bean.MessagesDataBean;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.MessageSqlLiteHelper;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesListActivity extends BaseActivity implements XListView.IXListViewListener, MessagesListAdapter.onClickBack {
	/**
	 * One-based page index sent to the server. onLoadMore raises it before the request, and
	 * onFailure lowers it again so the next load-more asks for the same page.
	 */
	private int page = 1;
	private Context context;
	private XListView listView;
	private MessagesListAdapter messagesListAdapter;
	/**
	 * Created only when msg_type is nonzero. Every path that reads it runs only for nonzero types.
	 */
	private List<MessagesDataBean> messagesDataBeans;
	/**
	 * Filled only in the type 0 branch of initViews and used by the local delete and select paths.
	 */
	private List<MessageInfo> msgInfos;
	private int msg_type;
	private String msg_title;
	private MyCircleCenterDetailBean circleCenterDetailBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlistview);
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so an intent without "msgType" opens the
		// local-database mode.
		msg_type = bundle.getInt("msgType");
		msg_title = bundle.getString("msgTitle");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For server types, every return to the foreground reloads from page 1. The local list is
		// only redrawn, not read again from the database.
		if(msg_type != 0) {
			onRefresh();
		}else {
			showTime();
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(msg_title);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("msgType", msg_type);
		params.put("page", page);
		params.put("pageSize", 10);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,false, manager){
			// 成功
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Both the refresh and the load-more indicators are stopped on any successful
				// response, whichever gesture started the request.
				listView.stopRefresh();
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopLoadMore();
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Any code other than "10000" leaves the list as it was, with the indicators
					// already stopped.
					if ("10000".equals(response.optString("code"))) {
						JSONArray mData = response.getJSONObject("result").getJSONArray("data");
						JSONObject pagination = response.getJSONObject("result").getJSONObject("pagenation");
						// hasNext of 0 turns off load-more. Only onRefresh turns it back on.
						if (pagination.getInt("hasNext") == 0) {
							listView.setPullLoadEnable(false);
						}
						if (mData != null && mData.length() > 0) {
							for (int i = 0; i < mData.length(); i++) {
								JSONObject obj = mData.getJSONObject(i);
								if (obj != null) {
									messagesDataBeans.add(new MessagesDataBean(obj));
								}
							}
						}
						if (messagesDataBeans != null && messagesDataBeans.size() != 0){
							// a page with rows brings the list back after a NullDataAdapter
							if (page == 1) {
								listView.setAdapter(messagesListAdapter);
							}
							messagesListAdapter.setmData(messagesDataBeans);
							showTime();
						} else {
							// Rows accumulate across pages, so the list is empty here only when
							// nothing has loaded since the last refresh, for example when page 1
							// returns zero rows.
							listView.setAdapter(new NullDataAdapter(MessagesListActivity.this.context));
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
				listView.stopRefresh();
				listView.stopLoadMore();
				// Page 1 is never lowered, so a failed refresh still starts from page 1 next time.
				if (page > 1) {
					page--;
				}
			}
		};
		manager.post("http://203.0.113.10/api/common/message/list.do", params, httpResponseHandler);
	}

	/**
	 * Matches any message content that contains 评价 anywhere. selectType_1 uses it to send type 2
	 * messages to the comment screen.
	 */
	private String reg = ".*评价.*";
	/**
	 * Only redraws the adapter. It does not touch the refresh time.
	 */
	private void showTime() {
		messagesListAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		// This activity is passed both as the context and as the onClickBack receiver, so the
		// adapter's delete and select taps land in OnDeleteBack and OnSelectedBack.
		messagesListAdapter = new MessagesListAdapter(this, this, msg_type);
		listView = (XListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.rgb(0, 0, 0));
		listView.setDividerHeight(0);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		// Pull gestures and the listener are wired only for server types. For type 0, onRefresh
		// and onLoadMore therefore never fire.
		if (msg_type != 0) {
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setRefreshTime(new Date().toLocaleString());
			messagesDataBeans = new ArrayList<MessagesDataBean>();
			messagesListAdapter.setmData(messagesDataBeans);
		} else {
			msgInfos = new ArrayList<MessageInfo>();
			MessageSqlLiteHelper msHelper = new MessageSqlLiteHelper(context);
			msHelper.select(msgInfos);
			messagesListAdapter.setInfos(msgInfos);
		}
		listView.setAdapter(messagesListAdapter);
	}
	@Override
	public void onRefresh() {
		page = 1;
		listView.setPullLoadEnable(true);
		// getData only appends, so the old rows must be cleared first. Otherwise the new page 1
		// would be added after them.
		messagesDataBeans.clear();
		messagesListAdapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}

	@Override
	public void OnDeleteBack(int position) { // 删除
		// Delete and select share the same split: nonzero types act on the server list, type 0
		// acts on the local database rows.
		if(msg_type!=0){
			deleteMessage(position);
		}else{
			deleteMsg(position);
		}
	}

	/**
	 * The entry's id is read before the entry is removed, so the database row is deleted first and
	 * the list entry at the same position second.
	 */
	private void deleteMsg(int position){
		MessageSqlLiteHelper msHelper = new MessageSqlLiteHelper(context);
		msHelper.deleteInfo(msgInfos.get(position).getId(), context);
		msgInfos.remove(position);
		messagesListAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnSelectedBack(int position) { // 单选
		if(msg_type!=0){
			selectType_1(position);
		}else{
			selectType_0(position);
		}
	}

	private void selectType_0(int position){
		MessageInfo info = msgInfos.get(position);
		// 设置为已读
		info.setUnread("0");
		// 更新数据库
		MessageSqlLiteHelper msHelper = new MessageSqlLiteHelper(context);
		// The stored id is a string parsed as an int, so a non-numeric id throws
		// NumberFormatException before the detail screen opens.
		msHelper.read(Integer.parseInt(info.getId()));

		Intent intent = new Intent(context, MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("message", info);
		bundle.putInt("type", msg_type);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The read request is sent for every selected message, including types the switch ignores, and
	 * navigation does not wait for its reply.
	 */
	private void selectType_1(int position){
		MessagesDataBean bean = messagesDataBeans.get(position);
		Bundle bundle = new Bundle();
		bundle.putParcelable("message", bean);
		bundle.putInt("type", msg_type);
		setReaded(bean.getMsgId());
		switch (bean.getMsgType()) {
			case 1: {
				Intent intent = new Intent(context, MessageDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
			case 2:
				// Example: content containing 评价 opens UserCommentActivity. Otherwise, an order
				// number such as "AB123" is looked up under the key "AB" in both Global maps. An
				// order number shorter than two characters makes substring throw.
				if (bean.getContent().matches(reg)) { // 去评价
					forward(UserCommentActivity.class);
				} else {
					Intent intent = new Intent(context, New_ServerOrderDetail_Activity.class);
					intent.putExtra("orderType", Global.GET_ORDERTYPE.get(bean.getOrderNo().substring(0, 2)));
					intent.putExtra("orderNo", bean.getOrderNo());
					intent.putExtra("startServerType", Global.GET_ORDERTYPE_INT.get(bean.getOrderNo().substring(0, 2)));
					startActivity(intent);
				}
				break;
			case 3:
				forward(MBillActivity.class);
				break;
			case 6:
				Intent intent1 = new Intent(context, MessageDetailActivity.class);
				intent1.putExtras(bundle);
				startActivity(intent1);
				break;
			case 8:
				// Type 8 opens no screen directly. It first fetches the topic by the message's
				// targetId, and the success handler opens the topic.
				getCircleDetail(position);
				break;
			default:break;
		}
	}

	private void getCircleDetail(int position) {
		RequestParams params = new RequestParams();
		params.put("topicId",messagesDataBeans.get(position).getTargetId());
		params.put("tokenId",AccountInfo.getUesrInfoCookie(context));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,true,manager){
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// On success the result object is mapped into MyCircleCenterDetailBean with
					// Gson and passed as the "Topic" extra. Any other code shows the server's
					// message in a toast.
					if("10000".equals(jsonObject.optString("code"))){
						JSONObject result = jsonObject.optJSONObject("result");
						circleCenterDetailBean = new Gson().fromJson(result.toString(),MyCircleCenterDetailBean.class);
						if(circleCenterDetailBean != null){
							Intent intent = new Intent(context,CircleTopicDetailActivity.class);
							intent.putExtra("Topic",circleCenterDetailBean);
							startActivity(intent);
						}
					}else{
						Toast.makeText(MessagesListActivity.this,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/api/user/community/topic/get.do",params, httpResponseHandler);
	}

	/**
	 * Tells the server that the message was viewed. On success nothing changes locally; a request
	 * failure calls Global.showNetWorrry.
	 */
	public void setReaded(int msgId) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("msgId", msgId);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/api/common/message/view.do", params, httpResponseHandler);
	}

	// 删除服务器的信息
	public void deleteMessage(final int position) {
		// The position is captured when delete is tapped. The row leaves the list only after the
		// server answers "10000", so a rejected or failed delete keeps the row and shows the
		// server message or the network error.
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("msgId", messagesDataBeans.get(position).getMsgId());
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						ToastUtil.showShortToast(context, "删除成功");
						messagesDataBeans.remove(position);
						showTime();
					} else {
						ToastUtil.showShortToast(context, response.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/api/common/message/delete.do", params, httpResponseHandler);
	}

}
