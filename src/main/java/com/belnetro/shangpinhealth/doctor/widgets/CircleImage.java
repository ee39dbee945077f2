/*
 * An ImageView that clips its drawing to a centred circle whose diameter is its shorter side.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to a circle.
 */
public class CircleImage extends ImageView {

	/**
	 * Kept as a field and reset on each draw, so no new Path is made per frame.
	 */
	private final Path clipPath = new Path();

	public CircleImage(Context context) {
		super(context);
	}

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A view of 100 × 80 gives radius 40, centred at (50, 40), so the sides of the wider view
		// are cut off.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore limit the clip to the picture drawn by super.onDraw.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
