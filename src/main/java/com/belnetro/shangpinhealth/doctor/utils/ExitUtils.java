/*
 * Implements press-twice-to-exit. A first call shows a toast and opens a 3-second window, and a
 * second call within it clears the image loader's memory cache, pops every activity tracked by
 * ScreenManager and ends the process with System.exit(0).
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;

import com.belnetro.shangpinhealth.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连击退出
 * 
 */
public class ExitUtils {
	private ExitUtils() {
		super();
	}

	private Context context;
	private boolean isWaitingExit;

	private Timer mTimer;

	private static ExitUtils mInstance;

	public static synchronized ExitUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ExitUtils();
		}
		return mInstance;
	}
	
	private void exitLogic(){
		ImageLoader.getInstance().clearMemoryCache();
		ScreenManager.getScreenManager().popAllActivity();
		System.exit(0);
	}

	public void exit(Context context) {
		if (isWaitingExit) {
			isWaitingExit = false;
			// finish all activity
			this.exitLogic();
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		} else {
			ToastUtil.showShortToast(context, context.getString(R.string.press_back_again));
			isWaitingExit = true;
			if (mTimer == null) {
				mTimer = new Timer();
			}
			// This runs on the Timer's background thread, and the same Timer is reused for later
			// first presses.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					isWaitingExit = false;
				}
			}, 3000);
		}
	}
}
