/*
 * Holds one ProgressDialog for the whole app. showProgress reuses it when it already shows over
 * the same activity and otherwise dismisses it and opens a new one. setProgress updates the text
 * or opens the dialog over the activity ScreenManager reports as current. cancelProgress dismisses
 * it and drops the reference.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belnetro.shangpinhealth.doctor.utils.ScreenManager;

/**
 * The one progress dialog of the app. setProgress changes its text, and shows it over the current
 * screen when none is showing.
 */
public class ProgressManager {

	private static ProgressManager instance;
	private ProgressDialog dialog;

	private ProgressManager() {
	}

	public static synchronized ProgressManager getInstance() {
		if (instance == null) {
			instance = new ProgressManager();
		}
		return instance;
	}

	public void showProgress(Context context, String msg, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
		// A dialog needs a running activity window; other contexts and finishing activities get
		// none.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			// The dialog's own context can be a themed wrapper of the activity, so the owner
			// activity is compared as well.
			if (dialog.getContext() == context || dialog.getOwnerActivity() == context) {
				dialog.setMessage(msg);
				dialog.setCancelable(cancelable);
				dialog.setOnCancelListener(cancelListener);
				return;
			}
			// A dialog showing over another screen is closed before one is opened over this one.
			cancelProgress();
		}
		dialog = new ProgressDialog(context);
		dialog.setOwnerActivity((Activity) context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}

	public void setProgress(String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.setMessage(msg);
		} else {
			// Opened without a cancel listener and not cancelable.
			showProgress(ScreenManager.getScreenManager().currentActivity(), msg, null, false);
		}
	}

	public void cancelProgress() {
		if (dialog != null) {
			// dismiss can throw when the owning window is already gone; the reference is dropped
			// either way.
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}

}
