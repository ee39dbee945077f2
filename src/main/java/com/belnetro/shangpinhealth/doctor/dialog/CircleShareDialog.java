/*
 * Offers four share targets in a full-width dialog at the bottom of the screen. After a share
 * completes, it reports it to a points endpoint and bumps an optional counter. A click records the
 * target's code in thirdpartyType, builds ShareSDK parameters from the topic bean, attaches
 * platformActionListener, starts the share and dismisses the dialog. onComplete calls sendShared,
 * which reads thirdpartyType at that moment, so the field must still hold the code of the share
 * that finished. Errors and cancellations send no report.
 */
package com.belnetro.shangpinhealth.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.CircleTopicDetailShareBean;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class CircleShareDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private LinearLayout dialog_qq;
	private LinearLayout dialog_sina;
	private LinearLayout dialog_weixin;
	private LinearLayout dialog_weixin_friend;
	/**
	 * Supplies the share text, title, link, image, token and topic id.
	 */
	private CircleTopicDetailShareBean shareBean;
	/**
	 * Optional counter label. Only the three-argument constructor sets it, and it goes up by one
	 * when the server accepts a report.
	 */
	private TextView textView;
	/**
	 * Code of the last clicked target: 1 QQ, 2 Sina Weibo, 3 WeChat Moments, 4 WeChat.
	 */
	private int thirdpartyType;

	public CircleShareDialog(Context context, CircleTopicDetailShareBean shareBean) {
		super(context, R.style.SampleTheme_Light);
		this.context = context;
		this.shareBean=shareBean;
		
	}
	
	public CircleShareDialog(Context context, CircleTopicDetailShareBean shareBean,TextView textView) {
		super(context, R.style.SampleTheme_Light);
		this.context = context;
		this.shareBean=shareBean;
		this.textView=textView;
		
	}

	/**
	 * One listener serves all four targets, and only onComplete does anything.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
		}
		
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			sendShared();
		}
		
		@Override
		public void onCancel(Platform platform, int i) {
		}
	};

	/**
	 * Posts the bean's token, the topic id as sourceId, the current thirdpartyType and a fixed
	 * shareType of 4 to the share-success endpoint.
	 */
	private void sendShared() {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", shareBean.getTokenId());
		params.put("sourceId", shareBean.getTopicId());
		params.put("thirdpartyType", thirdpartyType);
		params.put("shareType", 4);
		httpManager.post("http://203.0.113.10/shangpin/common/jifen/shareSuccess.do", params,
				new HttpResponseHandler(context, false,httpManager) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						// Only error code "10000" counts as accepted. Any other code leaves both
						// the toast and the counter untouched.
						if ("10000"
								.equals(JsonParseUtil.getErrorCode(response))) {
							ToastUtil.showShortToast(context, "分享成功！");
							if(textView!=null){
								// Parses the label as an integer and writes back that value plus
								// one, so "12" becomes "13". A non-numeric label makes parseInt
								// throw NumberFormatException.
								textView.setText(Integer.parseInt(textView.getText().toString())+1+"");
							}
						}
					}
					
					@Override
					public void onFailure(int statusCode, String code, String response,String msg) {
						super.onFailure(statusCode, code, response, msg);
					}
				});
	}

	private void assignViews() {
		dialog_qq = (LinearLayout) findViewById(R.id.dialog_qq);
		dialog_qq.setOnClickListener(this);
		dialog_sina = (LinearLayout) findViewById(R.id.dialog_sina);
		dialog_sina.setOnClickListener(this);
		dialog_weixin_friend = (LinearLayout) findViewById(R.id.dialog_weixin_friend);
		dialog_weixin_friend.setOnClickListener(this);
		dialog_weixin = (LinearLayout) findViewById(R.id.dialog_weixin);
		dialog_weixin.setOnClickListener(this);
	}

	private void initDialog() {
		Window dialogWindow = getWindow();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Anchored at the bottom of the screen rather than centered.
		dialogWindow.setGravity(Gravity.BOTTOM);
		p.width = d.getWidth(); // 宽度为屏幕宽度
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
		dialogWindow.setAttributes(p);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invite_share);
		assignViews();
		initDialog();
	}

	@Override
	public void onClick(View v) {
		Platform platform;
		Platform.ShareParams shareParams;
		switch (v.getId()) {
		// QQ and Sina Weibo get text, title, link, title link and image, with no explicit share
		// type.
		case R.id.dialog_qq:
			thirdpartyType=1;
			shareParams = new Platform.ShareParams();
			shareParams.setText(shareBean.getShareLinkText());
			shareParams.setTitle(shareBean.getShareTitle());
			shareParams.setUrl(shareBean.getShareUrl());
			shareParams.setTitleUrl(shareBean.getShareUrl());
			shareParams.setImageUrl(shareBean.getShareImageUrl());
			platform = ShareSDK.getPlatform(context, QQ.NAME);
			if (platformActionListener != null) {
				platform.setPlatformActionListener(platformActionListener);
			}
			platform.share(shareParams);
			dismiss();
			break;
		case R.id.dialog_sina:
			thirdpartyType=2;
			shareParams = new Platform.ShareParams();
			shareParams.setText(shareBean.getShareLinkText());
			shareParams.setTitle(shareBean.getShareTitle());
			shareParams.setUrl(shareBean.getShareUrl());
			shareParams.setTitleUrl(shareBean.getShareUrl());
			shareParams.setImageUrl(shareBean.getShareImageUrl());
			platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			if (platformActionListener != null) {
				platform.setPlatformActionListener(platformActionListener);
			}
			platform.share(shareParams);
			dismiss();
			break;
		// Both WeChat targets set the share type to Platform.SHARE_WEBPAGE. Moments reports code 3
		// and the WeChat chat target reports code 4.
		case R.id.dialog_weixin_friend:
			thirdpartyType=3;
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setText(shareBean.getShareLinkText());
			sp.setTitle(shareBean.getShareTitle());
			sp.setUrl(shareBean.getShareUrl());
			sp.setTitleUrl(shareBean.getShareUrl());
			sp.setImageUrl(shareBean.getShareImageUrl());
			// 执行图文分享
			Platform weixin = ShareSDK.getPlatform(context, WechatMoments.NAME);
			if (platformActionListener != null) {
				weixin.setPlatformActionListener(platformActionListener);
			}
			weixin.share(sp);
			dismiss();
			break;
		case R.id.dialog_weixin:
			thirdpartyType=4;
			Platform.ShareParams sp1 = new Platform.ShareParams();
			sp1.setShareType(Platform.SHARE_WEBPAGE);
			sp1.setText(shareBean.getShareLinkText());
			sp1.setTitle(shareBean.getShareTitle());
			sp1.setUrl(shareBean.getShareUrl());
			sp1.setImageUrl(shareBean.getShareImageUrl());
			sp1.setTitleUrl(shareBean.getShareUrl());
			// 执行图文分享
			Platform weixin1 = ShareSDK.getPlatform(context, Wechat.NAME);
			if (platformActionListener != null) {
				weixin1.setPlatformActionListener(platformActionListener);
			}
			weixin1.share(sp1);
			dismiss();
			break;
		}
	}
	

	/**
	 * Empty, and not called anywhere in this class.
	 */
	public void onCommitBtnClick(String day, String hour, String minute) {
	}

}
