/*
 * Shows a centered date picker dialog with year, month and day wheels built from fixed label
 * arrays. On confirm, it hands the chosen labels to onCommitBtnClick. onCreate inflates the
 * layout, binds the views, sizes the window, and then loads each picker with indices 0 to length-1
 * over its labels. On commit, the day index is clamped to the chosen month's real length, so a
 * date such as 31 February is never reported.
 */
package com.belnetro.shangpinhealth.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.belnetro.shangpinhealth.doctor.R;

public class ChoseDateDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private Button btnCancle;
	private Button btnCommit;
	private NumberPicker pickerYear;
	private NumberPicker pickerMonth;
	private NumberPicker pickerDay;
	
	/**
	 * Picker index i shows month[i]. Index 0 is January, which matches the zero-based month field
	 * that GregorianCalendar takes in onClick.
	 */
	static final String[] month = new String[] { "01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月" };
	/**
	 * Year labels run from 1900年 at index 0 to 2016年 at the last index. onClick recovers the year
	 * number from the first four characters of a label.
	 */
	static final String[] year = new String[] { "1900年","1901年","1902年","1903年","1904年","1905年","1906年","1907年","1908年","1909年","1910年","1911年","1912年","1913年","1914年","1915年","1916年","1917年","1918年","1919年","1920年","1921年","1922年"
		,"1923年"
		,"1924年"
		,"1925年"
		,"1926年"
		,"1927年"
		,"1928年"
		,"1929年"
		,"1930年"
		,"1931年"
		,"1932年"
		,"1933年"
		,"1934年"
		,"1935年"
		,"1936年"
		,"1937年"
		,"1938年"
		,"1939年"
		,"1940年"
		,"1941年","1942年","1943年","1944年","1945年","1946年","1947年","1948年","1949年","1950年","1951年"
		,"1952年","1953年","1954年","1955年","1956年","1957年","1958年","1959年","1960年","1961年","1962年"
		,"1963年","1964年","1965年","1966年","1967年","1968年","1969年","1970年","1971年","1972年","1973年"
		,"1974年","1975年","1976年","1977年","1978年","1979年","1980年","1981年","1982年","1983年","1984年"
		,"1985年","1986年","1987年","1988年","1989年","1990年","1991年","1992年","1993年","1994年","1995年"
		,"1996年","1997年","1998年","1999年","2000年","2001年","2002年","2003年","2004年","2005年","2006年"
		,"2007年","2008年","2009年","2010年","2011年","2012年","2013年","2014年","2015年","2016年"
			};
	
	/**
	 * Day labels 01号 to 31号, so index i means day i+1.
	 */
	static final String[] day = new String[] { "01号", "02号", "03号", "04号", "05号", "06号", "07号", "08号", "09号", "10号", "11号", "12号",
		"13号", "14号", "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号" };
	public ChoseDateDialog(Context context) {
		super(context, R.style.SampleTheme_Light);
		this.context = context;
	}

	
	private void assignViews() {
		btnCancle = (Button) findViewById(R.id.btn_cancle);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		// The year, month and day pickers are bound to the layout views with ids picker_day,
		// picker_hour and picker_minute respectively.
		pickerYear = (NumberPicker) findViewById(R.id.picker_day);
		pickerMonth = (NumberPicker) findViewById(R.id.picker_hour);
		pickerDay = (NumberPicker) findViewById(R.id.picker_minute);

	}

	private void initDialog() {
		Window dialogWindow = getWindow();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
		dialogWindow.setAttributes(p);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_picker);
		assignViews();
		initDialog();
		pickerYear.setMinValue(0);
		pickerYear.setDisplayedValues(year);
		pickerYear.setMaxValue(year.length-1);
		pickerYear.setEditTextEnabled(false);
		
		pickerMonth.setMinValue(0);
		pickerMonth.setDisplayedValues(month);
		pickerMonth.setMaxValue(month.length-1);
		pickerMonth.setEditTextEnabled(false);
		
		pickerDay.setMinValue(0);
		pickerDay.setDisplayedValues(day);
		pickerDay.setMaxValue(day.length-1);
		pickerDay.setEditTextEnabled(false);
		
		btnCancle.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			this.dismiss();
			break;
		case R.id.btn_commit:
			// Gets the number of days in the chosen month. For example, 2015年 with month index 1
			// gives February 2015, whose actual maximum is 28.
			int maxDay = new GregorianCalendar(Integer.parseInt(year[pickerYear.getValue()].substring(0, 4)),
					pickerMonth.getValue(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
			// With 28 days and 31号 picked (index 30), min(30, 27) gives 27, so 28号 is passed on.
			// The arguments are the year, month and day labels, in that order.
			onCommitBtnClick(year[pickerYear.getValue()], month[pickerMonth.getValue()], day[Math.min(pickerDay.getValue(), maxDay - 1)]);
			this.dismiss();
			break;
		}
	}

	
    /**
     * Does nothing here; a subclass overrides it to receive the year, month and day labels chosen
     * on commit.
     */
    public void onCommitBtnClick(String day,String hour,String minute){
    }
    
}
