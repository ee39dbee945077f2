/*
 * Reads and writes single values in the private preferences file named app, one getter and setter
 * pair per type. Every write uses commit, which saves to disk on the calling thread before
 * returning, and its success flag is discarded.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;

public class SPUtil {
	public static final String WELCOME = "WELCOME";
	public static final String USER_AGENT = "ua";
	private static final String SPNAME = "app";

	public static void setSPString(Context context, String key, String value) {
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/**
	 * Missing keys read as an empty string, 0, 0 or false, the same as stored defaults; reading a
	 * key saved as another type throws ClassCastException.
	 */
	public static String getSPString(Context context, String key) {
		return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static int getSPInt(Context context, String key) {
		return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.getInt(key, 0);
	}

	public static void setSPInt(Context context, String key, int value) {
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	public static long getSPLong(Context context, String key) {
		return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.getLong(key, 0);
	}

	public static void setSPLong(Context context, String key, long value) {
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
				.putLong(key, value).commit();
	}

	public static boolean getSPBoolean(Context context, String key) {
		return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}

	public static void setSPBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * @param context
	 * @description 删除数据
	 */
	public static void removeSP(Context context, String key) {
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.edit().remove(key).commit();
	}

	/**
	 * @param context
	 * @description 清空所有缓存数据
	 */
	public static void clearSP(Context context) {
		// Clears only the app file; other preferences files, such as appcookies, are untouched.
		context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}
}
