package com.belnetro.shangpinhealth.doctor;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ShangPinApplication extends Application {

	private static ShangPinApplication instance;

	public DisplayImageOptions options;
	public DisplayImageOptions bannerOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		bannerOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static ShangPinApplication getInstance() {
		return instance;
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
