/*
 * Static helpers convert between Date objects, formatted strings and epoch-millisecond values.
 * Instance methods build a seven-day window from a per-instance Calendar. Both getWeekDay
 * overloads move that Calendar forward one day at a time, filling cal with "MM月dd日" labels, weeks
 * with DAY_OF_WEEK values and lastTime with the final day; getWeeks, getLastTime and getTodayWeek
 * then read these. Because the Calendar stays advanced, the calls depend on order: a second
 * getWeekDay() starts where the previous window ended.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    //显示日期
    public String[] cal = new String[7];
    //显示日期
    public String[] weekDay1 = new String[7];

    /**
     * Set only by the no-argument getWeekDay; the String overload leaves it unchanged.
     */
    private String headTime = "";
    private String lastTime = "";

    // 使用Calendar类的子类
    private Calendar c = Calendar.getInstance();
    /**
     * Stays all zeros until a getWeekDay call fills it, and getWeeks maps 0 to "周六" through its
     * default branch.
     */
    private int[] weeks = new int[7];

    public static String DateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str = format.format(date);
        return str;
    }

    public static String DateToStr2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(date);
        return str;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". Text in any other shape is logged and returns null, so
     * callers must handle null.
     */
    public static Date getDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date ret = null;
        try {
            ret = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns true when curTime is equal to or later than ruleTime, compared to the millisecond.
     */
    public static boolean compareDate(Date curTime, Date ruleTime) {
        boolean ret = false;
        long time1 = curTime.getTime();
        long time2 = ruleTime.getTime();
        if (time1 >= time2) {
            ret = true;
        } else if (time1 < time2) {
            ret = false;
        }
        return ret;
    }

    public static Date StrToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The string is read as epoch milliseconds and formatted to the minute in the default time
     * zone. Null, empty or the literal text "null" returns ""; non-numeric text throws
     * NumberFormatException.
     */
    public static String getDateToString(String seconds) {
        String s = "";
        if (seconds != null && !seconds.isEmpty() && !seconds.equals("null")) {
            String format = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            s = sdf.format(new Date(Long.parseLong(seconds)));
        }
        return s;
    }

    /**
     * Also takes epoch milliseconds, but formats only the date part.
     */
    public static String getDateToString(long seconds) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds));
    }

    /**
     * headTime records the calendar's current day before the loop, and the loop adds a day before
     * each read, so the seven entries are the seven days that follow. substring(3) drops the "yy-"
     * prefix of the 8-character "yy-MM-dd" text, keeping "MM-dd"; substring(5) drops the "yyyy年"
     * prefix, keeping "MM月dd日".
     */
    public String[] getWeekDay() {
        String[] weekDay = new String[7];
        Date todyDate = c.getTime();
        //yyyy 大写表示年
        //MM 大写表示月
        //dd 小写表示日
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
        SimpleDateFormat formata = new SimpleDateFormat("yyyy年MM月dd日");
        String headTime = formatter.format(todyDate);
        this.headTime = headTime;

        for (int j = 0; j < 7; j++) {
            c.add(Calendar.DATE, 1);
            Date date = c.getTime();
            String dateString = formatter.format(date).substring(3);
            weekDay[j] = dateString;
            weeks[j] = c.get(Calendar.DAY_OF_WEEK);
            cal[j] = formata.format(date).substring(5);
            if (j == 6) {
                lastTime = formatter.format(date);
            }

        }
        return weekDay;
    }

    // 根据星期序号获取周几
    private String getWeek(int week) {
        // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday; 7 and any value outside 1–6 give "周六".
        String name;
        switch (week) {
            case 1:
                name = "周日";
                break;
            case 2:
                name = "周一";
                break;
            case 3:
                name = "周二";
                break;
            case 4:
                name = "周三";
                break;
            case 5:
                name = "周四";
                break;
            case 6:
                name = "周五";
                break;
            default:
                name = "周六";
                break;
        }
        return name;
    }

    public String[] getWeeks() {
        int size = weeks.length;
        String[] week = new String[7];
        for (int i = 0; i < size; i++) {
            String daywWwek = getWeek(weeks[i]);
            week[i] = daywWwek;
        }
        return week;
    }

    /**
     * Parses time as "yy-MM-dd", moves the calendar to that day, and then fills weekDay1 with the
     * seven days that follow it. If parsing fails, the calendar and arrays are left unchanged and
     * the previous weekDay1 contents are returned.
     */
    public String[] getWeekDay(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
        SimpleDateFormat formata = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            c.setTime(formatter.parse(time));
            for (int j = 0; j < 7; j++) {
                c.add(Calendar.DATE, 1);
                Date date = c.getTime();
                String dateString = formatter.format(date).substring(3);
                weekDay1[j] = dateString;
                weeks[j] = c.get(Calendar.DAY_OF_WEEK);
                cal[j] = formata.format(date).substring(5);
                if (j == 6) {
                    lastTime = formatter.format(date);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekDay1;
    }

    /**
     * 开始日期
     *
     * @return
     */
    public String getHeadTime() {
        return headTime;
    }

    /**
     * 末尾日期
     *
     * @return
     */
    public String getLastTime() {
        return lastTime;
    }

    /**
     * 获取日历当前日期是星期几（Calendar.DAY_OF_WEEK）
     *
     * @return
     */
    public int getTodayWeek() {
        // Reflects wherever the calendar currently stands, so after a getWeekDay call it is the
        // last day of the window rather than today.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取日历当前年份
     *
     * @return
     */
    public int getYear() {
        return c.get(Calendar.YEAR);
    }

}
