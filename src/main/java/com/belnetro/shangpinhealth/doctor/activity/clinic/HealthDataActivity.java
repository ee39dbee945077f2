/*
 * Shows one user's health data on three tabs, with a row of radio buttons kept in step with a
 * ViewPager whose pages come from HealthPagerAdapter. initView sizes the tabs and the sliding
 * indicator, builds the buttons and only then attaches the adapter. setListener then wires both
 * directions: a swipe clicks the matching button, and a checked button animates the indicator and
 * moves the pager. Button ids double as page indexes.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.HealthPagerAdapter;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;

import java.util.ArrayList;

public class HealthDataActivity extends BaseActivity {
    /**
     * Defaults to 0 when the intent has no userId extra, and is handed to the pager adapter.
     */
    private int userId;
    private HealthPagerAdapter adapter;
    private ViewPager mViewPager;
    /**
     * The screen width divided by the tab count, used for the indicator and for every tab button;
     * for example, 1080 px over 3 tabs gives 360 px.
     */
    private int indicatorWidth;
    private ImageView ivNavIndicator;
    private RadioGroup rgNavContent;
    private ImageView ivNavLeft, ivNavRight;
    private RelativeLayout rlNav;
    private SyncHorizontalScrollView mHsv;

    private String title="健康数据";

    private ArrayList<String> tabTitleList = new ArrayList<>();
    /**
     * The left edge the indicator last animated to. It is the start of the next
     * TranslateAnimation, because the animation does not move the view's layout position.
     */
    private int currentIndicatorLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragment);
        userId = getIntent().getIntExtra("userId", 0);
        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ivNavLeft = (ImageView) findViewById(R.id.iv_nav_left);
        ivNavRight = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        tabTitleList.add("体检数据");
        tabTitleList.add("检测数据");
        tabTitleList.add("病例数据");
        // The titles must be added before initView, which divides the width by their count and
        // builds one button per title. setListener runs last, so the first-tab click in
        // initNavigationHSV fires no checked-change listener.
        initView();
        setListener();

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division drops the remainder, so the tabs together may fall a few pixels short
        // of the full width.
        indicatorWidth = dm.widthPixels / tabTitleList.size();
        ViewGroup.LayoutParams cursor_Params = ivNavIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        ivNavIndicator.setLayoutParams(cursor_Params);
        mHsv.setSomeParam(rlNav, ivNavLeft, ivNavRight, HealthDataActivity.this);
        initNavigationHSV();
        adapter = new HealthPagerAdapter(getSupportFragmentManager(), tabTitleList,userId);
        mViewPager.setAdapter(adapter);

    }

    /**
     * 初始化导航栏
     */
    public void initNavigationHSV() {
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitleList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.nav_radiogroup_item_doctor, null);
            // Ids equal the list index, so the checkedId received by the checked-change listener
            // serves directly as both child index and page index.
            rb.setId(i);
            rb.setText(tabTitleList.get(i));
            rb.setTextSize(14.0f);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rgNavContent.addView(rb);
        }
        if (rgNavContent != null && rgNavContent.getChildCount() > 0) {
            // performClick checks this button in the group. When this runs from initView, no
            // animation or page change follows, because the listener is not set yet.
            rgNavContent.getChildAt(0).performClick();// 设置第一个tab选中
        }
    }

    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button sends the swipe through the checked-change path,
                // which then asks the pager for the page it already shows.
                if (rgNavContent != null && rgNavContent.getChildCount() > position) {
                    rgNavContent.getChildAt(position).performClick();
                }

            }
        });
        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgNavContent.getChildAt(checkedId) != null) {
                    // Slides from the previous left edge to the chosen tab's left edge; for
                    // example, 0 to 720 px when moving from tab 0 to tab 2 with 360 px tabs.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, rgNavContent.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Keeps the indicator drawn at its end position after the 100 ms run.
                    animation.setFillAfter(true);
                    ivNavIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = rgNavContent.getChildAt(checkedId).getLeft();
                    if (tabTitleList.size() > tabTitleList.size()) {
                        mHsv.smoothScrollTo(
                                (checkedId > 1 ? rgNavContent.getChildAt(checkedId).getLeft() : 0) - rgNavContent.getChildAt(2).getLeft(), 0);
                    }
                }
            }
        });

    }
}
