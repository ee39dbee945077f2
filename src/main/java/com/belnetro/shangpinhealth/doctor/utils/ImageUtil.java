/*
 * Static helpers that turn a drawable resource id into a Bitmap through a new ImageUtils on each
 * call, and wrap a Bitmap as a drawable.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Static access to the resource helpers of ImageUtils.
 */
public class ImageUtil {

	public static Bitmap getBitmapById(Context context, int id) {
		return new ImageUtils().getBitmapFromResources(context, id);
	}

	public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
		// Passing the context's resources lets the drawable follow the screen density.
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
