/*
 * Wraps View.postOnAnimation, which exists only from API level 16, so callers can reach it through
 * a class marked for that level.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
