/*
 * Registers the app with the WeChat SDK and sends a payment request built from an order number and
 * an amount. The API handle is static and shared: pay registers it lazily when regist_WeiXinPay
 * has not run yet. When sendReq reports failure, the code here shows a toast and sends the
 * Global.WXPAY_CANCEL broadcast itself.
 */
package com.belnetro.shangpinhealth.doctor.wxapi;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.config.Global;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册 app id，发起支付请求。
 * 支付结果由微信回调后以广播 wxpay_success / wxpay_cancel / wxpay_error 通知；
 * 请求没能交给微信时提示并直接广播 wxpay_cancel。
 */
public class WeiXinPayMethod {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Shared by every call; stays null until regist_WeiXinPay runs.
	 */
	private static IWXAPI msgApi;

	public static void regist_WeiXinPay(Context context) {
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(APP_ID);
	}

	/**
	 * @param orderNo 订单号
	 * @param totalFee 金额(分)
	 */
	public static void pay(Context context, String orderNo, String totalFee) {
		// Lazy registration lets pay work without an earlier regist_WeiXinPay call.
		if (msgApi == null) {
			regist_WeiXinPay(context);
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = orderNo;
		req.packageValue = "Sign=WXPay";
		// The nonce is the two strings joined, e.g. order "A1" with fee "100" gives "A1100".
		req.nonceStr = orderNo + totalFee;
		// Seconds since the epoch, as a decimal string.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// On a false return, the cancel path below runs at once instead of waiting for a
		// broadcast.
		if (!msgApi.sendReq(req)) {
			Toast.makeText(context, "未能调起微信，支付已取消", Toast.LENGTH_SHORT).show();
			context.sendBroadcast(new Intent(Global.WXPAY_CANCEL));
		}
	}
}
