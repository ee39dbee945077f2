/*
 * Shows the user's 医疗金 in three tabs (unused, used, expired), each a fragment page in a ViewPager
 * under a row of radio buttons in a horizontal scroll bar. findViewById, initView and setListener
 * must run in that order because each step uses views or sizes set by the one before. Swiping a
 * page clicks the matching radio button. Checking a button slides the indicator, selects the page
 * and recolours the tab labels, so the pager and the tab row stay in step through the radio group.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.PublishInformationActivity;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyCouponUsedFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyRedPacageGuoQiFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyRedPacageNoUseFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyRedPacageUsedFragment;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;

public class MyRedPacageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key under which each page fragment receives its tab title.
     */
    public final static String ARGUMENTS_NAME = "arg";

    private ImageView mPublishTopic;
    private Intent intent;

    private String academicTypeUrl = "http://203.0.113.4 3/shangpin/common/info/getInfoTypeList.do";
    private ViewPager mViewPager;
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;

    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;

    /**
     * One third of the screen width, used both for the indicator and for each tab button, so three
     * tabs fill the row.
     */
    private int indicatorWidth;
    /**
     * Offset where the last slide animation ended, used as the start of the next one.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Tab order here fixes both the button ids and the pager positions: index 0 is the unused
     * page, 1 used, 2 expired.
     */
    public static String[] tabTitle = new String[]{"未使用", "已使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        findViewById();
        initView();
        setListener();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("医疗金");
        // The right title action opens the usage rules with type "1".
        setRightText("使用规则");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRedPacageActivity.this, UseRuleActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The child-count check stops a page index with no matching button from being cast
                // and clicked.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Works because each button's id was set to its index in initNavigationHSV, so
                // checkedId is also the child index and the page number.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Fill-after keeps the indicator at the end offset after the animation
                    // finishes, and currentIndicatorLeft stores that offset so the next slide
                    // starts from where the indicator was left.
                    animation.setFillAfter(true);

                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);

                    // When this check came from a swipe, the pager is already on this item and the
                    // call changes nothing.
                    mViewPager.setCurrentItem(checkedId); // viewpager当前显示的item

                    // 把当前tab设为选中状态
                    RadioButton radioButton = (RadioButton) rg_nav_content.getChildAt(checkedId);
                    radioButton.setTextColor(getResources().getColor(R.color.blue));
                    // Walks the other tabs by wrapping around; e.g. with 3 tabs and checkedId 1, i
                    // runs 1 and 2, recolouring children 2 and 0 black.
                    for (int i = checkedId; i < tabTitle.length + checkedId - 1; i++) {
                        ((RadioButton) rg_nav_content.getChildAt((i + 1) % tabTitle.length))
                                .setTextColor(Color.BLACK);
                    }

                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    if (tabTitle.length > tabTitle.length) {
                        mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId))
                                .getLeft() : 0) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
                    }
                }
            }
        });
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // E.g. a 1080-pixel-wide screen gives 360-pixel tabs and indicator.
        indicatorWidth = dm.widthPixels / 3;
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽

        iv_nav_indicator.setLayoutParams(cursor_Params);
        // The scroll view gets the nav layout, both arrow images and this activity.
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this); // 传入HSV参数

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after indicatorWidth is set, since every button is sized from it.
        initNavigationHSV(); // 动态添加RadioGroup item

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void initNavigationHSV() {
        // Cleared first so that calling this again does not add duplicate buttons.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            if (i == 0) {
                // The first tab is coloured here because the check listener is attached only later
                // in setListener, so the click below checks it without running the recolouring
                // code.
                rb.setTextColor(getResources().getColor(R.color.blue));
            }
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }

        if (rg_nav_content != null && rg_nav_content.getChildCount() > 0) {
            rg_nav_content.getChildAt(0).performClick();
        }
    }

    private void findViewById() {
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        mPublishTopic = (ImageView) findViewById(R.id.information_publish_topic);
        // The publish button opens PublishInformationActivity through onClick.
        mPublishTopic.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_publish_topic:
                intent = new Intent(MyRedPacageActivity.this, PublishInformationActivity.class);
                startActivity(intent);
                break;
        }
    }

    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page gets its own fragment class and its title under ARGUMENTS_NAME.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment ft;
            switch (position) {
                case 0:
                    ft = new MyRedPacageNoUseFragment();
                    Bundle args0 = new Bundle();
                    args0.putString(ARGUMENTS_NAME, tabTitle[position]);
                    ft.setArguments(args0);
                    break;
                case 1:
                    ft = new MyRedPacageUsedFragment();
                    Bundle args1 = new Bundle();
                    args1.putString(ARGUMENTS_NAME, tabTitle[position]);
                    ft.setArguments(args1);
                    break;
                case 2:
                    ft = new MyRedPacageGuoQiFragment();
                    Bundle args2 = new Bundle();
                    args2.putString(ARGUMENTS_NAME, tabTitle[position]);
                    ft.setArguments(args2);
                    break;
                default:
                    ft = new MyCouponUsedFragment();
                    Bundle args = new Bundle();
                    args.putString(ARGUMENTS_NAME, tabTitle[position]);
                    ft.setArguments(args);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Page count follows tabTitle, so positions 0 to 2 are the only ones requested.
            return tabTitle.length;
        }
    }

}
