/*
 * Shows one information item: onCreate reads the "type" and serialized "bean" extras, builds the
 * views, posts a detail request and asks for the first page of comments. The detail response opens
 * the returned URL in a WebView behind a progress dialog and posts a handler message that sets the
 * favourite checkbox from the response. Comments arrive five per page through getInfoCommentData,
 * driven by the XListView refresh and load-more callbacks, and are appended to commentData. Clicks
 * open a popup to submit a comment, toggle the favourite with rollback of the checkbox, or open a
 * share dialog. onStop saves the checkbox state.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.InformationDetailsAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.InformationDetailsCommentAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationCommentBean;
import com.belnetro.shangpinhealth.doctor.bean.InformationDetailsBean;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.CommonVideoView;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationDetailsActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ListView mListView;
	private XListView mCommentListView;
	private LinearLayout mWriteCommrnt;
	private CheckBox mSelecte;
	private WebView webView;
	private List<InformationZiXunBean> data = new ArrayList<InformationZiXunBean>();
	/**
	 * Rows for the description list, filled in initView with three identical placeholder entries.
	 */
	private List<InformationDetailsBean> mData = new ArrayList<InformationDetailsBean>();
	/**
	 * Comments accumulated across pages; each response appends to it and onRefresh clears it.
	 */
	private List<InformationCommentBean> commentData = new ArrayList<InformationCommentBean>();
	private InformationDetailsAdapter mAdapter;
	private InformationDetailsCommentAdapter mCommentAdapter;
	private Context context;
	/**
	 * Copy of the "type" extra, used only for the restart intent after a comment is posted; the
	 * requests read the extra again themselves.
	 */
	private String type;
	/**
	 * Never null after onCreate; getDetailsData later stores the page URL in it so the share
	 * dialog can use it.
	 */
	private InformationZiXunBean bean;
	/**
	 * Sent as infoId in every request, so it must be set before the first request.
	 */
	private String newsId;
	private TextView tv;
	/**
	 * Favourite flag from the detail response, "0" or "1", read by the handler.
	 */
	private String isFavorite;
	private SharedPreferences sharedPreferences;

	private CommonVideoView videoView;// 视频播放视图
	private LinearLayout mVideoShow;

	private TextView tv_num;
	private boolean isChecked = false;

	/**
	 * Current comment page, starting at 1; onLoadMore raises it and onRefresh resets it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_information_details);
		context = this;
		sharedPreferences=getSharedPreferences("doctor",Context.MODE_PRIVATE);
		type = getIntent().getStringExtra("type");
		bean = (InformationZiXunBean) getIntent().getSerializableExtra("bean");
		// Without a bean extra a placeholder with only title and summary is used, and newsId then
		// comes from that placeholder's getId.
		if (bean == null) {
			bean = new InformationZiXunBean();
			bean.setZixunTitle("上品专医");
			bean.setSummary("上品专医");
		}
		newsId=bean.getId();
		initView();
		getSharedPreferences("status",Context.MODE_PRIVATE);
		getDetailsData();
		sleep();
		tv.setVisibility(View.VISIBLE);
		// page is 1 here, so page + "" sends "1".
		getInfoCommentData("http://203.0.113.1/shangpin/common/info/getInfoCommentList.do", page + "");
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("详情");
		setRightImage(R.drawable.nav_icon_share);
		setRightClickListener(this);
	}

	/**
	 * 创建睡眠两秒的线程（未启动）
	 */
	public void sleep() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.tv);
		mListView = (ListView) findViewById(R.id.information_listview_description);
		mCommentListView = (XListView) findViewById(R.id.information_listview_comment);
		// Pull-up loading starts enabled; each comment response re-enables or disables it from
		// hasNext.
		mCommentListView.setPullLoadEnable(true);
		mCommentListView.setXListViewListener(this);
		mWriteCommrnt = (LinearLayout) findViewById(R.id.information_details_write_comment);
		mWriteCommrnt.setOnClickListener(this);
		mSelecte = (CheckBox) findViewById(R.id.selete_checked);
		mSelecte.setOnClickListener(this);

		mVideoShow = (LinearLayout) findViewById(R.id.ll_video_show);
		videoView = (CommonVideoView) findViewById(R.id.common_videoView);
		// The video section shows only when the "video" extra equals "0"; a missing extra gives
		// null, which takes the GONE branch.
		if ("0".equals(getIntent().getStringExtra("video"))) {
			mVideoShow.setVisibility(View.VISIBLE);
			videoView.start("你的服务器视频地址");
		} else {
			mVideoShow.setVisibility(View.GONE);
		}
		tv_num = (TextView) findViewById(R.id.tv_num);

		for (int i = 0; i < 3; i++) {
			InformationDetailsBean model = new InformationDetailsBean();
			model.setItemImage(R.drawable.information_test);
			model.setItemContent("有好吃的也不告诉我有好吃的也不告诉我有好吃的也不告诉我");
			mData.add(model);

		}
		mAdapter = new InformationDetailsAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		// The height is fixed after the adapter is set because the measurement reads rows from the
		// adapter.
		setListViewHeightBasedOnChildren(mListView);
	}

	/**
	 * Called from the detail response with the page URL; getDetailsData creates the progress
	 * dialog right after this returns, and onPageFinished dismisses that dialog when the page
	 * completes.
	 */
	public void openWebView(String url) {
		webView = (WebView) findViewById(R.id.wb_info_details);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);// 开启DOM storage API 功能
		settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，我设的是8M
		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(appCacheDir);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置webview的缓存策略
		// This is the last cache mode set, so it is the one in effect: a cached copy is used when
		// present, otherwise the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);// 开启DOM storage

		webView.requestFocus();
		webView.getSettings().setSupportZoom(true); // 可以缩放
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPad; U; CPU OS 4_2_1 like Mac OS X; zh-cn) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8C148 Safari/6533.18.5");
		webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具

		final WebChromeClient m_chromeClient = new WebChromeClient() {
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// For example, a need of 4 MB raises the quota to 8 MB.
				quotaUpdater.updateQuota(spaceNeeded * 2); // 扩大2倍

			}
		};
		webView.setWebChromeClient(m_chromeClient);
		if (webView != null) {

			webView.setWebViewClient(new WebViewClient() {

				// 页面加载结束的时候调用这里的方法
				@Override
				public void onPageFinished(WebView view, String url) {
					dialog.dismiss();
					isLoad = true;
				}

			});

			webView.loadUrl(url);

		}
	}

	// 重新计算ListView
	public void setListViewHeightBasedOnChildren(ListView lv) {
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, lv);
			// A spec of 0 is UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Example: three rows of 200 px with a 2 px divider give 600 + 2 × 2 = 604 px.
		params.height = totalHeight + (lv.getDividerHeight())
				* (listAdapter.getCount() - 1);
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		lv.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.information_details_write_comment:
			// A new popup and a new confirm listener are built on every click.
			View popWindow = getLayoutInflater().inflate(
					R.layout.activity_write_comment, null);
			final PopupWindow popupWindow = new PopupWindow(popWindow,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A background drawable is set so the outside-touch setting can dismiss the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			// Resizes the popup when the keyboard opens, so the input stays visible.
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			popupWindow.showAtLocation(
					(View) InformationDetailsActivity.this.findViewById(android.R.id.content),
					Gravity.BOTTOM, 0, 0);
			popupWindow.showAsDropDown(v);

			final EditText commentContent = (EditText) popWindow
					.findViewById(R.id.et_write_comment);

			popWindow.findViewById(R.id.write_comment_sure)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Log.i("assssssasasas=", commentContent.getText()
									.toString());
							// Only the exact empty string is rejected, and the popup stays open;
							// text made only of spaces is sent.
							if(commentContent.getText() .toString().equals("")){
								Toast.makeText(InformationDetailsActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
							}else{
								pushCommentData(
									"http://203.0.113.1/shangpin/common/info/submitInfoComment.do",
									commentContent.getText().toString());
								// The popup closes as soon as the request is posted, without
								// waiting for the reply.
								if (popupWindow.isShowing()) {
									popupWindow.dismiss();// 关闭
								}
							}

						}
					});

			break;
		case R.id.selete_checked:
			// The checkbox has already toggled when the click arrives, so checked sends action "1"
			// and unchecked sends "0".
			if(mSelecte.isChecked()){
				collectOrCancelCollect("1");
			}else{
				collectOrCancelCollect("0");
			}
			break;
		case R.id.title_right_layout:
			if (bean != null) {
				ShareBean shareBean = new ShareBean();
				shareBean.setText(bean.getSummary());
				shareBean.setTitle(bean.getZixunTitle());
				// Holds the URL from the detail response once it has loaded, otherwise whatever
				// the passed bean carried.
				shareBean.setUrl(bean.getWebsite());

				shareBean.setImageUrl(bean.getZixunImage());
				shareBean.setSourceId(bean.getId());
				shareBean.setShareType(3);
				ShareDialog dialog = new ShareDialog(context, shareBean);
				dialog.show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences.Editor edit=getSharedPreferences("status",
				Context.MODE_PRIVATE).edit();
		if(mSelecte.isChecked()){
			isChecked=true;
			edit.putBoolean("isCollect", isChecked);
		}else{
			isChecked=false;
			edit.putBoolean("isCollect", isChecked);
		}
		edit.commit();
	}


	/**
	 * pageSize carries the page number; count is fixed at 5 per page.
	 */
	public void getInfoCommentData(String url, String pageSize) {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		map.put("type", getIntent().getStringExtra("type"));
		map.put("infoId", newsId);
		map.put("page", pageSize);
		map.put("count", "5");
		HttpResponseHandler responseHandler = new HttpResponseHandler(context,
				false, manager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject result = jsonObject.getJSONObject("result");
					JSONArray commentList = result.getJSONArray("commentList");
					for (int i = 0; i < commentList.length(); i++) {
						// A comment entry missing one of the four fields is skipped on its own,
						// and the rest of the page is kept.
						try {
							InformationCommentBean model = new InformationCommentBean();
							JSONObject object = commentList.getJSONObject(i);
							object.getString("actualName");
							String name = object.getString("actualName");
							String time = object.getString("commentDate");
							String content = object.getString("content");
							String headUrl = object.getString("headUrl");
							model.setName(name);
							model.setTime(time);
							model.setContent(content);
							model.setHeadUrl(headUrl);
							commentData.add(model);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Shows how many comments have been loaded so far, not a server total: two
					// full pages give "10".
					tv_num.setText(commentData.size() + "");
					mCommentListView.stopRefresh();
					mCommentListView.stopLoadMore();
					// The adapter is rebuilt over the same list on every response, so the view
					// shows every page loaded so far.
					mCommentAdapter = new InformationDetailsCommentAdapter(
							InformationDetailsActivity.this, commentData);
					mCommentListView.setAdapter(mCommentAdapter);
					// Any hasNext other than 1 turns pull-up loading off, so onLoadMore stops
					// firing.
					int hasNext = result.getJSONObject("pagenation").getInt(
							"hasNext");
					if (hasNext == 1) {
						mCommentListView.setPullLoadEnable(true);
					} else {
						mCommentListView.setPullLoadEnable(false);
					}
					mCommentListView.invalidateViews();
					mCommentListView.invalidate();
					// The nested list is resized after each page so the new rows are not clipped.
					setListViewHeightBasedOnChildren(mCommentListView);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				// Stops the spinners; page keeps the value onLoadMore or onRefresh set.
				mCommentListView.stopRefresh();
				mCommentListView.stopLoadMore();
			}

		};

		manager.post(url, map, responseHandler);
	}

	public void pushCommentData(String url, String content) {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		// Sends the token from AccountInfo with the item's type and id so the comment is linked to
		// the signed-in account and this item.
		map.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		map.put("type", getIntent().getStringExtra("type"));
		map.put("infoId", newsId);
		map.put("content", content);
		HttpResponseHandler responseHandler = new HttpResponseHandler(context,
				false, manager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					String code = jsonObject.optString("code");
					// Only code "10000" shows the success toast and restarts the page; any other
					// code leaves the screen unchanged.
					if ("10000".equals(code)) {
						Toast.makeText(InformationDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						InformationDetailsActivity.this.finish();
						// The new instance gets only "type" and "bean", so its "video" extra is
						// null and the video section stays hidden; its onCreate reloads the
						// comments from page 1.
						Intent intent = new Intent(InformationDetailsActivity.this, InformationDetailsActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("bean", bean);
						startActivity(intent);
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

		manager.post(url, map, responseHandler);
	}
	/**
	 * action is "1" to add the favourite and "0" to remove it; on any outcome other than code
	 * "10000", including bad JSON or a failed request, the checkbox is set back to the state
	 * before the click.
	 */
	public void collectOrCancelCollect(final String action) {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map = new RequestParams();
		map.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		map.put("type", getIntent().getStringExtra("type"));
		map.put("infoId", newsId);
		map.put("action", action);
		HttpResponseHandler responseHandler = new HttpResponseHandler(context,
				false, manager) {

			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					if ("10000".equals(jsonObject.optString("code"))) {
						// The toast text depends on action: "1" shows the added message and "0"
						// the removed one.
						Toast.makeText(InformationDetailsActivity.this,
								"1".equals(action) ? "收藏成功" : "取消收藏",
								Toast.LENGTH_SHORT).show();
					} else {
						// Example: a failed add (action "1") sets the checkbox back to unchecked.
						mSelecte.setChecked(!"1".equals(action));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mSelecte.setChecked(!"1".equals(action));
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				// Only a failed request shows the network notice; a non-matching code just resets
				// the checkbox.
				Global.showNetWorrry(InformationDetailsActivity.this.context);
				mSelecte.setChecked(!"1".equals(action));
			}

		};

		manager.post("http://203.0.113.1/shangpin/common/info/editFavoriteInfo.do", map, responseHandler);
	}

	public void getDetailsData() {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		// The detail request carries the token, the item id and its type.
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("infoId", newsId);
		params.put("type", getIntent().getStringExtra("type"));
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				context, false, manager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					JSONObject jsonObject1 = new JSONObject(
							jsonObject.toString());
					// If result or url is missing, the JSONException skips everything after it: no
					// page, no dialog and no favourite state.
					String url = jsonObject1.getJSONObject("result").getString(
							"url");
					openWebView(url);
					// The dialog is assigned before the page can finish, so onPageFinished finds
					// it set.
					dialog = ProgressDialog.show(
							InformationDetailsActivity.this, null,
							"页面加载中，请等待...");
					webView.reload();
					isFavorite = jsonObject1.getJSONObject("result").getString(
							"isFavorite");
					// The what value is not read; handleMessage updates the checkbox from
					// isFavorite.
					handler.sendEmptyMessage(0);
					// Stored so a later share uses the loaded page URL.
					bean.setWebsite(url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				Toast.makeText(InformationDetailsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

		};
		manager.post("http://203.0.113.1/shangpin/common/info/getInfoDetail.do", params, httpResponseHandler);
	}

	/**
	 * Created in getDetailsData and dismissed by onPageFinished.
	 */
	private ProgressDialog dialog = null;
	private boolean isLoad = false;
	/**
	 * Built during field setup on the main thread, so messages are handled there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Any value other than "0" or "1" leaves the checkbox as it is; setChecked fires no
			// click, so this sends no favourite request.
			if ("0".equals(isFavorite)) {
				mSelecte.setChecked(false);
			} else if ("1".equals(isFavorite)) {
				mSelecte.setChecked(true);
			}
			isLoad = true;
			return true;
		}
	});

	@Override
	public void onRefresh() {
		// Starts over at page 1; commentData is cleared so the refreshed page is not added after
		// the earlier ones, provided the reply comes after this method returns.
		page = 1;
		getInfoCommentData("http://203.0.113.1/shangpin/common/info/getInfoCommentList.do", page + "");
		mCommentListView.setPullLoadEnable(true);
		commentData.clear();
	}

	@Override
	public void onLoadMore() {
		// Caps paging at page 10: from page 9 it loads page 10, and later pulls only stop the
		// spinner, so at five per page this loads at most 50 comments.
		if (page < 10) {
			page += 1;
			getInfoCommentData("http://203.0.113.1/shangpin/common/info/getInfoCommentList.do", page + "");
		} else {
			mCommentListView.stopLoadMore();
		}
	}

}
