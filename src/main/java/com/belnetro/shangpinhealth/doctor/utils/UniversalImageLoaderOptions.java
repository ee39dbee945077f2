/*
 * Builds Universal Image Loader display options that use one placeholder picture for loading, for
 * an empty url and for failure, and cache results in memory and on disk. The avatar variant also
 * rounds the picture.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UniversalImageLoaderOptions {

	/**
	 * List pictures: the placeholder while loading, for an empty url and on failure.
	 */
	public static DisplayImageOptions getListOptions(int placeholderRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Head pictures, drawn round.
	 */
	public static DisplayImageOptions getAvatar(int placeholderRes) {
		// The corner radius of 1000 px is larger than half the side of an ordinary avatar, so the
		// corners meet and the picture is drawn as an oval or circle.
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1000)).build();
	}
}
