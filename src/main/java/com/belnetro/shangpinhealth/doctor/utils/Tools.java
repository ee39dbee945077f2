/*
 * Groups static helpers for text checks, number and date formatting, device and app info, keyboard
 * and settings, and input behaviour of widgets. The text helpers build on isEmpty and isNullData,
 * so a "null" coming from JSON shows as blank or 0.00. The date helpers parse and write through
 * getFormat1's yyyy-MM-dd pattern.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Tools {

	/**
	 * One DisplayMetrics shared by all callers of getDM and overwritten on each call.
	 */
	private static DisplayMetrics dm;

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null, "" and "null" (as optString gives for a JSON null) count as no data.
	 */
	public static boolean isNullData(String str) {
		// Trimmed and case-insensitive, so " NULL " counts as no data too.
		return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
	}

	public static String formateNullData(String str) {
		return isNullData(str) ? "" : str;
	}

	/**
	 * Shows a count as a badge: hidden for 0, "99+" above 99.
	 */
	public static void formateNewsNum(int num, TextView textView) {
		// Example: 0 hides the badge, 5 shows 5, 120 shows 99+.
		if (num <= 0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(num > 99 ? "99+" : String.valueOf(num));
		}
	}

	public static String formateRate(String rate) {
		return formatMoney(rate);
	}

	public static String formatMoney(String money) {
		// "null" or blank gives 0.00 and "3" gives 3.00. Text that is not a number, such as "abc",
		// comes back unchanged.
		if (isNullData(money)) {
			return "0.00";
		}
		try {
			return new DecimalFormat("0.00").format(Double.parseDouble(money));
		} catch (NumberFormatException e) {
			return money;
		}
	}

	public static void closeKeyboard(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the given view's window token, so the view should belong to the window that shows
		// the keyboard.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static DisplayMetrics getDM(Context context) {
		if (dm == null) {
			dm = new DisplayMetrics();
		}
		dm.setTo(context.getResources().getDisplayMetrics());
		return dm;
	}

	public static View getRootView(Activity activity) {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public static String getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName is null when the manifest sets none; "" is returned then and when the
			// package lookup fails.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getAppVersionNameCodeEX(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void toSystemSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Picks a date and writes it as yyyy-MM-dd into the view; starts from the date it shows.
	 */
	public static void showDateDialog(final TextView textView, Context context) {
		Calendar calendar = Calendar.getInstance();
		// On a parse failure the dialog starts from today.
		try {
			calendar.setTime(getFormat1().parse(textView.getText().toString()));
		} catch (Exception e) {
			// not a date yet: start from today
		}
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// DatePicker months are 0-based, hence month + 1 in the text.
				textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public static String myPercent(int y, int z) {
		if (z == 0) {
			return "0%";
		}
		// Widening to long keeps y * 100 from overflowing int. Division truncates, so 1 of 3 gives
		// 33%.
		return (int) ((long) y * 100 / z) + "%";
	}

	/**
	 * The folder sub (ending with "/") in the app's cache folder, created when missing.
	 */
	public static String getCacheDir(Context context, String sub) {
		// sub is appended after "/". The folder is created when missing, and the path is returned
		// whatever mkdirs reports.
		String dir = context.getCacheDir().getAbsolutePath() + "/" + sub;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * Keeps at most two digits after the decimal point.
	 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Cutting at the point's index plus 3 keeps two decimals, so "1.234" becomes
				// "1.23". setText calls this watcher again, but the shortened text no longer
				// matches, which ends the recursion.
				if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
					text = text.substring(0, text.indexOf(".") + 3);
					editText.setText(text);
					editText.setSelection(text.length());
				}
				// A leading point gets a 0: ".5" becomes "0.5" with the cursor after "0.".
				if (text.startsWith(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(2);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public static void changeCheckbox(CheckBox checkBox) {
		checkBox.setChecked(!checkBox.isChecked());
	}

	/**
	 * Toggles the box; the label is blue while checked.
	 */
	public static void changeCheckboxStatu(CheckBox checkBox, TextView textView) {
		changeCheckbox(checkBox);
		// The color is read after toggling, so it matches the new state.
		textView.setTextColor(textView.getResources().getColor(checkBox.isChecked() ? R.color.blue : R.color.main_text_color));
	}

	public static boolean isChinese(String str) {
		// Accepts only characters in U+4E00–U+9FA5 plus the middle dot; null or empty gives false.
		return !TextUtils.isEmpty(str) && str.matches("[\\u4e00-\\u9fa5·]+");
	}

	/**
	 * Body mass index from weight (kg) and height (cm), one decimal.
	 */
	public static String getWeightNum(int weight, int height) {
		if (height <= 0) {
			return "";
		}
		// BMI is kg divided by metres squared: 70 kg at 175 cm gives 70 / 3.0625 = 22.857, shown
		// as 22.9.
		double meter = height / 100.0;
		return new DecimalFormat("0.0").format(weight / (meter * meter));
	}

	public static SimpleDateFormat getFormat1() {
		// A new SimpleDateFormat on each call, because an instance holds parse state and cannot be
		// shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	public static SimpleDateFormat getFormat2() {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
	}

	public static SimpleDateFormat getFormat3() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	}
}
