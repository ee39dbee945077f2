/*
 * Formats a millisecond timestamp in one of three styles. Any style other than 1 or 2 takes the
 * relative branch, which measures against the current clock and calendar.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExDateUtil {

	/**
	 * style 1: yyyy-MM-dd HH:mm; style 2: MM-dd HH:mm; style 3: relative to now (刚刚, x分钟前,
	 * x小时前, 昨天 HH:mm, then MM-dd HH:mm in this year, else yyyy-MM-dd).
	 */
	public static String getDateString(long time, int style) {
		Date date = new Date(time);
		switch (style) {
		case 1:
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
		case 2:
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		default:
			// Times less than a minute old, including future times, show 刚刚. Below an hour the
			// minutes are truncated, so 119 seconds shows 1分钟前.
			long diff = System.currentTimeMillis() - time;
			if (diff < 60 * 1000L) {
				return "刚刚";
			}
			if (diff < 60 * 60 * 1000L) {
				return diff / (60 * 1000L) + "分钟前";
			}
			// Older times go by calendar days. The same day gives whole hours (3.5 hours ago shows
			// 3小时前), and the previous day of the same year gives 昨天 with the time. A time on the
			// last day of the previous year counts as another year, not 昨天.
			Calendar now = Calendar.getInstance();
			Calendar then = Calendar.getInstance();
			then.setTime(date);
			boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
			int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (sameYear && dayDiff == 0) {
				return diff / (60 * 60 * 1000L) + "小时前";
			}
			if (sameYear && dayDiff == 1) {
				return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
			}
			if (sameYear) {
				return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
			}
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		}
	}
}
