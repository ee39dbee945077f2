package com.belnetro.shangpinhealth.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils2 {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Day of the week of a date "yyyy-MM-dd"; "" when it is no date.
	 */
	public static String getWeek(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()));
		} catch (ParseException e) {
			return "";
		}
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
