/*
 * Shows a centred dialog 80% of the screen wide, with hour and minute pickers whose values index
 * two shared tables of zero-padded labels. Commit passes the chosen labels to onCommitBtnClick,
 * which does nothing until overridden, and then closes the dialog.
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
import android.widget.NumberPicker;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * Hour and minute picker. onCommitBtnClick gets two-digit numbers, e.g. ("08", "30").
 */
public class ChoseTimeDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private Button btnCancle;
	private Button btnCommit;
	private NumberPicker pickerHour;
	private NumberPicker pickerMinute;

	/**
	 * Index i holds the label for picker value i, so each picker's range 0..length-1 maps straight
	 * onto these tables, which the static block fills once for all dialogs.
	 */
	static final String[] hour = new String[24];
	static final String[] minute = new String[60];
	static {
		for (int i = 0; i < hour.length; i++) {
			// "%02d" pads to two digits, so 7 becomes "07".
			hour[i] = String.format("%02d", i);
		}
		for (int i = 0; i < minute.length; i++) {
			minute[i] = String.format("%02d", i);
		}
	}

	public ChoseTimeDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	private void assignViews() {
		btnCancle = (Button) findViewById(R.id.btn_cancle);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		pickerHour = (NumberPicker) findViewById(R.id.picker_hour);
		pickerMinute = (NumberPicker) findViewById(R.id.picker_minute);
	}

	private void initDialog() {
		Window dialogWindow = getWindow();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		// For a display 1080 pixels wide, p.width becomes 864.
		p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
		dialogWindow.setAttributes(p);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chose_time);
		assignViews();
		initDialog();
		pickerHour.setMinValue(0);
		// setDisplayedValues needs at least max - min + 1 entries, so the maximum is tied to the
		// table length.
		pickerHour.setMaxValue(hour.length - 1);
		pickerHour.setDisplayedValues(hour);
		// Keeps the picker's text field from taking focus, so a value is chosen by scrolling
		// rather than typing.
		pickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		pickerMinute.setMinValue(0);
		pickerMinute.setMaxValue(minute.length - 1);
		pickerMinute.setDisplayedValues(minute);
		pickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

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
			// Picker values 8 and 30 give ("08", "30"), and the hook runs before the dialog is
			// dismissed.
			onCommitBtnClick(hour[pickerHour.getValue()], minute[pickerMinute.getValue()]);
			this.dismiss();
			break;
		}
	}

	/**
	 * Override this to receive the choice; its parameters shadow the names of the static tables.
	 */
	public void onCommitBtnClick(String hour, String minute) {
	}
}
