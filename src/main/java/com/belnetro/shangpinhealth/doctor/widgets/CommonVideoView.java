/*
 * A FrameLayout holding one VideoView that fills it, with a MediaController anchored to the video
 * for play and pause. start(url) loads a parsed URI and begins playback.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Video player with play/pause controls.
 */
public class CommonVideoView extends FrameLayout {

	private VideoView videoView;

	public CommonVideoView(Context context) {
		super(context);
		init(context);
	}

	public CommonVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so every instance has the video view and its controller before
	 * start is called.
	 */
	private void init(Context context) {
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		MediaController controller = new MediaController(context);
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
	}

	/**
	 * Plays the video at url.
	 */
	public void start(String url) {
		// The url is parsed as given; the scheme decides whether it is streamed or read locally.
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}
}
