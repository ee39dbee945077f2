/*
 * Reads the PhotoInfo list ("infos") and start index ("position") from the intent and hands the
 * list to PhotoViewPagerAdapter. It keeps a 1-based "current/total" counter in step with the page.
 * A missing list becomes an empty one.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.PhotoViewPagerAdapter;
import com.belnetro.shangpinhealth.doctor.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览传入的图片，从点击的那一张开始
 */
public class PhotoViewActtacherActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView tvIndex;
	private List<PhotoInfo> infos;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view_acttacher);
		infos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("infos");
		if (infos == null) {
			infos = new ArrayList<PhotoInfo>();
		}
		int position = getIntent().getIntExtra("position", 0);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tvIndex = (TextView) findViewById(R.id.tv_index);
		viewPager.setAdapter(new PhotoViewPagerAdapter(infos, this));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		viewPager.setCurrentItem(position);
		// Called directly because the pager need not report a page change for the starting page,
		// for example when position is 0.
		showIndex(position);
	}

	private void showIndex(int position) {
		// Converts the 0-based page to 1-based: page 2 of 5 photos shows "3/5".
		tvIndex.setText((position + 1) + "/" + infos.size());
	}
}
