/*
 * Draws adapter strings in rows around currentItem and frames the middle row with two lines. Drag
 * distance builds up in scrollOffset, which shifts the drawn rows. Each time the offset passes
 * half a row, the current item steps by one and the offset is pulled back by a full row, so the
 * text stays on the row grid. Release resets the offset to zero. A release with no drag selects
 * the row under the finger. Every change of currentItem goes through setCurrentItem, which clamps
 * the index and tells the listeners.
 */
package hong.specialEffects.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the middle row is the current item; dragging turns the wheel by whole
 * rows, a tap on a row above or below the middle selects it.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * Row height in pixels (40 dp); measuring, drawing and touch all use it.
	 */
	private int itemHeight;
	/**
	 * Shift of the drawn rows during a drag; set back to zero on release or cancel.
	 */
	private float scrollOffset = 0;
	private float lastY;
	private float downY;
	/**
	 * Set once the finger moves more than a quarter row from the down point; decides whether a
	 * release counts as a tap.
	 */
	private boolean scrolling = false;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFF3F8FE0);
		linePaint.setStrokeWidth(density);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Pulls currentItem into a shorter list without notifying listeners; an empty adapter
		// gives 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		}
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamps to the list, e.g. index 9 with 5 items becomes 4; listeners hear only real
		// changes.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of height, 5 × 40 dp by default, within the parent's limits.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// One extra row on each side, so rows sliding in during a drag are already drawn; 5
		// visible rows give i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting the mean of descent and ascent centres the text vertically on y.
			canvas.drawText(adapter.getItem(index), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			downY = lastY;
			// Keeps a scrolling parent from taking over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - downY) > itemHeight / 4f) {
				scrolling = true;
			}
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// With itemHeight 120, an offset of 70 becomes -50 and currentItem drops by one. At
			// the first item the loop stops and the offset keeps growing.
			while (scrollOffset > itemHeight / 2f && currentItem > 0) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel with no drag clears the offset and selects nothing.
			scrollOffset = 0;
			if (scrolling) {
				scrolling = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Counts rows from the centre to the finger. With height 600, itemHeight 120 and a
				// tap at y 430, (430-300)/120 ≈ 1.08 rounds to 1, the next item. setCurrentItem
				// clamps rows that fall off the list.
				int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				setCurrentItem(currentItem + rows);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
