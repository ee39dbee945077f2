/*
 * Feeds a row of seven day cells, each with a weekday label and a date, from two parallel string
 * arrays. The first cell shows "今天" (today) in place of its weekday when that weekday matches
 * todayWeek; the other six show their labels as given. bulidData swaps in new arrays for the same
 * seven cells.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

public class DateAdapter extends BaseAdapter {
	private Context context;

	/**
	 * These seven-slot arrays are replaced by the constructor arguments, so their length is
	 * whatever the caller passes; both need at least seven entries because getCount is fixed at 7.
	 */
	private String weeks[] = new String[7];//星期
	private String dates[] = new String[7];//日期
	/**
	 * Uses 1 for Sunday through 7 for Saturday, the same order as the DAY_OF_WEEK values of
	 * java.util.Calendar.
	 */
	private int todayWeek;// 当前星期

	public DateAdapter(Context context, String[] weeks, String[] dates,
			int todayWeek) {
		this.context = context;
		this.weeks = weeks;
		this.dates = dates;
		this.todayWeek = todayWeek;
	}

	/**
	 * Replaces both arrays but does not call notifyDataSetChanged, so the caller must call it for
	 * visible cells to show the new values.
	 */
	public void bulidData(String weeks[], String[] dates) {
		this.weeks = weeks;
		this.dates = dates;
	}

	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewHolder holder;
		if (convertView == null) {

			holder = new ListViewHolder();
			convertView = View.inflate(context, R.layout.select_time_item,
					null);
			holder.week = (TextView) convertView.findViewById(R.id.date_title);
			holder.date = (TextView) convertView.findViewById(R.id.date_text);
			convertView.setTag(holder);

		} else {
			holder = (ListViewHolder) convertView.getTag();
		}

		// Only position 0 is checked against today, so the current day is labelled today only when
		// it is the first cell; cases 1 to 6 all set the same two texts.
		switch (position) {
		case 0:
			// 是否今天标记
			if (isToday(weeks[position])) {
				holder.week.setText("今天");
			} else {
				holder.week.setText(weeks[position]);
			}
			holder.date.setText(dates[position]);
			break;
		case 1:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;
		case 2:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;
		case 3:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;
		case 4:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;
		case 5:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;
		case 6:
			holder.week.setText(weeks[position]);
			holder.date.setText(dates[position]);
			break;

		}

		return convertView;
	}

	/**
	 * 判断是否是该日期为今天
	 * 
	 * @param weekday
	 */
	private boolean isToday(String weekday) {
		String todayWeekString = "";
		// Example: todayWeek 3 gives "周二" (Tuesday), so a first cell labelled "周二" shows "今天";
		// values outside 1 to 7 pick no day name.
		switch (todayWeek) {
		case 1:
			todayWeekString = "周日";
			break;
		case 2:
			todayWeekString = "周一";
			break;
		case 3:
			todayWeekString = "周二";
			break;
		case 4:
			todayWeekString = "周三";
			break;
		case 5:
			todayWeekString = "周四";
			break;
		case 6:
			todayWeekString = "周五";
			break;
		case 7:
			todayWeekString = "周六";
			break;
		}

		if (weekday.equals(todayWeekString)) {
			return true;
		} else {
			return false;
		}

	}

	static class ListViewHolder {
		TextView week;
		TextView date;
	}
}
