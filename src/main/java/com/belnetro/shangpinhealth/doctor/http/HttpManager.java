/*
 * Wraps one AsyncHttpClient so that screens can send POST, GET, PUT or DELETE calls and get the
 * results through an HttpResponseHandler. Each call goes through request(), which rewrites the
 * server address, sets a fresh user agent, checks the network and logs the call. It then sends the
 * call with a library handler that passes each callback on to the caller's handler. The isCanceled
 * flag is shared by every call made through one instance: it mutes all their later callbacks until
 * the next request() clears it. Success and failure bodies are read as JSON to handle session
 * expiry, show error dialogs and report codes and messages.
 */
package com.belnetro.shangpinhealth.doctor.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.MCookieManager;
import com.belnetro.shangpinhealth.doctor.utils.MLog;
import com.belnetro.shangpinhealth.doctor.utils.SPUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.DialogManage;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
	private final String TAG = "HttpUtil";

	/**
	 * Thirty seconds, given to the client in milliseconds when it is built.
	 */
	private final int HTTP_TIMEOUT = 1000 * 30;

	/**
	 * The byte passed to request() chooses both the logged method name and the client call; any
	 * other value logs a null name and sends nothing.
	 */
	private static final byte POST = 0;
	private static final byte GET = 1;
	private static final byte DELETE = 2;
	private static final byte PUT = 3;

	private AsyncHttpClient client = null;
	private boolean isCanceled = false;
	/**
	 * The Activity or Fragment kept here is only returned by the getters; request() takes its
	 * Context from the response handler instead.
	 */
	private Activity activity;

	public Fragment getFragment() {
		return fragment;
	}

	public Activity getActivity() {
		return activity;
	}

	private Fragment fragment;

	public HttpManager() {
		init();
	}

	public HttpManager(Activity activity) {
		init();
		this.activity = activity;
	}

	public HttpManager(Fragment fragment) {
		init();
		this.fragment = fragment;
	}

	/**
	 * Every constructor runs this first, so each instance has its own client with the timeout set.
	 */
	private void init() {
		client = new AsyncHttpClient();
		client.setTimeout(HTTP_TIMEOUT);
	}

	public AsyncHttpClient getClient() {
		return client;

	}

	/**
	 * 取消http请求，所有请求相应都不会再执行方法
	 */
	public void cancel() {
		isCanceled = true;
	}

	/**
	 * 激活http请求，允许
	 */
	public void active() {
		isCanceled = false;
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	/**
	 * 需要解析响应结果的请求
	 */
	public void post(String url, RequestParams params, HttpResponseHandler responseHandler) {
		request(POST, true, url, params, responseHandler);
	}

	public void get(String url, RequestParams params, HttpResponseHandler responseHandler) {
		request(GET, true, url, params, responseHandler);
	}

	public void put(String url, RequestParams params, HttpResponseHandler responseHandler) {
		request(PUT, true, url, params, responseHandler);
	}

	public void delete(String url, RequestParams params, HttpResponseHandler responseHandler) {
		request(DELETE, true, url, params, responseHandler);
	}

	/**
	 * The system property "shangpin.server" (e.g. http://127.0.0.1:8080) replaces scheme://host[:port] of every
	 * request URL and image URL; without it the code's address stands.
	 */
	public static String serverUrl(String fixedUrl) {
		return System.getProperty("shangpin.server") == null ? fixedUrl : fixedUrl.replaceFirst("^[A-Za-z]+://[^/]*", System.getProperty("shangpin.server"));
	}

	public void request(final byte method, final boolean needDealResponse, final String fixedUrl, RequestParams params, final HttpResponseHandler responseHandler) {
		final String url = serverUrl(fixedUrl);
		// Without a handler or a Context nothing is sent and no callback runs, because dialogs,
		// strings and the network check all need that Context.
		if (responseHandler == null || responseHandler.getContext() == null) {
			return;
		}

		final Context context = responseHandler.getContext();
		String ua = setUserAgent(context);// 每次在请求的时候都重新获取一下
		client.setUserAgent(ua);
		// This clears a cancel() made earlier on this instance, so callbacks of older calls that
		// are still running are heard again as well.
		active();
		// When the device is offline, checkNetWork has already called onFailure and onFinish, so
		// the call is not sent.
		if (checkNetWork(url, responseHandler)) {
			return;
		}

		String methodName = null;
		switch (method) {
			case POST:
				methodName = "POST";
				break;
			case GET:
				methodName = "GET";
				break;
			case DELETE:
				methodName = "DELETE";
				break;
			case PUT:
				methodName = "PUT";
				break;
		}
		MLog.i(TAG, "Method =" + methodName);
		MLog.i(TAG, "Request url=" + url);
		if (params == null) {
			MLog.i(TAG, "Request Params=");
		} else {
			MLog.i(TAG, "Request Params=" + params.toString());
		}

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// Each callback below checks the shared flag first; when it is set, the callback
				// only hides the global progress indicator and the caller's handler hears nothing.
				if (isCanceled) {
					MLog.d(TAG, "onStart but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.d(TAG, "onStart");
				responseHandler.onStart();
			};

			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (isCanceled) {
					MLog.d(TAG, "onSuccess but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.d(TAG, "onSuccess statusCode\u951b\ufffd" + statusCode);
				// A null body is turned into an empty array so that the String conversion below
				// cannot fail.
				if (responseBody == null || responseBody.length == 0) {
					responseBody = new byte[0];
				}
				String response = new String(responseBody);
				MLog.i(TAG, "response=" + response);
				if (responseHandler.getContext() instanceof Activity) {
					Activity topActivity = (Activity) responseHandler.getContext();
					// Error code "10007" in the body ends the success path with a login dialog;
					// this check is made only when the handler's Context is an Activity.
					if ("10007".equals(JsonParseUtil.getErrorCode(response))) {
						Global.showLoginDialog(context);
						return;
					}
				}

				if (!needDealResponse) {
					responseHandler.onSuccess(response);
				} else {
					// With a response class set, the handler gets two onSuccess calls: first the
					// object parsed by Gson, then the raw string.
					if (responseHandler.getResponseClass() != null) {
						Object obj = new Gson().fromJson(response, responseHandler.getResponseClass());
						responseHandler.onSuccess(obj);
					}
					responseHandler.onSuccess(response);
				}
			};

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (isCanceled) {
					MLog.d(TAG, "onFailure but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.i(TAG, "onFailure statusCode=" + statusCode);
				if (responseBody == null || responseBody.length == 0) {
					responseBody = new byte[0];
				}
				String message = new String(responseBody);
				MLog.i(TAG, "onFailure message=" + message);
				if (error != null) {
					error.printStackTrace();
				}

				// Status 0 means no HTTP reply came back. If the network is now gone, the offline
				// path reports the failure. Otherwise the code goes on to the general failure
				// handling below.
				if (statusCode == 0) {
					if (error != null && error instanceof SocketTimeoutException) {
						statusCode = 0;
					}
					if (checkNetWork(url, responseHandler)) {
						return;
					}
				} else if (statusCode == 401) {// AUTH_FAILED
					if (context instanceof MainActivity) {
						MLog.e(TAG, "401 auth failed" + ",url=" + url + " params=" + (params == null ? "" : params.toString()));
						String alertMessage = null;
						if (!TextUtils.isEmpty(message)) {
							try {
								JSONObject jo = new JSONObject(message);
								alertMessage = jo.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						showAuthFailed((Activity) context, alertMessage);
					} else {
						logout(context);
					}
					return;
				} else {
					// An HTML page (one with a head element) is taken as a server error page: a
					// generic dialog is shown and onFailure is not called.
					if (!TextUtils.isEmpty(message) && message.contains("<head>") && message.contains("</head>")) {
						showErrorDialog(context.getString(R.string.server_error_message), responseHandler);
						return;
					}
				}

				if (!needDealResponse) {
					responseHandler.onFailure(statusCode, null, null, message);
				} else {
					// An empty body gives a generic dialog, and onFailure still gets the status
					// code with null code and message.
					if (Tools.isEmpty(message)) {
						showErrorDialog(context.getString(R.string.server_error_message), responseHandler);
						responseHandler.onFailure(statusCode, null, null, message);
					} else {
						String msg = null;
						String codeString = null;
						String errors = null;
						// A body without "message" leaves msg null; getString throws when
						// "code" is missing.
						try {
							JSONObject jsonObject = new JSONObject(message);
							msg = jsonObject.optString("message", null);
							codeString = jsonObject.getString("code");
							if (jsonObject.has("errors")) {
								errors = jsonObject.getString("errors");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// The dialog text is chosen in this order: the first "message" in the
						// "errors" array, then the top-level "message", then the raw body. For
						// example, {"code":"E1","message":"bad","errors":[{"message":"name
						// required"}]} shows "name required", while onFailure gets "E1" and "bad".
						if (!TextUtils.isEmpty(errors)) {
							try {
								JSONArray jsons = new JSONArray(errors);
								if (jsons.length() > 0) {
									JSONObject jobject = jsons.getJSONObject(0);
									String error_message = jobject.getString("message");
									showErrorDialog(error_message, responseHandler);
								} else {
									showErrorDialog(!TextUtils.isEmpty(msg) ? msg : message, responseHandler);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showErrorDialog(!TextUtils.isEmpty(msg) ? msg : message, responseHandler);
							}
						} else {
							showErrorDialog(!TextUtils.isEmpty(msg) ? msg : message, responseHandler);
						}
						responseHandler.onFailure(statusCode, codeString, msg, message);
					}

				}

			};

			@Override
			public void onCancel() {
				if (isCanceled) {
					MLog.d(TAG, "onCancel but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.d(TAG, "onCancel");
				responseHandler.onCancel();
			};

			@Override
			public void onRetry(int retryNo) {
				if (isCanceled) {
					MLog.d(TAG, "onRetry but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.d(TAG, "onRetry");
				responseHandler.onRetry(retryNo);
			};

			@Override
			public void onFinish() {
				if (isCanceled) {
					MLog.d(TAG, "onFinish but is canceled.");
					ProgressManager.getInstance().cancelProgress();
					return;
				}
				MLog.d(TAG, "onFinish");
				responseHandler.onFinish();
			};
		};
		switch (method) {
			case POST:
				client.post(url, params, handler);
				break;
			case GET:
				client.get(url, params, handler);
				break;
			case DELETE:
				// DELETE is sent with the URL alone, so any params given to delete() are only
				// logged.
				client.delete(url, handler);
				break;
			case PUT:
				client.put(url, params, handler);
				break;
		}

	}

	private void showErrorDialog(String msg, HttpResponseHandler responseHandler) {
		// Nothing is shown for an empty message or a Context that is not an Activity, because the
		// dialog needs an Activity window.
		if (!TextUtils.isEmpty(msg) && (responseHandler.getContext() instanceof Activity)) {
			DialogManage.showErrorDialog((Activity) responseHandler.getContext(), msg, null);
		}
	}

	/**
	 * Returns true when the handler has a Context and the device is offline. In that case it calls
	 * onFailure with status 0 and all strings null, then onFinish, and on an Activity it shows a
	 * dialog whose button opens the system settings.
	 */
	private boolean checkNetWork(String url, HttpResponseHandler responseHandler) {
		boolean isNoNetwork = false;
		if (responseHandler != null && responseHandler.getContext() != null && !Tools.isNetworkConnected(responseHandler.getContext())) {
			String message = responseHandler.getContext().getResources().getString(R.string.no_network);
			responseHandler.onFailure(0, null, null, null);
			responseHandler.onFinish();
			final Context context = responseHandler.getContext();
			if (context instanceof Activity) {
				DialogManage.AlertBtnClickListener listener = new DialogManage.AlertBtnClickListener() {

					@Override
					public void cancelClick(boolean cancel) {

					}

					@Override
					public void buttonClick(boolean click) {
						Tools.toSystemSetting(context);
					}
				};
				DialogManage.showErrorDialog((Activity) context, message, listener);
			}
			isNoNetwork = true;
		}
		return isNoNetwork;
	}

	/**
	 * All requests made through the factory are cancelled before the cookies and stored login data
	 * are cleared.
	 */
	public static void logout(Context context) {
		HttpManagerFactory.getInstance().cancelAllRequests();
		clearLoiginCache(context);
	}

	public static void clearLoiginCache(Context context) {
		MCookieManager.getInstance().clearCookies(context);
		LoginUserInfo.getInstance(context).clearLoginInfo();
	}

	/**
	 * The session is cleared at once, before the alert is shown; pressing its button runs logout()
	 * again, so requests started in the meantime are cancelled too.
	 */
	public static void showAuthFailed(final Activity activity, String message) {
		if (TextUtils.isEmpty(message)) {
			message = activity.getString(R.string.auth_failed);
		}
		HttpManagerFactory.getInstance().cancelAllRequests();
		clearLoiginCache(activity);

		DialogManage.AlertBtnClickListener clk = new DialogManage.AlertBtnClickListener() {

			@Override
			public void cancelClick(boolean cancel) {

			}

			@Override
			public void buttonClick(boolean click) {
				HttpManager.logout(activity);
			}
		};
		DialogManage.showAlertDialogSingleButton(Tools.getRootView(activity), R.string.error, message, clk);
	}

	/**
	 * Reads back the value that setUserAgent last stored under "ua".
	 */
	private String getUserAgent(Context context) {
		String userAgent = SPUtil.getSPString(context, "ua");
		MLog.i("useragent", userAgent);
		return userAgent;
	}

	/**
	 * Builds "Shangpin Doctor;<app version>;<device model>;<OS release>", for example "Shangpin
	 * Doctor;1.2;Pixel;9", and stores it under "ua" before it returns it for the client.
	 */
	private String setUserAgent(Context context) {
		StringBuilder userAgent = new StringBuilder();
		userAgent.append("Shangpin Doctor");
		userAgent.append(";");
		userAgent.append(Tools.getAppVersionName(context));
		userAgent.append(";");
		userAgent.append(android.os.Build.MODEL);
		userAgent.append(";");
		userAgent.append(android.os.Build.VERSION.RELEASE);
		SPUtil.setSPString(context, "ua", userAgent.toString());
		System.out.println(userAgent.toString());
		return userAgent.toString();
	}

}
