/*
 * Provides the shared base screen that the app's activities extend. It tracks every live instance
 * in a static list and in the ScreenManager stack, and removes each one again on destroy. It also
 * wires up an optional title bar once the subclass layout exists. onCreate marks the activity
 * created, then each onStart looks up the title views and calls the canSetTitle hook, and onResume
 * makes the title background fully opaque. The remaining public methods change the title's text,
 * background, visibility, left and right slots, and click handlers. They assume the layout
 * contains the title views and that initTitle has already found them.
 */
package com.belnetro.shangpinhealth.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.ImageUtil;
import com.belnetro.shangpinhealth.doctor.utils.ScreenManager;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	/**
	 * Every instance is added here in onCreate and removed in onDestroy. finishAllActivity empties
	 * the list.
	 */
	public static  List<Activity> allActivityList=new ArrayList<>();
	private RelativeLayout titleLayout;// 头部整个的布局
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;// 头部右侧布局
	public ImageView backButton;
	private TextView titleTextView;
	protected ImageView rightImageView;
	protected TextView rightTextView;
	private Boolean canExit = false;
	/**
	 * Any message delivered to this handler resets canExit to false. Returning true marks the
	 * message as handled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			canExit = false;
			return true;
		}
	});
	private final String TAG = "BaseActivity";
	private int titleHeight = 0;
	private DisplayMetrics dm = null;
	/**
	 * Set at the end of onCreate, so onStart only touches the title after the base creation steps
	 * have run.
	 */
	private boolean isCreate=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added to allActivityList here and to the ScreenManager stack below. onDestroy undoes
		// both registrations.
		addActivity();
		// Window features must be requested before any content is added. This line precedes
		// super.onCreate and the subclass's later setContentView; requesting afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		isCreate = true;
		ScreenManager screenManager = ScreenManager.getScreenManager();
		screenManager.pushActivity(this);
		Tools.getDM(this);
	}

	protected void addActivity(){
        allActivityList.add(this);
    }

	/**
	 * Asks every tracked activity to finish, then empties the list. finish only schedules
	 * destruction, so each onDestroy runs after the clear and its remove call finds nothing.
	 */
	protected static void finishAllActivity(){
		for (Activity activity:allActivityList){
			activity.finish();
		}
		allActivityList.clear();
	}
	@Override
	protected void onStart() {
		super.onStart();

		// initTitle runs on every start but only looks up views while titleLayout is still null.
		// canSetTitle runs on every start, so a subclass override re-applies its title each time
		// the screen becomes visible.
		if (isCreate) {
			initTitle();
			canSetTitle();
		}

	}
	
	/**
	 * Empty hook for subclasses. It is called from onStart after the title views are found, so
	 * setTitleText and similar calls are only usable from here on, and only if the layout has a
	 * title.
	 */
	public void canSetTitle(){
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the background alpha to 255, which is fully opaque. This relies on the title
		// layout having a background drawable.
		if(titleLayout!=null) {
			titleLayout.getBackground().setAlpha(255);
		}else{
			// If no title view was found yet, it retries once after 200 ms. If titleLayout is
			// still null then, nothing happens.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if(titleLayout!=null){
						titleLayout.getBackground().setAlpha(255);
					}
				}
			}, 200);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		allActivityList.remove(this);

		ScreenManager screenManager = ScreenManager.getScreenManager();
		screenManager.popActivity(this);
	}

	/**
	 * 初始化头部view，仅在页面布局包含头部布局时生效。
	 */
	private void initTitle() {

		// Screen metrics are reread on each call, but setTitleParams only uses them the first time
		// the title is found.
		dm = Tools.getDM(this);
		if (titleLayout == null) {
			titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
			if (titleLayout != null) {
				setTitleParams();

				backButton = (ImageView) findViewById(R.id.title_back);
				backButton.setImageResource(R.drawable.title_back);
				titleTextView = (TextView) findViewById(R.id.title_text);

				rightTextView = (TextView) findViewById(R.id.title_right_text);
				rightImageView = (ImageView) findViewById(R.id.title_right_image);
				rightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
				leftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
				// The left slot defaults to visible and to calling back(), which finishes the
				// activity; subclasses may replace the listener later.
				setLeftClickBack();
				setLeftButtonVisiable(true);
			}
		}
	}

	private void setTitleParams() {
		// The title height is a fixed fraction of the screen height. For example, 1920 px ×
		// 0.089673914 gives 172.17, which the int cast truncates to 172 px.
		float scale = 0.089673914F;
		titleHeight = (int) (dm.heightPixels * scale);
		ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
		params.height = titleHeight;
		titleLayout.setLayoutParams(params);
	}
    
	/**
	 * 返回键的宽度和右侧的宽度差别过大的时候，title无法居中获取准确的位置。
	 * @param leftWidth
	 */
	private void asyncRightLayoutWidth(int leftWidth){
		ViewGroup.LayoutParams params = rightLayout.getLayoutParams();
		// Gives the right slot the same width as the left, so the title text between them sits at
		// the true centre.
		params.width = leftWidth; 
		rightLayout.setLayoutParams(params);
	}
	
	private void listenLeftWidthChange() {
		// getWidth is 0 until layout has happened, so the width is read just before the first draw
		// instead of immediately.
		leftLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						int leftWidth = leftLayout.getWidth();
						asyncRightLayoutWidth(leftWidth);
						// The listener removes itself, so the right slot is resized only once per
						// setTitle call. Returning true lets the draw continue.
						leftLayout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return true;
					}
				});
	}
	
	public void setLeftButtonVisiable(boolean visiable) {
		if (visiable) {
			leftLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the slot's space, so the title's position does not
			// shift when the back button is hidden.
			leftLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	public void setLeftClickBack() {
		setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	public void setTitleBackground(int color) {
		titleLayout.setBackgroundColor(color);
	}

	public void setTitleText(@StringRes int id) {
		titleTextView.setText(id);
	}

	@Override
	public void setTitle(@StringRes int id) {
		// Only this overload installs the width-matching listener. setTitleText changes the text
		// without re-centring.
		listenLeftWidthChange();
		titleTextView.setText(id);
	}

	
	
	public void setTitleVisible(int visible) {
		titleLayout.setVisibility(visible);
	}

	public void setTitleText(String title) {
		titleTextView.setText(title);
	}
	private void setRightLayoutVisiable(boolean visiable) {
		if (visiable) {
			rightLayout.setVisibility(View.VISIBLE);
		} else {
			rightLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void setRightImage(@DrawableRes int imageId) {
		setRightLayoutVisiable(true);
		// Text and image are exclusive in the right slot: the unused one becomes GONE, so it takes
		// no space.
		rightTextView.setVisibility(View.GONE);
		rightImageView.setVisibility(View.VISIBLE);
		// The drawable resource is turned into a Bitmap and back into a Drawable before being set
		// as the image view's background.
		Bitmap backBitmap = ImageUtil.getBitmapById(this, imageId);
		rightImageView.setBackgroundDrawable(
				ImageUtil.bitmapToDrawable(getApplicationContext(), backBitmap));
	}

	public void setRightText(@StringRes int resId) {
		setRightLayoutVisiable(true);
		rightTextView.setVisibility(View.VISIBLE);
		rightImageView.setVisibility(View.GONE);
		rightTextView.setText(resId);
	}
	public void setRightText(String text) {
		setRightLayoutVisiable(true);
		rightTextView.setVisibility(View.VISIBLE);
		rightImageView.setVisibility(View.GONE);
		rightTextView.setText(text);
	}
	public void setRightLayout(View view) {
		setRightLayoutVisiable(true);
		// Replaces whatever children the right slot held with the single given view.
		rightLayout.removeAllViews();
		rightLayout.addView(view);
	}

	public void setLeftLayout(View view) {
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.removeAllViews();
		leftLayout.addView(view);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}
	public void back() {
		this.finish();
	}
	public void forward(Class<?> cls) {
		// Starts the target screen with no extras and does not finish this one.
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

}
