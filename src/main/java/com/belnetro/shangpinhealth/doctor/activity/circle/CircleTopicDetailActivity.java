/*
 * Shows one circle topic passed in as the "Topic" parcelable extra, with the topic itself drawn as
 * a list header and its replies paged in below it, five per request, behind a footer that shows
 * either a spinner or a "more" label. onCreate returns early without binding anything if no topic
 * arrives; otherwise init wires the footer, header and adapter, and then getData fetches page 1.
 * One handler is shared with the reply adapter and CircleTopicUtils, and replyTimes is the local
 * reply count that both the header count and the footer text are derived from. Leaving through the
 * back key or the title's left button returns the topic with RESULT_BACK.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleAttentionGvDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.CircleTopicDetailAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleReplyBean;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.utils.ExDateUtil;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ListViewUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子列表：帖子详情
 */

public class CircleTopicDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView lv;
	private LinearLayout ll_share, ll_dianz, ll_dizhi, ll_user;
	private TextView tv_time, tv_name, tv_detail, tv_share, tv_dianz, tv_pingl,
			tv_more, tv_dizhi, tv_circle_name, tv_attention;
	private ImageView iv_photo, iv_jibie, iv_dianz;
	private GridView gv_iv;
	/**
	 * Messages 0, 1 and 2 store that value as the topic's follow state. Message 99 finishes
	 * without copying the header counts back. Message 100 lowers the reply count by one. The same
	 * handler is passed to the adapter and to CircleTopicUtils, so those messages can come from
	 * either.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				bean.setIsFollowed(0);
				break;

			case 1:
				bean.setIsFollowed(1);
				break;
			case 2:
				bean.setIsFollowed(2);
				break;
			case 99:
				setBack2();
				break;
			case 100:
				// The pre-decrement changes the replyTimes field itself, not only the bean. For
				// example, 7 becomes 6 in both places, so later footer math in getData (replyTimes
				// minus list size) uses the lowered count.
				bean.setReplyTimes(--replyTimes);
				tv_pingl.setText(bean.getReplyTimes() + "");
				break;
			default:
				break;
			}
		}
		
	};
	private List<CircleReplyBean> list;
	private CircleTopicDetailAdapter adapter;
	private ProgressBar progressbar;
	private Context context;
	private Intent intent;
	/**
	 * page is the next page to request. It starts at 1 and grows only after a non-empty page
	 * arrives. replyTimes starts from the topic's count and is kept here rather than read back
	 * from the bean.
	 */
	private int page = 1, replyTimes;
	private MyCircleCenterDetailBean bean;
	private EditText editText;
	/**
	 * Result code used by both exit paths, setBack and setBack2.
	 */
	public static final int RESULT_BACK = 0x58;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_topic_detail_layout);
		context = this;
		intent = getIntent();
		// If the extra is missing, init and getData are skipped and none of the view fields are
		// assigned.
		bean = (MyCircleCenterDetailBean) intent.getParcelableExtra("Topic");
		if (bean != null) {
			replyTimes = bean.getReplyTimes();
			init();
			getData();
		}
	}

	private void init() {
		lv = (ListView) findViewById(R.id.circle_topic_detail_lv_pingl);
		findViewById(R.id.circle_topic_detail_tv_send).setOnClickListener(this);
		editText = (EditText) findViewById(R.id.circle_topic_detail_et_send);
		// Both footer and header are added before setAdapter, which older ListView versions
		// require for header views. lv must already be assigned here because initFooter uses it.
		initFooter();
		initHeader();
		list = new ArrayList<CircleReplyBean>();
		adapter = new CircleTopicDetailAdapter(CircleTopicDetailActivity.this,
				list,handler);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the header view
				if (position > 0 && position <= list.size()) {
					// Reply index is position - 1. The upper bound also rules out the footer,
					// which sits at list.size() + 1. The user's own reply opens their own center
					// with type 1, and anyone else's opens the user detail page with the numeric
					// baseId.
					if (list.get(position - 1).getBaseId()
							.equals(AccountInfo.getbaseId(context))) {
						Intent intent = new Intent(context,
								MyCircleCenterDetailActivity.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								UserDetailActivity.class);
						intent.putExtra("baseId",
								Integer.parseInt(list.get(position - 1).getBaseId()));
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initFooter() {
		View footerView = View.inflate(this,
				R.layout.circle_topic_detail_lv_foot, null);
		tv_more = (TextView) footerView
				.findViewById(R.id.circle_topic_detail_lv_foot_tv);
		progressbar = (ProgressBar) footerView.findViewById(R.id.circle_topic_detail_lv_foot_pb);
		tv_more.setOnClickListener(this);
		lv.addFooterView(footerView);
	}

	private void initHeader() {
		View headerView = View.inflate(this, R.layout.circle_myattention_item,
				null);
		headerView.findViewById(R.id.foot_view).setVisibility(View.GONE);
		iv_photo = (ImageView) headerView
				.findViewById(R.id.circle_myattention_item_iv_photo);
		iv_dianz = (ImageView) headerView
				.findViewById(R.id.circle_myattention_item_iv_dianzhan);
		tv_name = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_name);
		tv_circle_name = (TextView) headerView.findViewById(R.id.tv_circle_name);
		iv_jibie = (ImageView) headerView
				.findViewById(R.id.circle_myattention_item_iv_jibie);
		tv_time = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_time);
		tv_detail = (TextView) headerView.findViewById(R.id.tv_content);
		tv_share = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_share);
		gv_iv = (GridView) headerView
				.findViewById(R.id.circle_myattention_item_gv_im);
		ll_dizhi = (LinearLayout) headerView
				.findViewById(R.id.circle_myattention_item_ll_dizhi);
		ll_share = (LinearLayout) headerView
				.findViewById(R.id.ll_share);
		ll_dianz = (LinearLayout) headerView
				.findViewById(R.id.circle_myattention_item_ll_dianzhan_yes_no);
		ll_user = (LinearLayout) headerView.findViewById(R.id.ll_user);
		tv_dizhi = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_dizhi);
		tv_pingl = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_pingl);
		tv_dianz = (TextView) headerView
				.findViewById(R.id.circle_myattention_item_tv_dianzhan);
		tv_attention = (TextView) headerView.findViewById(R.id.tv_attention);
		// The topic's int baseId is compared with the parsed account id. On the user's own topic
		// the tv_attention view becomes a delete control, and on anyone else's it becomes a follow
		// control.
		if(bean.getBaseId() == Integer.parseInt(AccountInfo.getbaseId(context))){
			CircleTopicUtils.setDelete(tv_attention, context, 1, bean.getTopicId(), handler, 0);
		}else{
			CircleTopicUtils.setFollowUser(context, handler, tv_attention, bean);
		}
		tv_circle_name.setText(bean.getCommunityName());
		tv_circle_name.setVisibility(View.VISIBLE);
		tv_circle_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CircleDetailActivity.class);
				intent.putExtra("communityId", bean.getCommunityId());
				startActivity(intent);
			}
		});
		ShangPinApplication.getImageLoader().displayImage(bean.getPhoto(), iv_photo,
				ShangPinApplication.getInstance().options);
		ll_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bean.getBaseId() == Integer.parseInt(AccountInfo.getbaseId(context))) {
					Intent intent = new Intent(context,
							MyCircleCenterDetailActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							UserDetailActivity.class);
					intent.putExtra("baseId", bean.getBaseId());
					startActivity(intent);
				}
			}
		});
		tv_name.setText(bean.getNickname() + "");
		try {
			// createdAt is parsed with the Tools.getFormat3 pattern, turned into milliseconds and
			// formatted by ExDateUtil style 3. On a ParseException the time label keeps its layout
			// default.
			String time = ExDateUtil.getDateString(Tools.getFormat3()
					.parse(bean.getCreatedAt()).getTime(), 3);
			time = time.trim();
			tv_time.setText(time + "");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The location row is hidden for a null address, an empty address or the "不显示位置" (do not
		// show location) placeholder.
		if (bean.getAddress() == null || bean.getAddress().equals("")
				|| bean.getAddress().equals("不显示位置")) {
			ll_dizhi.setVisibility(View.GONE);
		} else {
			ll_dizhi.setVisibility(View.VISIBLE);
			tv_dizhi.setText(bean.getAddress() + "");
		}
		// The header reuses the list-item layout circle_myattention_item, so the line limit is
		// lifted here to show the full content.
		tv_detail.setMaxLines(Integer.MAX_VALUE);
		tv_share.setText(bean.getShareTimes() + "");
		// Uses replyTimes rather than the bean, so the label follows the local count that later
		// replies and deletions adjust.
		tv_pingl.setText(replyTimes + "");
		tv_dianz.setText(bean.getAdmireTimes() + "");
		if (bean.getIsAdmired() == 1) {
			iv_dianz.setBackgroundResource(R.drawable.icon_dianz_h);
		} else {
			iv_dianz.setBackgroundResource(R.drawable.icon_dianz_nor);
		}
		ll_dianz.setOnClickListener(this);
		List<String> list_gv = bean.getPicUrls();
		// The picture grid appears only when there is at least one URL. Its height is set
		// explicitly from its children after the adapter is attached.
		if (list_gv != null && list_gv.size() > 0) {
			gv_iv.setVisibility(View.VISIBLE);
			gv_iv.setAdapter(new CircleAttentionGvDetailAdapter(list_gv,
					CircleTopicDetailActivity.this));
			ListViewUtil.setGridViewHeightBasedOnChildren(gv_iv, 3);
		}
		CircleTopicUtils.setTextStyle(context, bean.getContent(), tv_detail);
		CircleTopicUtils.setShare(ll_share, tv_share, list_gv,
				bean.getTopicId(), bean.getShareUrl(), bean.getContent());
		// The header is added last, once every view in it has been bound.
		lv.addHeaderView(headerView);
	}

	/**
	 * The spinner and the "more" label are shown one at a time. Hiding tv_more while loading also
	 * stops it from being tapped again mid-request.
	 */
	private void hideProgressBar() {
		progressbar.setVisibility(View.GONE);
		tv_more.setVisibility(View.VISIBLE);
	}

	private void showProgressBar() {
		progressbar.setVisibility(View.VISIBLE);
		tv_more.setVisibility(View.GONE);
	}

	/**
	 * Posts the token, topic id, current page and a page size of 5, then appends results to list.
	 * Every branch of onSuccess and onFailure ends in notifyData, so the spinner is always hidden
	 * again.
	 */
	private void getData() {
		showProgressBar();
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("topicId", bean.getTopicId());
		params.put("page", page);
		params.put("pageSize", 5);
		httpManager.post("http://203.0.113.10/shangpin/user/community/reply/list.do", params,
				new HttpResponseHandler(this, false, httpManager) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("10000".equals(JsonParseUtil
								.getErrorCode(content))) {
							try {
								JSONObject obj = new JSONObject(content);
								JSONObject object = obj
										.getJSONObject("result");
								JSONArray jsonArray = object
										.getJSONArray("replyList");
								// An empty replyList leaves page and the footer text unchanged.
								if (jsonArray.length() != 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										Gson g = new Gson();
										 // This local bean shadows the topic field only inside the
										 // loop.
										 CircleReplyBean bean = g.fromJson(jsonArray.get(i).toString(), CircleReplyBean.class);
										list.add(bean);
									}
									page++;
									// For example, with 12 replies and two pages loaded (list size
									// 10), num is 2 and the footer reads "更多2条评论". Once list size
									// reaches 12 or more it reads "没有更多评论".
									int num = replyTimes - list.size();
									if (num <= 0) {
										tv_more.setText("没有更多评论");
									} else {
										tv_more.setText("更多" + num + "条评论");
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								// Placed in finally so the adapter refreshes and the spinner hides
								// even if parsing fails partway through.
								notifyData();
							}
						} else if ("11001".equals(JsonParseUtil
								.getErrorCode(content))) {
							// Code 11001 on page 1 shows the invite to post the first comment. On
							// later pages it means the end of the list was reached.
							if (page == 1) {
								tv_more.setText("还没有评论哦，赶快抢占沙发吧！");
							} else {
								tv_more.setText("没有更多评论");
							}
							notifyData();
						}else{
							notifyData();
						}
					}

					@Override
					public void onFailure(int statusCode, String error_code,
							String content, String msg) {
						super.onFailure(statusCode, error_code, content, msg);
						notifyData();
					}

				});
	}
	
	private void notifyData(){
		adapter.notifyDataSetChanged();
		hideProgressBar();
	}

	/**
	 * The right heart icon reflects the current favorite state. Both title buttons route into
	 * onClick through title_left_layout and title_right_layout.
	 */
	@Override
	public void canSetTitle() {
		setTitleText("帖子详情");
		if(bean.getIsFavorite() == 1){
			setRightImage(R.drawable.nav_icon_heart_sel);
		}else{
			setRightImage(R.drawable.nav_icon_heart_nor);
		}
		setRightClickListener(this);
		setLeftClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_myattention_item_ll_dianzhan_yes_no:
			CircleTopicUtils.dianZan(context, bean, tv_dianz, iv_dianz);
			break;
		case R.id.circle_topic_detail_tv_send:
			// TextUtils.isEmpty checks only length, so text made of only spaces is still sent.
			if (TextUtils.isEmpty(editText.getText())) {
				ToastUtil.showShortToast(CircleTopicDetailActivity.this, "不能为空");
			} else {
				sendReply(editText.getText() + "");
			}
			break;
		// Loads the next page into the existing list. Because tv_more is hidden while loading,
		// this cannot fire twice for one request.
		case R.id.circle_topic_detail_lv_foot_tv:
			getData();
			break;
		case R.id.title_left_layout:
			setBack();
			break;
		case R.id.title_right_layout:
			// collect_topic gets 1 to favorite and 0 to unfavorite, along with the title image so
			// the icon can change.
			if (bean.getIsFavorite() == 0) {
				// 收藏帖子
				CircleTopicUtils.collect_topic(context, 1, bean, rightImageView);
			} else {
				// 取消收藏帖子
				CircleTopicUtils.collect_topic(context, 0, bean, rightImageView);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * On success the list is cleared and reloaded from page 1, the input is emptied, the keyboard
	 * is closed and the local count rises by one. On an error code the server's message is shown
	 * as a toast and the typed text is kept.
	 */
	private void sendReply(String content) {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("topicId", bean.getTopicId());
		params.put("content", content);
		httpManager.post("http://203.0.113.10/shangpin/user/community/reply/create.do", params,
				new HttpResponseHandler(this, false, httpManager) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("10000".equals(JsonParseUtil
								.getErrorCode(content))) {
							ToastUtil.showShortToast(
									CircleTopicDetailActivity.this, "评论成功！");
							if (list.size() != 0) {
								list.clear();
							}
							page = 1;
							getData();
							editText.setText("");
							// peekDecorView returns null when the window has no decor yet. Its
							// window token is needed to close the soft keyboard.
							View view = getWindow().peekDecorView();
							if (view != null) {
								InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								inputmanger.hideSoftInputFromWindow(
										view.getWindowToken(), 0);
							}
							replyTimes++;
							bean.setReplyTimes(replyTimes);
							tv_pingl.setText(replyTimes+"");
						}else{
							ToastUtil.showShortToast(
									CircleTopicDetailActivity.this, JsonParseUtil.getMessage(content));
						}
					}

					@Override
					public void onFailure(int statusCode, String error_code,
							String content, String msg) {
						super.onFailure(statusCode, error_code, content, msg);
					}

				});
	}
	
	/**
	 * The like and share counts are read back from their labels, which dianZan and setShare
	 * update. This assumes both labels hold plain integers. The topic is returned under "bean" on
	 * the launch intent.
	 */
	private void setBack(){
		bean.setAdmireTimes(Integer.parseInt(tv_dianz.getText().toString()));
		bean.setShareTimes(Integer.parseInt(tv_share.getText().toString()));
		intent.putExtra("bean", bean);
		setResult(RESULT_BACK, intent);
		finish();
	}
	
	/**
	 * Returns the launch intent as is, without the updated topic.
	 */
	private void setBack2(){
		setResult(RESULT_BACK, intent);
		finish();
	}
	

	/**
	 * Only the first back-key event (repeat count 0) is taken over to return the updated topic.
	 * Repeats of a held key fall through to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
