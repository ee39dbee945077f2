/*
 * Shows a date popup of three wheels whose indices map to values by offsets. The year is 1900 plus
 * the index, up to the current year. The month index 0–11 matches Calendar's months, and the day
 * is the index plus 1. The day wheel's adapter is rebuilt whenever the year or month changes, so
 * it offers that month's day count. 确定 writes the three values back into the field; the cancel
 * button only dismisses.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belnetro.shangpinhealth.doctor.R;

import java.util.Calendar;
import java.util.Locale;

import hong.specialEffects.wheel.OnWheelChangedListener;
import hong.specialEffects.wheel.WheelAdapter;
import hong.specialEffects.wheel.WheelView;

/**
 * Popup with year / month / day wheels; "确定" writes the date as yyyy-MM-dd into the field. It
 * starts at the date the field holds, else at 1980-01-01.
 */
public class SelectBirthday extends PopupWindow {

	private static final int MIN_YEAR = 1900;

	private final EditText target;
	private final WheelView wvYear;
	private final WheelView wvMonth;
	private final WheelView wvDay;
	private final int maxYear;

	public SelectBirthday(Activity activity, EditText target) {
		super(activity);
		this.target = target;
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_birthday, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setAnimationStyle(R.style.AnimBottom);

		wvYear = (WheelView) view.findViewById(R.id.wv_year);
		wvMonth = (WheelView) view.findViewById(R.id.wv_month);
		wvDay = (WheelView) view.findViewById(R.id.wv_day);
		// The year wheel ends at the current year, so later years cannot be picked.
		maxYear = Calendar.getInstance().get(Calendar.YEAR);

		Calendar start = Calendar.getInstance();
		start.set(1980, Calendar.JANUARY, 1);
		// A parse failure leaves the 1980-01-01 start; only text that getFormat1 can parse moves
		// the wheels.
		try {
			start.setTime(Tools.getFormat1().parse(target.getText().toString()));
		} catch (Exception e) {
			// the field holds no date yet
		}
		wvYear.setAdapter(new RangeAdapter(MIN_YEAR, maxYear, "年"));
		wvMonth.setAdapter(new RangeAdapter(1, 12, "月"));
		// Example: 1985-07-20 sets year index 85 and month index 6 (Calendar months start at 0),
		// then day index 19.
		wvYear.setCurrentItem(start.get(Calendar.YEAR) - MIN_YEAR);
		wvMonth.setCurrentItem(start.get(Calendar.MONTH));
		// Must run after year and month are placed and before the day is set, because the new day
		// adapter bounds the day index.
		updateDays();
		wvDay.setCurrentItem(start.get(Calendar.DAY_OF_MONTH) - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Listeners go only on year and month and are attached after the initial positions; the
		// day wheel needs no rebuild of its own.
		wvYear.addChangingListener(listener);
		wvMonth.addChangingListener(listener);

		((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((Button) view.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: year index 85, month index 1 and day index 27 write 1985-02-28.
				SelectBirthday.this.target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d",
						MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1));
				dismiss();
			}
		});
	}

	/**
	 * Takes the actual maximum day of the selected month: 2000-02 gives 29, 1900-02 gives 28.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		wvDay.setAdapter(new RangeAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
	}

	/**
	 * Shows the consecutive numbers min to max, each followed by the unit.
	 */
	private static class RangeAdapter implements WheelAdapter {
		private final int min;
		private final int max;
		private final String unit;

		RangeAdapter(int min, int max, String unit) {
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return (min + index) + unit;
		}

		@Override
		public int getMaximumLength() {
			// Width of the widest label, e.g. max 12 with "月" gives 3.
			return String.valueOf(max).length() + unit.length();
		}
	}
}
