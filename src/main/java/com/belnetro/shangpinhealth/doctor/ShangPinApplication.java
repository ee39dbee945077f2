/*
 * Runs once per process at startup and sets up state shared by every screen. It keeps a static
 * reference to the Application for code that has no Context. It initialises the shared image
 * loader with a downloader that passes each network image URI through HttpManager.serverUrl. It
 * also builds two display option sets, built the same way: both cache in memory and on disk and
 * show default_image for an empty URI or a failed load.
 */
package com.belnetro.shangpinhealth.doctor;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;

import java.io.IOException;
import java.io.InputStream;

public class ShangPinApplication extends Application {

	private static ShangPinApplication instance;

	public DisplayImageOptions options;
	public DisplayImageOptions bannerOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the rest of startup so later code can call getInstance; before onCreate runs,
		// getInstance returns null.
		instance = this;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						// the server's images come from where its requests go
						return super.getStreamFromNetwork(HttpManager.serverUrl(imageUri), extra);
					}
				}).build());
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).build();
		bannerOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).build();
	}

	public static ShangPinApplication getInstance() {
		return instance;
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
