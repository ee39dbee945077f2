/*
 * A banner that pages through the pictures of a list of ADInfo, advancing one page every 3 seconds
 * and wrapping to the first. A row of dots at the bottom shows the current page. Loading each
 * picture and handling taps are left to the ImageCycleViewListener. The timer is stopped when the
 * view leaves the window and resumed on return if cycling was on.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnetro.shangpinhealth.doctor.bean.ADInfo;

import java.util.ArrayList;

/**
 * Banner that shows the pictures of a list of ADInfo one after the other (every 3 s, in a
 * loop), with a dot per picture; a tap reports the picture to the listener.
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int position, View imageView);
	}

	private static final long CYCLE_DELAY = 3000;

	private ViewPager viewPager;
	private LinearLayout dotGroup;
	/**
	 * Replaced, not copied, by setImageResources; the pager adapter reads this list directly.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private final Handler handler = new Handler();
	/**
	 * Remembers whether cycling should run, so reattaching to the window can resume it.
	 */
	private boolean cycling = false;

	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			if (infos.size() > 1) {
				// With 3 pictures, page 2 goes to (2 + 1) % 3 = 0, back to the first.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size(), true);
			}
			// Reposted even with one picture or none, so a later list of several pictures cycles
			// without a new start.
			handler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		super(context);
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotGroup = new LinearLayout(context);
		dotGroup.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(dotGroup, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5 + 0.5, giving 11 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener cycleListener) {
		// A null list becomes empty, giving no dots and no pages.
		infos = infoList == null ? new ArrayList<ADInfo>() : infoList;
		listener = cycleListener;
		// One dot per picture is made again on each call, so old dots never remain.
		dotGroup.removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(7), dp(7));
			dlp.leftMargin = dp(3);
			dlp.rightMargin = dp(3);
			dotGroup.addView(dot, dlp);
		}
		viewPager.setAdapter(new CyclePagerAdapter());
		// The pager starts on page 0, so its dot is marked at once.
		selectDot(0);
		startImageCycle();
	}

	private void selectDot(int position) {
		for (int i = 0; i < dotGroup.getChildCount(); i++) {
			// The current dot is opaque white, the others half transparent white.
			dotGroup.getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	/**
	 * Starts (or restarts) turning the pictures.
	 */
	public void startImageCycle() {
		// Removing first keeps a second call from queueing two tasks, which would advance twice as
		// fast.
		handler.removeCallbacks(cycleTask);
		cycling = true;
		handler.postDelayed(cycleTask, CYCLE_DELAY);
	}

	/**
	 * Stops turning the pictures (when the screen is paused).
	 */
	public void pushImageCycle() {
		cycling = false;
		handler.removeCallbacks(cycleTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the callback is removed; cycling stays set, so onAttachedToWindow starts it again.
		handler.removeCallbacks(cycleTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (cycling) {
			startImageCycle();
		}
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// A fresh ImageView is made per page; destroyItem removes it again.
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final ADInfo info = infos.get(position);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(info, position, imageView);
					}
				}
			});
			// Nothing is drawn when no listener has been given.
			if (listener != null) {
				listener.displayImage(info.getUrl(), imageView);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
