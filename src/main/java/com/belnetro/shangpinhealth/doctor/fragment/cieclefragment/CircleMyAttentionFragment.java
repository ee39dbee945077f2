/*
 * Shows a paged, pull-to-refresh list of topics from the my.do endpoint with type 6, not tied to a
 * community, plus a search button that opens the search screen with from=1. The root view and its
 * list are built once and kept in fields, so later onCreateView calls hand back the same view
 * without reloading. Each successful load also reads the nickname in basicInfo. Unless the
 * "isRemind" preference is set, that check can show a dialog that either stores the preference or
 * opens profile editing. Topic details are opened through the root fragment for a result, and
 * onActivityResult updates the entry at mPosition.
 */
package com.belnetro.shangpinhealth.doctor.fragment.cieclefragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleSearchActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleTopicDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMyAttentionFragment extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView lv;
	private List<MyCircleCenterDetailBean> list;
	private MyCircleCenterDetailAdapter adapter;
	/**
	 * A single placeholder adapter is kept and reattached whenever the list is empty.
	 */
	private NullDataAdapter nullDataAdapter;
	/**
	 * Cached root view; once set, onCreateView skips all setup and only detaches it from its old
	 * parent.
	 */
	private View view;
	/**
	 * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before each
	 * request.
	 */
	private int page = 1;
	/**
	 * List index of the topic last opened, read by onActivityResult.
	 */
	private int mPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// reuse the view built earlier, detached from its old parent
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater
					.inflate(R.layout.circle_myattention_fragment, null);
			view.findViewById(R.id.circle_myattention_search).setOnClickListener(this);
			lv = (XListView) view.findViewById(R.id.circle_myattention_lv);
			list = new ArrayList<MyCircleCenterDetailBean>();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					if (list.size() != 0) {
						// the list header takes position 0
						mPosition = position - 1;
						Intent intent = new Intent(getActivity(),
								CircleTopicDetailActivity.class);
						intent.putExtra("Topic", (Parcelable) list
								.get(mPosition));
						// The detail screen is started from the outermost ancestor fragment, not
						// from this nested one.
						getRootFragment().startActivityForResult(intent, 0);
					}
				}
			});
			// The adapter shares the list that the response handler appends to, and notifyData
			// attaches it once page 1 has topics.
			adapter = new MyCircleCenterDetailAdapter(getActivity(), list, 3);
			nullDataAdapter = new NullDataAdapter(getActivity());
			lv.setAdapter(nullDataAdapter);
			lv.setXListViewListener(this);
			lv.setRefreshTime(new Date().toLocaleString());
			lv.setPullRefreshEnable(true);
			lv.setPullLoadEnable(true);
			// Only the first creation fetches page 1; a reused view keeps the list already loaded.
			getTopicList();
		}
		return view;
	}

	@Override
	public void onResume() {
		// Nothing beyond the superclass call, so coming back to this screen does not reload
		// topics.
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_myattention_search:
			Intent intent = new Intent(getActivity(),
					CircleSearchActivity.class);
			// from=1 is passed as an extra to the search screen.
			intent.putExtra("from", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * An empty list shows the kept placeholder. On page 1 the real adapter is attached in its
	 * place, while later pages only notify it.
	 */
	private void notifyData() {
		if (list.size() == 0) {
			lv.setAdapter(nullDataAdapter);
		} else {
			if (page == 1) {
				lv.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void getTopicList() {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		// Type 6 with no communityId; the other paging parameters match the community lists.
		params.put("type", 6);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
		params.put("page", page);
		params.put("pageSize", 5);
		httpManager
				.post("http://203.0.113.10/shangpin/user/community/topic/my.do",
						params, new HttpResponseHandler(getActivity(), false,
								httpManager) {
							@Override
							public void onSuccess(String json) {
								super.onSuccess(json);
								// The indicators are stopped before parsing, so they also end on
								// an error code.
								stopPull();
								// Only error code "10000" is parsed; other codes just redraw the
								// current list.
								if ("10000".equals(JsonParseUtil
										.getErrorCode(json))) {
									try {
										JSONObject js = new JSONObject(json);
										JSONArray listarry = js.getJSONObject(
												"result").getJSONArray(
												"topicList");
										if (listarry.length() != 0) {
											for (int i = 0; i < listarry
													.length(); i++) {
												// Each array element goes back through its string
												// form into Gson and is appended after earlier
												// pages.
												MyCircleCenterDetailBean bean = new Gson()
														.fromJson(
																listarry.get(i)
																		.toString(),
																MyCircleCenterDetailBean.class);
												list.add(bean);
											}
										}
										// getJSONObject and getString throw when basicInfo or
										// nickname is missing. The catch then skips the hasNext
										// check, but the finally block still shows the topics
										// appended above.
										String nickname = js
												.getJSONObject("result")
												.getJSONObject("basicInfo")
												.getString("nickname");
										// The dialog is considered when the nickname equals either
										// of the two fixed strings or Tools.isEmpty accepts it,
										// and only while the fragment still has an activity.
										if (((nickname.equals("匿名") || Tools
												.isEmpty(nickname))
												|| nickname.equals("未设置"))
												&& getActivity() != null) {
											SharedPreferences spf = getActivity()
													.getSharedPreferences(
															"doctor", 0);
											// isRemind defaults to 0. This runs after every
											// successful page load, load-more included, so the
											// dialog can appear again until the preference is set
											// to 1.
											int isRemind = spf.getInt(
													"isRemind", 0);
											if (isRemind == 0) {
												show();
											}
										}
										int hasNext = js
												.optJSONObject("result")
												.optJSONObject("pagenation")
												.optInt("hasNext");
										// The opt calls read a missing hasNext as 0; a nonzero
										// value re-enables pull-to-load.
										if (hasNext != 0) {
											lv.setPullLoadEnable(true);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} finally {
										// The finally block redraws even after a JSONException, so
										// partly parsed pages still show.
										notifyData();
									}
								} else {
									notifyData();
								}
							}

							@Override
							public void onFailure(int statusCode, String code,
									String msg, String json) {
								super.onFailure(statusCode, code, msg, json);
								// Failure redraws the loaded list and stops both indicators.
								notifyData();
								stopPull();
							}
						});
	}

	/**
	 * Cancelable dialog. The positive button stores isRemind=1 in the "doctor" preferences so
	 * later loads skip it, the negative button opens MyInfoActivity2, and dismissing it leaves the
	 * preference at 0.
	 */
	private void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage("未设置圈子昵称，是否去设置？")
				.setCancelable(true)
				.setPositiveButton("不再提醒",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences spf = getActivity()
										.getSharedPreferences("doctor", 0);
								SharedPreferences.Editor ed = spf.edit();
								ed.putInt("isRemind", 1);
								// commit writes the preference synchronously before the click
								// handler returns.
								ed.commit();
							}
						})
				.setNegativeButton("去设置",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyInfoActivity2.launch(getActivity());
							}
						});
		builder.show();
	}

	private void stopPull() {
		// Stops both indicators and stamps the refresh time; the order of the calls does not
		// affect the result.
		lv.stopRefresh();
		lv.setRefreshTime(new Date().toLocaleString());
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		page = 1;
		lv.setPullRefreshEnable(true);
		list.clear();
		// Notifying right after clearing empties the visible rows while the new request runs.
		adapter.notifyDataSetChanged();
		getTopicList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getTopicList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 88 changes the list, using the index saved in mPosition at the last
		// tap.
		if (resultCode == 88) {
			MyCircleCenterDetailBean bean = data
					.getParcelableExtra("bean");
			if (bean != null) {
				// A returned follow flag of 0 clears the flag on every entry sharing the bean's
				// base id and keeps the entries. Any other flag replaces just the opened entry
				// with the returned bean.
				if (bean.getIsFollowed() == 0) {
					for (int i = 0; i < list.size(); i++) {
						if (bean.getBaseId() == list.get(i).getBaseId()) {
							list.get(i).setIsFollowed(0);
						}
					}
				} else {
					list.remove(mPosition);
					list.add(mPosition, bean);
				}
			} else {
				// A null bean removes the opened entry from the list.
				list.remove(mPosition);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	// topmost ancestor fragment, which receives the activity result
	private Fragment getRootFragment() {
		// The walk begins at the direct parent, so this fragment must be nested inside another
		// fragment; it then climbs until it reaches a fragment with no parent.
		Fragment fragment = this.getParentFragment();
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}
}
