/*
 * Keeps open activities on a process-wide stack held by a lazily created singleton, so the top one
 * can be read and all can be finished together.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the running activities (pushed in BaseActivity.onCreate, popped in onDestroy).
 */
public class ScreenManager {

	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Adds without checking for duplicates; popActivity removes only the first matching entry.
	 */
	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * Pops from the top down, finishing each activity not already finishing, and leaves the stack
	 * empty.
	 */
	public void popAllActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
