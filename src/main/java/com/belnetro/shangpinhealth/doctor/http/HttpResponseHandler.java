/*
 * Carries the callbacks of one request and ties a shared progress dialog to its lifetime when
 * showProgress is set. onStart opens the dialog through ProgressManager, and onFailure, onCancel
 * and onFinish close it, while onSuccess leaves it open. The success and retry hooks are empty so
 * subclasses override only what they need. Subclasses that override a closing callback, as
 * BitmapUtils does with onFailure, call super so the dialog still closes.
 */
package com.belnetro.shangpinhealth.doctor.http;

import android.content.Context;
import android.content.DialogInterface;

import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;

/**
 * Callbacks of one request made through HttpManager. With showProgress a progress dialog is shown
 * from onStart until onFinish or onFailure; cancelling the dialog cancels the manager's requests.
 */
public class HttpResponseHandler {

	private Context context;
	private boolean showProgress;
	private HttpManager manager;
	private Class<?> responseClass;

	public HttpResponseHandler(Context context, boolean showProgress, HttpManager manager) {
		this.context = context;
		this.showProgress = showProgress;
		this.manager = manager;
	}

	public Context getContext() {
		return context;
	}

	public Class<?> getResponseClass() {
		return responseClass;
	}

	public void setResponseClass(Class<?> responseClass) {
		this.responseClass = responseClass;
	}

	public void onStart() {
		if (showProgress) {
			ProgressManager.getInstance().showProgress(context, "正在加载", new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// With a null manager, cancelling the dialog cancels no request.
					if (manager != null) {
						manager.cancel();
					}
				}
			}, true);
		}
	}

	public void onSuccess(Object obj) {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(int statusCode, String code, String message, String content) {
		if (showProgress) {
			ProgressManager.getInstance().cancelProgress();
		}
	}

	public void onCancel() {
		if (showProgress) {
			ProgressManager.getInstance().cancelProgress();
		}
	}

	public void onRetry(int retryNo) {
	}

	public void onFinish() {
		if (showProgress) {
			ProgressManager.getInstance().cancelProgress();
		}
	}
}
