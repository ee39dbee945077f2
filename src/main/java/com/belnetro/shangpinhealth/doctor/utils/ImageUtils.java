/*
 * Bitmap helpers that decode a resource, shrink oversized bitmaps toward a 360x640 frame, and wrap
 * a bitmap as a Drawable.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {

	private final static int DEFAULT_WIDTH = 360;
	private final static int DEFAULT_HEIGHT = 640;

	/**
	 * Instance method; BitmapFactory returns null when the resource cannot be decoded.
	 */
	public Bitmap getBitmapFromResources(Context context, int id) {
		Resources res = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		return bitmap;
	}

	/**
	 * Returns null for a null or recycled input, and a bitmap within 360x640 on both sides comes
	 * back unchanged; otherwise the input is recycled, so the caller must only use the returned
	 * bitmap.
	 */
	public static Bitmap changeBitmapSize(Bitmap oldBitmap) {
		int bmpWidth, bmpHeight;
		int newWidth, newHeight;
		// 原来的宽、高
		if (oldBitmap == null || oldBitmap.isRecycled()) {
			return null;
		}

		bmpWidth = oldBitmap.getWidth();
		bmpHeight = oldBitmap.getHeight();

		newWidth = newHeight = 0;

		// Traced cases: 720x1280 becomes 360x640; 800x480 keeps its height and becomes 270x480;
		// 300x900 keeps its width and becomes 300x533 after integer division.
		if (bmpWidth >= DEFAULT_WIDTH && bmpHeight >= DEFAULT_HEIGHT) {
			newWidth = DEFAULT_WIDTH;
			newHeight = DEFAULT_HEIGHT;
		}
		if (bmpWidth > DEFAULT_WIDTH || bmpHeight > DEFAULT_HEIGHT) {
			if (bmpWidth > DEFAULT_WIDTH && bmpHeight < DEFAULT_HEIGHT) {
				newHeight = bmpHeight;
				newWidth = bmpHeight * DEFAULT_WIDTH / DEFAULT_HEIGHT;
			}
			if (bmpWidth < DEFAULT_WIDTH && bmpHeight > DEFAULT_HEIGHT) {
				newHeight = bmpWidth * DEFAULT_HEIGHT / DEFAULT_WIDTH;
				newWidth = bmpWidth;
			}
			
			// width和height是你需要的View得宽和高
			Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, newWidth,
					newHeight, true);
			if (oldBitmap != null && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
			oldBitmap = newBitmap;
		}
		return oldBitmap;
	}
	
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

}
