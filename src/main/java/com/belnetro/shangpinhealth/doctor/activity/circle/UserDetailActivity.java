/*
 * Shows one community user's profile header above a paged list of their topics, with a title bar
 * that fades in as the header scrolls away. initViews builds the header and list callbacks, then
 * getData requests page one; each response appends topics, fills the header once, sets whether
 * more pages can load, and ends in notifyData. The follow button hands mHandler to
 * CircleTopicUtils, and mHandler's messages update the button and fan count. Edits from the topic
 * detail screen return through onActivityResult.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleUserBaseInfo;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CircleTopicUtils;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情
 *
 */
public class UserDetailActivity extends BaseActivity implements XListView.IXListViewListener {
	@Bind(R.id.listview) XListView lv;
	private List<MyCircleCenterDetailBean> list;
	private Context context;
	private View headView;
	TextView tvName, tvFens, tvGuanzNum, tvGuanz;
	CircleImage ivFace;
	private int baseId;
	private MyCircleCenterDetailAdapter adapter;
	/**
	 * page is the next page to request, position the last first-visible row, mPosition the list
	 * index of the topic opened for detail, and mTranslateY the scroll distance over which the
	 * title fades.
	 */
	private int page = 1, position, temp, mTranslateY, mPosition;
	@Bind(R.id.title_text) TextView titleText;
	@Bind(R.id.title_layout) RelativeLayout titleLayout;
	/**
	 * True until the first successful response has filled the header and attached the follow click
	 * handler.
	 */
	private boolean isInit = true;
	private CircleUserBaseInfo info;
	/**
	 * 0 means unfollowed, 1 followed, 2 mutual follow; each case stores that state in info,
	 * restyles the button and moves the fan count by one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 取消关注
				tvGuanz.setText("+关注");
				tvGuanz.setBackgroundResource(R.drawable.shape_btn_orange);
				info.setIsFollowed(0);
				info.setFansCount(info.getFansCount() - 1);
				tvFens.setText(info.getFansCount() + "");
				break;
			case 1: // 关注成功
				tvGuanz.setText("已关注");
				tvGuanz.setBackgroundResource(R.drawable.shape_btn_transparent);
				info.setIsFollowed(1);
				info.setFansCount(info.getFansCount() + 1);
				tvFens.setText(info.getFansCount() + "");
				break;
			case 2: // 互相关注成功
				tvGuanz.setText("互相关注");
				tvGuanz.setBackgroundResource(R.drawable.shape_btn_transparent);
				info.setIsFollowed(2);
				info.setFansCount(info.getFansCount() + 1);
				tvFens.setText(info.getFansCount() + "");
				break;
			default:
				break;
			}

		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		ButterKnife.bind(this);
		this.context = this;
		baseId = getIntent().getIntExtra("baseId", 0);
		initViews();
	}

	private void initViews() {
		headView = LayoutInflater.from(context).inflate(R.layout.circle_user_head, null);
		tvName = (TextView) headView.findViewById(R.id.tv_name);
		tvFens = (TextView) headView.findViewById(R.id.tv_fens);
		tvGuanzNum = (TextView) headView.findViewById(R.id.tv_guanz_num);
		tvGuanz = (TextView) headView.findViewById(R.id.tv_guanz);
		ivFace = (CircleImage) headView.findViewById(R.id.iv_face);
		// Hides the follow button on the logged-in account's own profile; the stored id is a
		// string that must parse as an int.
		if (baseId == Integer.parseInt(AccountInfo.getbaseId(context)))
			tvGuanz.setVisibility(View.INVISIBLE);
		float height = 0.089673914F;
		// The fade distance is a fraction of screen height, so a 1000 px tall screen gives 89 px.
		mTranslateY = (int) (Tools.getDM(this).heightPixels * height);
		lv.addHeaderView(headView);
		list = new ArrayList<MyCircleCenterDetailBean>();
		// The topic adapter is only attached by notifyData once data arrives; until then the
		// empty-state adapter is shown.
		adapter = new MyCircleCenterDetailAdapter(this, list, 2);
		lv.setAdapter(new NullDataAdapter(context));
		lv.setPullLoadEnable(true);
		lv.setRefreshTime(new Date().toLocaleString());
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list.size() == 0)
					return;
				// Positions 0 and 1 are not topics, so position 2 maps to list index 0.
				if (position < 2)
					return;
				mPosition = position - 2;
				Intent intent = new Intent(context, CircleTopicDetailActivity.class);
				intent.putExtra("Topic", (Parcelable) list.get(position - 2));
				startActivityForResult(intent, 0);
			}
		});
		// A new XListView is used only as the scroll listener, recording the first visible row and
		// updating the title fade.
		lv.setOnScrollListener(new XListView(context) {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				position = firstVisibleItem;
				setTitleTraslate(firstVisibleItem);
			}
		});
		getData();
	}

	private void setTitleTraslate(int firstVisibleItem) {
		// Row 0 on top keeps the title hidden and transparent, row 1 on top fades by headView's
		// bottom edge, and anything further down is fully opaque.
		if (firstVisibleItem < 1) {
			titleText.setVisibility(View.INVISIBLE);
			titleLayout.getBackground().setAlpha(0);
		} else if (firstVisibleItem == 1) {
			if (headView.getBottom() <= mTranslateY) {
				titleText.setVisibility(View.VISIBLE);
				// Alpha rises linearly as headView's bottom moves from mTranslateY toward 0. With
				// mTranslateY 89 and bottom 40, 255*49 is 12495, and integer division by 89 gives
				// 140.
				temp = (int) (255 * (mTranslateY - headView.getBottom()) / mTranslateY);
				if (temp < 0)
					temp = 0;
				titleLayout.getBackground().setAlpha(temp);
			} else {
				titleText.setVisibility(View.INVISIBLE);
				titleLayout.getBackground().setAlpha(0);

			}
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleLayout.getBackground().setAlpha(255);
		}

	}

	protected void onResume() {
		super.onResume();
		// Reapplies the fade for the last recorded scroll row so the title bar matches the list on
		// return.
		setTitleTraslate(position);
	}

	private void getData() {
		HttpManager manager = new HttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("baseId", baseId);
		params.put("page", page);
		params.put("pageSize", 5);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				// The pull indicators are stopped before parsing, so they end even when the server
				// rejects the request.
				stopPull();
				try {
					JSONObject obj = new JSONObject(json);
					// Code 10000 marks success. Any other code shows the server message and the
					// empty-state adapter.
					if (obj.optString("code").equals("10000")) {
						JSONObject result = obj.optJSONObject("result");
						if (result != null) {
							JSONArray arr = result.optJSONArray("topicList");
							if (arr != null && arr.length() > 0) {
								for (int i = 0; i < arr.length(); i++) {
									list.add(new MyCircleCenterDetailBean(arr.optJSONObject(i)));
								}
							} else if (list.isEmpty()) {
								lv.setAdapter(new NullDataAdapter(context));
							}
						}
						// Later pages skip this block, so the header and click handler are set
						// once.
						if (isInit) {
							isInit = false;
							JSONObject basicInfo = result.optJSONObject("basicInfo");
							info = new CircleUserBaseInfo(basicInfo);
							tvName.setText(info.getNickname());
							ImageLoader.getInstance().displayImage(info.getPhoto(), ivFace,
									ShangPinApplication.getInstance().options);
							tvFens.setText(info.getFansCount() + "");
							tvGuanzNum.setText(info.getFollowCount() + "");
							if (info.getIsFollowed() == 0) {
								tvGuanz.setText("+关注");
								tvGuanz.setBackgroundResource(R.drawable.shape_btn_orange);
							} else {
								if (info.getIsFollowed() == 2) {
									tvGuanz.setText("互相关注");
								} else {
									tvGuanz.setText("已关注");
								}
								tvGuanz.setBackgroundResource(R.drawable.shape_btn_transparent);
							}
							tvGuanz.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Both followed states (1 and 2) send an unfollow request (0),
									// and the unfollowed state sends a follow request (1).
									if (info.getIsFollowed() != 0) {
										CircleTopicUtils.followUser(context, 0, baseId, mHandler, tvGuanz);
									} else {
										CircleTopicUtils.followUser(context, 1, baseId, mHandler, tvGuanz);
									}
								}
							});
						}
						// A nonzero hasNext keeps load-more enabled, and zero disables it after
						// the last page.
						if (result.optJSONObject("pagenation").optInt("hasNext") != 0) {
							lv.setPullLoadEnable(true);
						} else {
							lv.setPullLoadEnable(false);
						}
					} else {
						ToastUtil.showShortToast(context, obj.optString("message"));
						lv.setAdapter(new NullDataAdapter(context));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs at the end of every success callback, whatever the code or parse
					// outcome, so the adapter reflects list.
					notifyData();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				// On failure, list and the adapter stay as they were.
				stopPull();
				ToastUtil.showShortToast(context, msg);
			}

		};
		manager.post("http://203.0.113.10/shangpin/user/community/topic/userTopic.do", params, httpResponseHandler);
	}

	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("用户详情");
		setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setBack();
			}
		});

	}

	@Override
	public void onRefresh() {
		// Clearing list before the request makes the page-one response replace the topics instead
		// of appending to them.
		page = 1;
		lv.setPullRefreshEnable(true);
		list.clear();
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}

	private void notifyData() {
		// On page 1 the topic adapter is set again, replacing the empty-state adapter; later pages
		// only notify it of the appended rows.
		if (list.size() == 0) {
			lv.setAdapter(new NullDataAdapter(context));
		} else {
			if (page == 1) {
				lv.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void stopPull() {
		lv.stopRefresh();
		lv.setRefreshTime(new Date().toLocaleString());
		lv.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 88 returns the topic opened at mPosition. A returned bean replaces that
		// entry, and no bean removes it.
		if (resultCode == 88) {
			MyCircleCenterDetailBean t = data.getParcelableExtra("bean");
			if (t != null) {
				list.remove(mPosition);
				list.add(mPosition, t);
			} else {
				list.remove(mPosition);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only an unrepeated back press is handled and consumed; every other key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			setBack();
			result = true;
		}
		return result;
	}

	private void setBack() {
		finish();
		// Leaves the title background fully opaque, undoing any fade alpha set by
		// setTitleTraslate.
		titleLayout.getBackground().setAlpha(255);
	}

}
