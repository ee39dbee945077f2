/*
 * Shows a full-width bottom popup with male, female and cancel rows and dims the host activity's
 * window while it is open. showPhotoPopupWindow inflates the layout and gives all three rows one
 * click listener. It then sets the window alpha to 0.7 and registers a dismiss listener that sets
 * it back to 1. The no-argument form uses this class's onClick, which only dismisses.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belnetro.shangpinhealth.doctor.R;

public class GenderPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private Activity context;
	
	public GenderPopupWindow(Activity cx) {
		super();
		context = cx;
	}
	
	public void showPhotoPopupWindow() {
		showPhotoPopupWindow(this);
	}

	/**
	 * A caller-supplied listener replaces onClick entirely, so it must call dismiss itself for the
	 * dim to be lifted.
	 */
	public void showPhotoPopupWindow(View.OnClickListener listener) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_gender, null);
		view.findViewById(R.id.popwindow_gender_m_ll).setOnClickListener(listener);
		view.findViewById(R.id.popwindow_gender_f_ll).setOnClickListener(listener);
		view.findViewById(R.id.popwindow_gender_cancel_ll).setOnClickListener(listener);
		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}

		});
		backgroundAlpha(0.7f);

	}

	/**
	 * Sets the alpha of the whole activity window, not of the popup, so the window stays dimmed
	 * until the dismiss listener runs.
	 */
	private void backgroundAlpha(float bgAlpha) {

		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.popwindow_gender_m_ll:
			dismiss();
			break;
		case R.id.popwindow_gender_f_ll:
			dismiss();
			break;
		case R.id.popwindow_gender_cancel_ll:
			dismiss();
			break;
		default:
			break;
		}
	}
}
