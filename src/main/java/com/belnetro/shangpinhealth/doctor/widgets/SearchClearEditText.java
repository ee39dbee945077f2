/*
 * An EditText that shows a clear mark as its right compound drawable whenever it holds text. A
 * text watcher adds or removes the mark after each change. A tap released over the mark's area
 * empties the field, which in turn hides the mark.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search field with a clear mark on its right while it holds text; tapping the mark empties it.
 */
public class SearchClearEditText extends EditText {

	private Drawable clearDrawable;

	public SearchClearEditText(Context context) {
		super(context);
		init();
	}

	public SearchClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) getTextSize();
		// The mark is a square as wide as the text size, so a 42 px font gives a 42 px mark.
		clearDrawable.setBounds(0, 0, size, size);
		// Called once before the watcher is added, so text already set in the layout shows the
		// mark at once.
		updateClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClear();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void updateClear() {
		Drawable[] drawables = getCompoundDrawables();
		// Only the right drawable changes; left, top and bottom are kept.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With width 600, right padding 20 and a 40 px mark, a release at x greater than 540
		// clears the field.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
			setText("");
			// The event is consumed, so the tap does not also move the cursor.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
