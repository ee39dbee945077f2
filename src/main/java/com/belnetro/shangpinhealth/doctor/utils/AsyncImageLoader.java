package com.belnetro.shangpinhealth.doctor.utils;

import android.graphics.drawable.Drawable;

public class AsyncImageLoader {

	/**
	 * Told when the picture of imageUrl has been loaded.
	 */
	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
