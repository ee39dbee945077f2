/*
 * Launch screen that either shows a first-run welcome pager or waits two seconds and routes the
 * user on. A stored "WELCOME" flag picks the branch. When the flag is set, the pager is hidden and
 * a timer opens MainActivity if a user-info cookie exists, or Login_New_Activity with first=1 if
 * not. When it is not set, the background image is hidden and four welcome images go to the pager
 * adapter.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.adapter.WelcomePagerAdapter;
import com.belnetro.shangpinhealth.doctor.bean.WelComeImage;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends Activity {
	private ViewPager pager;
	private ImageView image_bg;
	private List<WelComeImage> welComeImages = new ArrayList<WelComeImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_start_activity);
		image_bg = (ImageView) findViewById(R.id.image_bg);
		pager = (ViewPager) findViewById(R.id.pager);
		if (SPUtil.getSPBoolean(this, "WELCOME")) {
			pager.setVisibility(View.GONE);
			StartImage();
		} else {
			image_bg.setVisibility(View.GONE);
			welComeImages.add(new WelComeImage(R.drawable.doctor_index1));
			welComeImages.add(new WelComeImage(R.drawable.doctor_index2));
			welComeImages.add(new WelComeImage(R.drawable.doctor_index3));
			welComeImages.add(new WelComeImage(R.drawable.doctor_index4));
			// Nothing in this class leaves the welcome branch, so moving on from it is up to
			// WelcomePagerAdapter, which receives this activity.
			pager.setAdapter(new WelcomePagerAdapter(welComeImages, this));

		}
	}

	private void StartImage() {
		final Timer timer = new Timer();
		// The TimerTask runs once, on the Timer's own thread, 2000 ms after scheduling.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = null;
				// An empty or null cookie sends the user to login; ShareSDK is initialised only on
				// the path to the main screen.
				if (!"".equals(AccountInfo.getUesrInfoCookie(StartActivity.this)) && AccountInfo.getUesrInfoCookie(StartActivity.this) != null) {
					ShareSDK.initSDK(StartActivity.this);
					intent = new Intent(StartActivity.this, MainActivity.class);
				}else {
					intent = new Intent(StartActivity.this, Login_New_Activity.class);
					intent.putExtra("first", 1);
				}
				StartActivity.this.startActivity(intent);
				// Cancelling ends the timer thread after its single task, and finish keeps the
				// splash out of the back stack.
				timer.cancel();
				StartActivity.this.finish();
			}
		}, 2000);
	}
}
