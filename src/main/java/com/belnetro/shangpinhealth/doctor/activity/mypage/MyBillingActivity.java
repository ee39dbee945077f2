/*
 * Shows a billing screen with a row of five tab buttons above a ViewPager and keeps the two in
 * step: selecting a page clicks the matching button, and checking a button slides the indicator
 * image under it and switches the page. Rows in the page lists come from MyBillingAdapter and
 * expand or collapse through MyItemClickListener. The listener keeps state in each
 * MyBillingData.expand flag and in the shared oldPostion field, then resizes the ListView to fit
 * its rows. Both adapter and listener read myList by row position, so initData must fill it first.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.TabPagerAdapter;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;

import java.util.ArrayList;

/**
 * 账单
 */
public class MyBillingActivity extends BaseActivity {

    private static String TAG = "MyBillingActivity";

    private ViewPager mViewPager;
    private Context mContext;
    private FragmentPagerAdapter adapter;

    private RelativeLayout rlNav;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rgNavContent;
    private ImageView ivNavIndicator;
    /**
     * Screen width in pixels divided by the tab count; used both as the indicator's width and as
     * each tab button's width.
     */
    private int indicatorWidth;
    private ImageView ivNavLeft;
    private ImageView ivNavRight;

    /**
     * Row data indexed by list position in both the adapter and the click listener; initData adds
     * six entries.
     */
    private ArrayList<MyBillingData> myList = new ArrayList<>();
    private ArrayList<String> tabTitleList = new ArrayList<String>();

    /**
     * X offset where the indicator's last slide ended; the next TranslateAnimation starts from
     * here so the indicator moves from the current tab.
     */
    private int currentIndicatorLeft = 0;

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyBillingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragment);
        mContext = this;
        // initData runs before initView so myList is filled before the adapter and listener that
        // index it are created.
        initData();
        initView();
    }

    private void initData() {

        MyBillingData billingData1 = new MyBillingData();
        billingData1.name ="11";
        myList.add(billingData1);

        MyBillingData billingData2 = new MyBillingData();
        billingData2.name ="22";
        myList.add(billingData2);

        MyBillingData billingData3 = new MyBillingData();
        billingData3.name ="33";
        myList.add(billingData3);

        MyBillingData billingData4 = new MyBillingData();
        billingData4.name ="44";
        myList.add(billingData4);

        MyBillingData billingData5 = new MyBillingData();
        billingData5.name ="55";
        myList.add(billingData5);

        MyBillingData billingData6 = new MyBillingData();
        billingData6.name ="66";
        myList.add(billingData6);

    }

    private void initView() {
        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ivNavLeft = (ImageView) findViewById(R.id.iv_nav_left);
        ivNavRight = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        tabTitleList.add("全部");
        tabTitleList.add("充值");
        tabTitleList.add("提现");
        tabTitleList.add("消费");
        tabTitleList.add("邀请收入");

        // 获取顶部指示条宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division drops any remainder; for example a 1080 px wide screen and 5 titles
        // give 216 px per tab.
        indicatorWidth = dm.widthPixels / tabTitleList.size();
        ViewGroup.LayoutParams cursor_Params = ivNavIndicator
                .getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        ivNavIndicator.setLayoutParams(cursor_Params);

        mHsv.setSomeParam(rlNav, ivNavLeft, ivNavRight,
                this);
        // 初始化nav内容
        initNavigationHSV();

        MyBillingAdapter billingAdp = new MyBillingAdapter();
        MyItemClickListener itemListener = new MyItemClickListener(billingAdp);
        // The same adapter and click listener are passed twice, so any lists built from these
        // arguments share myList's expand flags and oldPostion.
        adapter = new TabPagerAdapter(
                getSupportFragmentManager(), 0,billingAdp,itemListener,billingAdp,itemListener);
        mViewPager.setAdapter(adapter);
        // onPageSelected clicks the radio button with the same index, which fires the
        // checked-change listener, which calls setCurrentItem with that same index.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 根据页面选中对应的 radioButton
                if (rgNavContent != null
                        && rgNavContent.getChildCount() > position)
                    ((RadioButton) rgNavContent.getChildAt(position))
                            .performClick();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // checkedId works as a child index because initNavigationHSV gives each button its
                // index as its id; for example "消费" has id 3 and is child 3.
                if (rgNavContent.getChildAt(checkedId) != null) {

                    // Slides horizontally from the previous left edge to the checked button's left
                    // edge; with 216 px tabs, going from tab 0 to tab 2 animates from 0 to 432.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rgNavContent.getChildAt(checkedId))
                                    .getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Fill-after keeps the indicator drawn at the end position, since the
                    // animation does not move the view itself.
                    animation.setFillAfter(true);

                    // 执行位移动画
                    ivNavIndicator.startAnimation(animation);

                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换

                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rgNavContent
                            .getChildAt(checkedId)).getLeft();

                    if (tabTitleList.size() > tabTitleList.size()) {

                        mHsv.smoothScrollTo(
                                (checkedId > 1 ? ((RadioButton) rgNavContent
                                        .getChildAt(checkedId)).getLeft()
                                        : 0)
                                        - ((RadioButton) rgNavContent
                                        .getChildAt(2)).getLeft(), 0);
                    }
                }
            }
        });
    }

    /**
     * 初始化 头部 可滑动的nav
     */
    private void initNavigationHSV() {
        // Clearing first keeps a repeated call from adding a second set of buttons.
        rgNavContent.removeAllViews();

        for (int i = 0; i < tabTitleList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(
                    R.layout.nav_radiogroup_item_doctor, null);
            // The id equals the index, which the checked-change listener relies on to find the
            // button and the page.
            rb.setId(i);
            rb.setText(tabTitleList.get(i));
            rb.setTextSize(14);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rgNavContent.addView(rb);
        }
        // Clicking the first button leaves a tab checked when the screen opens.
        if (rgNavContent != null && rgNavContent.getChildCount() > 0)
            ((RadioButton) rgNavContent.getChildAt(0)).performClick();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("账单");
        ImageView dateIv = new ImageView(mContext);
        dateIv.setImageResource(R.drawable.iconfont_calendar);
        setRightLayout(dateIv);
    }

    /**
     * Toggles one row's expand flag, then resizes the ListView to the summed height of its rows
     * and refreshes it.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {
        MyBillingAdapter mAdapter;

        public MyItemClickListener(MyBillingAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MyBillingData data = myList.get(position);

            // oldPostion is the row last opened by a click. For example, with oldPostion -1 a
            // click on row 2 sets it to 2 and expands row 2; a second click on row 2 finds the row
            // expanded, resets oldPostion to -1 and collapses it. A click on a different row
            // expands that row and leaves the earlier row's flag unchanged.
            if (oldPostion == position) {
                if (data.expand) {
                    oldPostion = -1;
                }
                data.expand = data.expand ? false : true;
            } else {
                oldPostion = position;
                data.expand = true;
            }

            // 强制设定ListView的高度
            ListView listview = (ListView) view.getParent();
            // 计算高度
            int toatalHeight = 0;
            // Each row is built fresh from the adapter and measured with unspecified size specs,
            // so heights reflect the expand flags just changed. Dividers are added between rows: 5
            // rows of 120 px with 2 px dividers give 600 + 4 × 2 = 608 px.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // 得到条目布局对象
                View childView = mAdapter.getView(i, null, listview);
                childView.measure(0, 0);// 测量
                toatalHeight += childView.getMeasuredHeight(); // 测量高度
            }
            // 给listView赋高度
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = toatalHeight
                    + (listview.getDividerHeight() * (listview.getCount() - 1));
            listview.setLayoutParams(params);
            // Redraws the visible rows so the new expand flags take effect.
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Holds the views found once per inflated row; stored as the row's tag for reuse.
     */
    class ViewHolder{
        LinearLayout itemContent;
        ImageView statusIcon;
    }

    class MyBillingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A fixed count of 5, so only myList indices 0 to 4 are read.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            MyBillingData data = myList.get(position);
            // A new row is inflated only when no recycled view is given; otherwise its holder
            // comes back from the tag.
            if (convertView == null) {
                viewHolder =new ViewHolder();
                convertView =  View.inflate(mContext, R.layout.activity_my_billing_list_item, null);
                viewHolder.itemContent = (LinearLayout) convertView.findViewById(R.id.billing_item_expand);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.billing_item_expand_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Both branches set visibility and icon, so a recycled row never keeps the previous
            // row's look.
            if (data.expand) {
                viewHolder.itemContent.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.drawable.com_icon_up);
            } else {
                viewHolder.itemContent.setVisibility(View.GONE);
                viewHolder.statusIcon.setImageResource(R.drawable.com_icon_down);
            }

            return convertView;
        }
    }

    /**
     * Per-row state: a name label and the expand flag that getView and the click listener read.
     */
    private class MyBillingData {
        String name;
        boolean expand;
    }

    /**
     * Index of the row last opened by a click, or -1 when none; shared by the click listener
     * across calls.
     */
    private int oldPostion = -1;


}
