/*
 * Converts dip values to pixels for the current screen density.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;

public class Dip2px {

	public static float dip2px(Context context, float dipValue) {
		// The added 0.5 makes a later cast to int round instead of truncate: 10 dip at density
		// 0.75 gives 8.0, so 8 rather than 7.
		return dipValue * context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
