/*
 * Bottom share dialog for a general ShareBean. When a share completes, it reports it to the points
 * endpoint and broadcasts "update_pointstate". Share parameters common to all targets are built
 * once per click before the switch. The platform code sent to the server is derived from the
 * finished platform's name in onComplete rather than stored in a field, so each report carries the
 * code of the platform that actually finished. The user token comes from AccountInfo, not from the
 * bean.
 */
package com.belnetro.shangpinhealth.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class ShareDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private ShareBean shareBean;

	public ShareDialog(Context context, ShareBean shareBean) {
		super(context, R.style.SampleTheme_Light);
		this.context = context;
		this.shareBean = shareBean;
	}

	/**
	 * onComplete maps the platform name to the code sent: QQ 1, Sina Weibo 2, WeChat Moments 3,
	 * WeChat 4. Any other name sends nothing.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			// A failed share is only printed; no report is sent.
			throwable.printStackTrace();
		}

		@Override
		public void onComplete(Platform platform, int i,
				HashMap<String, Object> hashMap) {
			if (platform.getName().equals(QQ.NAME)) {
				sendShared(1);
			} else if (platform.getName().equals(SinaWeibo.NAME)) {
				sendShared(2);
			} else if (platform.getName().equals(WechatMoments.NAME)) {
				sendShared(3);
			} else if (platform.getName().equals(Wechat.NAME)) {
				sendShared(4);
			}
		}

		@Override
		public void onCancel(Platform platform, int i) {
		}
	};

	private void assignViews() {
		findViewById(R.id.dialog_qq).setOnClickListener(this);
		findViewById(R.id.dialog_sina).setOnClickListener(this);
		findViewById(R.id.dialog_weixin_friend).setOnClickListener(this);
		findViewById(R.id.dialog_weixin).setOnClickListener(this);
	}

	private void initDialog() {
		Window dialogWindow = getWindow();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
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

	/**
	 * Posts the stored account token, the bean's share type and source id, and the platform code
	 * to the share-success endpoint.
	 */
	private void sendShared(final int type) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("shareType", shareBean.getShareType());
		params.put("sourceId", shareBean.getSourceId());
		params.put("thirdpartyType", type);
		httpManager.post("http://203.0.113.10/shangpin/common/jifen/shareSuccess.do", params,
				new HttpResponseHandler(context, false,httpManager) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						// On error code "10000", shows a toast and broadcasts the
						// "update_pointstate" action; other codes do neither.
						if ("10000"
								.equals(JsonParseUtil.getErrorCode(response))) {
							ToastUtil.showShortToast(context, "分享成功！");
							context.sendBroadcast(new Intent("update_pointstate"));
						}
					}
					
					@Override
					public void onFailure(int statusCode, String code, String response,String msg) {
						super.onFailure(statusCode, code, response, msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		Platform platform;
		// A fresh parameter set is built on every click, so settings made for one target never
		// carry over to the next.
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setTitle(shareBean.getTitle());
		shareParams.setText(shareBean.getText());
		shareParams.setUrl(shareBean.getUrl());
		shareParams.setImageUrl(shareBean.getImageUrl());
		switch (v.getId()) {
		case R.id.dialog_qq:
			// QQ and Sina Weibo also get the link as their title URL.
			shareParams.setTitleUrl(shareBean.getUrl());
			platform = ShareSDK.getPlatform(context, QQ.NAME);
			platform.setPlatformActionListener(platformActionListener);
			platform.share(shareParams);
			dismiss();
			break;
		case R.id.dialog_sina:
			shareParams.setTitleUrl(shareBean.getUrl());
			platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			platform.setPlatformActionListener(platformActionListener);
			platform.share(shareParams);
			dismiss();
			break;
		case R.id.dialog_weixin_friend:
			// Both WeChat targets use share type 4 and get no title URL.
			shareParams.setShareType(4);
			platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
			platform.setPlatformActionListener(platformActionListener);
			platform.share(shareParams);
			dismiss();
			break;
		case R.id.dialog_weixin:
			shareParams.setShareType(4);
			platform = ShareSDK.getPlatform(context, Wechat.NAME);
			platform.setPlatformActionListener(platformActionListener);
			platform.share(shareParams);
			dismiss();
			break;
		}
	}
}
