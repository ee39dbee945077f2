/*
 * Static helpers that convert between Date objects, epoch values and date strings in fixed
 * patterns, and shift a date by a number of days with a Chinese weekday label. Each method builds
 * its own SimpleDateFormat or Calendar on every call, so no state is shared between calls.
 * addPeriodDate(String, int) relies on strToDate to parse its input.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/*
	 * 将时间转换为字符
	 */
	public static String DateToStr(Date date) {
		// Minute precision: seconds are dropped, so StrToDate reads back the same minute, not the
		// exact instant.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String str = format.format(date);
		return str;
	}

	/*
	 * 将字符转换为时间
	 */
	public static Date StrToDate(String str) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			// On text that doesn't match the pattern, the error is printed and null is returned.
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getDateToString(String milSecond) {
		String date = "";
		if (milSecond != null && !milSecond.isEmpty() && !milSecond.equals("null")) {
			String format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// The input is taken as seconds: appending "000" multiplies it by 1000, so "1500"
			// becomes 1500000 ms. Non-digit text makes Long.valueOf throw NumberFormatException.
			date =sdf.format(new Date(Long.valueOf( milSecond + "000")));
		}
		return date;
	}
	
	public static String getDateToString(long milSecond) {
		String format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(milSecond));
	}
	
	public static String StringData() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

		// Pads both parts to two digits: month 3 and day 7 give "03-07".
		StringBuilder strForwardDate = new StringBuilder().append(mMonth < 10 ? "0" + mMonth : mMonth).append(mDay < 10 ? "-0" + mDay : "-" + mDay);
		return strForwardDate.toString();
	}
	
	public static String addPeriodDate(String strDate, int dateType) {
		String weeks = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = strToDate(strDate);
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// Calendar is lenient by default, so day 30 plus 3 in a 31-day month rolls over to day 2
		// of the next month.
		int day = c.get(Calendar.DAY_OF_MONTH) + dateType;
		c.set(Calendar.DAY_OF_MONTH, day);

		int week = c.get(Calendar.DAY_OF_WEEK);

		switch (week) {
		case 1:
			weeks = "周日";
			break;
		case 2:
			weeks = "周一";
			break;
		case 3:
			weeks = "周二";
			break;
		case 4:
			weeks = "周三";
			break;
		case 5:
			weeks = "周四";
			break;
		case 6:
			weeks = "周五";
			break;
		case 7:
			weeks = "周六";
			break;
		default:
			break;
		}
		String dateStr = sdf.format(c.getTime());
		// The result looks like "yyyy-MM-dd@周三".
		return dateStr + "@" + weeks;
	}

	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date strtodate = null;
		try {
			strtodate = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strtodate;
	}
	
	public static String addPeriodDate(int dateType) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();

		int day = c.get(Calendar.DAY_OF_MONTH) + dateType;
		c.set(Calendar.DAY_OF_MONTH, day);

		String dateStr = sdf.format(c.getTime());
		return dateStr;
	}

}
