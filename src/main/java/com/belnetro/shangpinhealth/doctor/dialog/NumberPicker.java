package com.belnetro.shangpinhealth.doctor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * NumberPicker whose text field can be switched off, so values are chosen only by scrolling.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEditTextEnabled(boolean enabled) {
		setDescendantFocusability(enabled ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
}
