/*
 * Reads the screen height in pixels from the current display metrics.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;

public class ScreenUtils {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
