/*
 * Shows one of several tabbed list screens, chosen by the integer "type" intent extra, with a row
 * of radio buttons above a ViewPager. onCreate reads the type and fills the tab titles. initView
 * sizes the sliding indicator and builds one radio button per title. loadData either sets a pager
 * adapter at once or posts a request whose success callback builds a TabPagerAdapter and installs
 * it. setListener keeps the radio group, the indicator and the pager in step. The callbacks and
 * listeners share the adapter, type and currentIndicatorLeft fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.NearbyServiceActivity;
import com.belnetro.shangpinhealth.doctor.adapter.DonationRaiseAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.EvaluateAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.InformationListViewAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MyCouponAdater;
import com.belnetro.shangpinhealth.doctor.adapter.MyRedPacketAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NearbyServiceListAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TabPagerAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Coupon;
import com.belnetro.shangpinhealth.doctor.bean.DoctorAndNurse;
import com.belnetro.shangpinhealth.doctor.bean.DoctorInfo;
import com.belnetro.shangpinhealth.doctor.bean.Evaluate;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.bean.NurseInfo;
import com.belnetro.shangpinhealth.doctor.bean.NurseWorker;
import com.belnetro.shangpinhealth.doctor.bean.Points;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;
import com.belnetro.shangpinhealth.doctor.bean.UserInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航栏-HorizontalScrollView
 */
public class TabFragmentActivity extends BaseActivity {


    /**
     * Accepted values of the "type" extra; each one selects the tab titles in onCreate, the title
     * bar in canSetTitle and the data source in loadData.
     */
    public static final int TYPE_MY_COLLECTION = 1;
    public static final int TYPE_MY_ATTENTION = 2;
    public static final int TYPE_MY_HELP = 3;
    public static final int TYPE_MY_EVALUATE = 4;
    public static final int TYPE_MY_RED_PACKET = 5;
    public static final int TYPE_NEARBY_SERVICE_LIST = 6;
    public static final int TYPE_MY_COUPON = 7;
    public static final int TYPE_APPLY_PRICE_DOC = 8;
    public static final int TYPE_MY_POINT_DATA = 9;
    /**
     * Both context fields hold this activity; the callbacks below use one or the other for the
     * same purpose.
     */
    private Context context;
    private Context mContext;
    private static String TAG = "TabFragmentActivity";

    private SharedPreferences preferences;
    /**
     * Filled from the private "user" preferences in onCreate, each defaulting to an empty string
     * when the key is absent.
     */
    private String tokenId, userId, loginId,baseId;
    private RelativeLayout rlNav;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rgNavContent;
    private ImageView ivNavIndicator;
    private ImageView ivNavLeft;
    private ImageView ivNavRight;
    private ViewPager mViewPager;
    /**
     * One entry per tab, in display order; its size sets the tab count, the indicator width and
     * the modulus used when recoloring tabs.
     */
    private ArrayList<String> tabTitleList = new ArrayList<String>();
    private FragmentPagerAdapter adapter;
    /**
     * Screen width divided by the tab count, e.g. 1080 px over 3 tabs gives 360 px per tab and for
     * the indicator.
     */
    private int indicatorWidth;
    /**
     * Pixel x offset of the checked tab's left edge, kept as the start point of the next indicator
     * slide; 0 until a tab change is handled.
     */
    private int currentIndicatorLeft = 0;
    private List<Points> pointsData =new ArrayList<Points>();
    /**
     * Rebuilt by the red packet and coupon response callbacks, then shared by every page of the
     * adapter built from them.
     */
    private List<RedPacket> list2;
    private List<Coupon> list3;
    /**
     * Chosen screen variant; read again by canSetTitle, loadData and the callbacks, so it must be
     * set before they run.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragment);
        context = this;
        mContext = this;
        // Defaults to 0 when the extra is missing, which matches no case below and leaves the
        // title list empty.
        type = getIntent().getIntExtra("type",0);

        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        tokenId = preferences.getString("tokenId", "");
        userId = preferences.getString("userId", "");
        loginId = preferences.getString("loginId", "");
        baseId = preferences.getString("baseId", "");

        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        ivNavLeft = (ImageView) findViewById(R.id.iv_nav_left);
        ivNavRight = (ImageView) findViewById(R.id.iv_nav_right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Must run before initView, which divides the screen width by the number of titles added
        // here; every listed type adds two or three.
        switch (type){
            case TYPE_MY_COLLECTION:
                tabTitleList.add("新闻资讯");
                tabTitleList.add("学术话题");
                break;
            case TYPE_MY_ATTENTION:
                tabTitleList.add("我关注的用户");
                tabTitleList.add("我关注的医护");
                break;
            case TYPE_MY_HELP:
                tabTitleList.add("我参与的救助");
                tabTitleList.add("我发起的救助");
                break;
            case TYPE_MY_EVALUATE:
                // The counts in these titles are literal text and are not updated from any
                // response.
                tabTitleList.add("满意（1）");
                tabTitleList.add("不满意（1）");
                break;
            case TYPE_MY_RED_PACKET:
                tabTitleList.add("未使用（1）");
                tabTitleList.add("已使用（1）");
                tabTitleList.add("已过期（1）");
                break;
            case TYPE_NEARBY_SERVICE_LIST:
                tabTitleList.add("药店");
                tabTitleList.add("医院");
                break;
            case TYPE_MY_COUPON:
                tabTitleList.add("未使用（1）");
                tabTitleList.add("已使用（1）");
                tabTitleList.add("已过期（1）");
                break;
            case TYPE_APPLY_PRICE_DOC:
                tabTitleList.add("基础型私人医生");
                tabTitleList.add("专业型私人医生");
                break;

            case TYPE_MY_POINT_DATA:
                tabTitleList.add("积分记录");
                tabTitleList.add("积分规则");
                break;
            default:
                break;
        }


        // Order matters: the titles are needed for sizing, loadData needs the pager found above,
        // and the listeners are attached last, after the first tab is already clicked.
        initView();
        loadData();
        setListener();

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        switch (type){
            case TYPE_MY_COLLECTION:
                setTitleText("我的收藏");
                break;
            case TYPE_MY_ATTENTION:
                setTitleText("我的关注");
                break;
            case TYPE_MY_HELP:
                setTitleText("我的救助");
                break;
            case TYPE_MY_EVALUATE:
                setTitleText("评价");
                break;
            case TYPE_MY_RED_PACKET:
                setTitleText("红包");
                setRightText("使用规则");
                break;
            case TYPE_NEARBY_SERVICE_LIST:
                setTitleText("附近服务");
                // An image view built in code replaces the right side of the title bar with the
                // map button.
                ImageView nearbyIv = new ImageView(mContext);
                nearbyIv.setImageResource(R.drawable.top_btn_map);
                setRightLayout(nearbyIv);
                setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        switch (id) {
                            // Only the right layout's id is handled; it opens the nearby service
                            // screen and finish() removes this list from the back stack.
                            case R.id.title_right_layout: {
                                NearbyServiceActivity.launch(mContext);
                                finish();
                            }
                            break;
                        }
                    }
                });
                break;
            case TYPE_MY_COUPON:
                setTitleText("优惠券");
                setRightText("使用规则");
                break;
            case TYPE_APPLY_PRICE_DOC:
                setTitleText("申请成为私人医生");
                break;

            case TYPE_MY_POINT_DATA:
                setTitleText("积分");
                break;
            default:
                break;
        }


        // Applied for every type, after the per-type settings.
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * 初始化HorizontalScrollView标题
     */
    public void initNavigationHSV() {
        // Clears earlier buttons so calling this again does not duplicate the tabs.
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitleList.size(); i++) {
            // Inflated with no parent, so the layout params must be set by hand below.
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.nav_radiogroup_item_doctor, null);
            // Only the first tab starts blue; the checked-change listener recolors tabs later.
            if (i==0){
                rb.setTextColor(getResources().getColor(R.color.blue));
            }
            // Ids equal child indexes, so a checked id can be used directly as both the child
            // index and the pager page index.
            rb.setId(i);
            rb.setText(tabTitleList.get(i));
            rb.setTextSize(14);
            // Every tab gets the indicator width, so all tabs together span exactly the screen
            // width.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rgNavContent.addView(rb);
        }
        /** 默认选中第一个 */
        if (rgNavContent != null && rgNavContent.getChildCount() > 0) {
            // The checked-change listener is not attached yet, so this click only checks the first
            // button; it does not animate the indicator or move the pager.
            rgNavContent.getChildAt(0).performClick();
        }
    }

    /**
     * 初始化视图
     * （标题、indicator）
     */
    public void initView() {
        // Reads the real display width in pixels to split it evenly among the tabs.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Precondition: the title list is not empty; with no titles the integer division by zero
        // throws ArithmeticException.
        indicatorWidth = dm.widthPixels / tabTitleList.size();
        /**
         * 设置滑动指示器的宽度
         */
        ViewGroup.LayoutParams cursor_Params = ivNavIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        ivNavIndicator.setLayoutParams(cursor_Params);
        // 把一些重要的参数传了进去，好让HorizontalScrollView自动滑动
        mHsv.setSomeParam(rlNav, ivNavLeft, ivNavRight, this);

        initNavigationHSV();// 初始化HorizontalScrollView中的RadioGroup
    }

    /**
     * 设置数据
     */
    public void loadData() {

        // Each type either installs an adapter directly or starts a request whose callback
        // installs one later; the point data type and unknown types fall through and leave the
        // adapter unchanged.
        switch (type){
            case TYPE_MY_COLLECTION:
                // For this type the first title is always "新闻资讯" from onCreate, so the request
                // uses type "1".
                if (tabTitleList.get(0).equals("新闻资讯")){
                    getMyCollectionData("1");
                }else{
                    getMyCollectionData("2");
                }

                break;
            case TYPE_MY_ATTENTION:


                UserInfo user = new UserInfo();
                user.headPicUrl="http://pica.nipic.com/2007-11-08/2007118191235831_2.jpg";
                user.name = "张三";
                List<UserInfo> list = new ArrayList<UserInfo>();
                list.add(user);
                list.add(user);

                List<DoctorAndNurse> doctorAndNurseList = new ArrayList<DoctorAndNurse>();
                DoctorInfo doctor = new DoctorInfo();
                doctor.setHeadpic("http://img3.imgtn.bdimg.com/it/u=1183223528,3058066243&fm=206&gp=0.jpg");
                doctor.setName("刘医生");
                doctor.setDepartmentName("耳鼻喉科");
                doctor.setPostTitleName("主治医师");
                doctor.setHospital("四川省华西四医院");
                doctor.setEvaluateStar(3);
                doctor.setIntroduction("我的医术时尚时尚最时尚");
                // The entries carry type codes 1 for the doctor, 2 for the nurse and 3 for the
                // nurse worker.
                doctor.setType(1);

                NurseInfo nurse = new NurseInfo();
                nurse.setHeadpic("http://d.hiphotos.baidu.com/baike/w%3D268/sign=6aae676a8f13632715edc535a98ea056/eaf81a4c510fd9f9ac5baedf202dd42a2834a43c.jpg");
                nurse.setName("江护士");
                nurse.setPostTitleName("实习护士");
                nurse.setEvaluateStar(4);
                nurse.setHospital("四川省华西二医院");
                nurse.setIntroduction("我是个护士");
                nurse.setType(2);
                
                NurseWorker nurseWorker = new NurseWorker();
                nurseWorker.setName("刘护工");
                nurseWorker.setSex(1);
                nurseWorker.setHeadpic("http://e.hiphotos.baidu.com/baike/s%3D220/sign=5a1c65ddb9014a90853e41bf99773971/09fa513d269759ee7966baa4b2fb43166d22dfaf.jpg");
                nurseWorker.setAge(36);
                nurseWorker.setEvaluateStar(5);
                nurseWorker.setServeLocation("成都市高新西区西源大道");
                nurseWorker.setIntroduction("我是个护工大叔，我是个护工大叔，我是个护工大叔，我是个护工大叔，我是个护工大叔，我是个护工大叔，我是个护工大叔，");
                nurseWorker.setType(3);

                doctorAndNurseList.add(nurse);
              
                doctorAndNurseList.add(doctor);
                doctorAndNurseList.add(nurseWorker);
                
                break;
            case TYPE_MY_HELP:
                // Set up immediately, with no request; each of the two pages gets its own adapter
                // instance.
                adapter = new TabPagerAdapter(getSupportFragmentManager(), TYPE_MY_HELP, new DonationRaiseAdapter(this),new DonationRaiseAdapter(this));
                break;
            case TYPE_MY_EVALUATE:
                // Called once from onCreate before any tab change is handled, so
                // currentIndicatorLeft is still 0 and the comment list is requested once here.
                if (currentIndicatorLeft==0){
                    getUserCommentData();
                }
                if (currentIndicatorLeft==1){
                    getUserCommentData();
                }
                break;
            case TYPE_MY_RED_PACKET:
                // Asynchronous: the adapter is only built when the response arrives.
                getRedPacageFromJson("http://203.0.113.43/shangpin/common/my/redpacket/getRedPacketList.do");
                break;
            case TYPE_NEARBY_SERVICE_LIST:
                adapter = new TabPagerAdapter(getSupportFragmentManager(),TYPE_NEARBY_SERVICE_LIST,new NearbyServiceListAdapter(this),new NearbyServiceListAdapter(this));
                break;
            case TYPE_MY_COUPON:
                getMyCouponFromJson("http://203.0.113.43/shangpin/common/my/coupon/getCouponList.do");
                break;
            case TYPE_APPLY_PRICE_DOC:
                // Only the manager and type are passed here; no list adapters are given for this
                // screen.
                adapter = new TabPagerAdapter(getSupportFragmentManager(), type);
                break;
            default:
                break;
        }
        // For the request-backed types this runs before any response, so the pager first gets the
        // field's current value, null on the first call, until a callback installs its own
        // adapter.
        mViewPager.setAdapter(adapter);
    }
    /**
     * Links the two controls both ways: swiping the pager clicks the matching radio button, and
     * checking a radio button moves the indicator and the pager.
     */
    public void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {// 页面状态改变时触发
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {// 当前页面滚动时触发
            }
            @Override
            public void onPageSelected(int position) {// 新的页面被选中时触发
                // 选择状态 RadioGroup
                if (rgNavContent != null
                        && rgNavContent.getChildCount() > position) {
                    // Clicking an already checked radio button fires no checked-change event, so
                    // the round trip through setCurrentItem below stops here.
                    rgNavContent.getChildAt(position).performClick();
                }
            }
        });
        // RadioGroup 选择状态改变监听器
        rgNavContent
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // getChildAt returns null for an index out of range, e.g. -1 when the
                        // group is cleared, so nothing is animated then.
                        if (rgNavContent.getChildAt(checkedId) == null) return;
                            // Slides horizontally from the previous tab's left edge to the new
                            // one, e.g. from 0 to 360 px when moving from the first to the second
                            // 360 px tab.
                            TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,rgNavContent.getChildAt(checkedId).getLeft(), 0f, 0f);
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setDuration(100);
                            // The animation does not move the view itself, so fill-after keeps the
                            // indicator drawn at the end position; the next slide starts from
                            // currentIndicatorLeft.
                            animation.setFillAfter(true);

                            // 执行位移动画
                            ivNavIndicator.startAnimation(animation);
                            // Because button ids equal page indexes, the checked id is used
                            // directly as the page number.
                            mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换

                            RadioButton radioButton = (RadioButton) rgNavContent.getChildAt(checkedId);
                            radioButton.setTextColor(getResources().getColor(R.color.blue)); // 选择状态 颜色 设置为 蓝色

                            // Walks the size - 1 other tabs by wrapping past the end, e.g. 3 tabs
                            // with tab 1 checked gives i = 1, 2 and indexes 2, 0, which are set to
                            // black.
                            for(int i = checkedId; i < tabTitleList.size()+checkedId-1; i++){
                                int index = (i+1)%tabTitleList.size();
                                ((RadioButton) rgNavContent.getChildAt(index)).setTextColor(Color.BLACK); // 其他项恢复 默认 黑色
                            }

                            // 記錄当前 下标的距最左侧的 距离
                            currentIndicatorLeft = rgNavContent.getChildAt(checkedId).getLeft();

                            if (tabTitleList.size() > tabTitleList.size()) {
                                // 容器 移动
                                mHsv.smoothScrollTo(
                                        (checkedId > 1 ? rgNavContent.getChildAt(checkedId).getLeft() : 0)
                                                - rgNavContent.getChildAt(2).getLeft(), 0);
                            }
                        

                    }
                });
    }
    public void getUesrCommentData(String url) {
    }

    /**
     * Requests the first page of up to 10 red packets with status "0", using the token and base id
     * from AccountInfo.
     */
    public void getRedPacageFromJson(String url) {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("status", "0");
        params.put("page", "1");
        params.put("count", "10");
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                // The base handler runs before parsing here, unlike the collection and comment
                // handlers, which call it afterwards.
                super.onSuccess(jsonStr);
                Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    list2 = new ArrayList<RedPacket>();
                    // The result.data path is looked up again on every pass; a missing key throws
                    // JSONException, which is caught, so no new adapter is set.
                    for (int i = 0; i < jsonObject.getJSONObject("result").getJSONArray("data").length(); i++) {
                        String name = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("name");
                        String value = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("value");
                        String endTime = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("endTime");
                        Log.i("name===", name);
                        RedPacket mRedPacket = new RedPacket();
                        mRedPacket.setName(name);
                        // The "value" string is stored as the money and "endTime" as the limit
                        // time.
                        mRedPacket.setMoney(value);
                        mRedPacket.setLimitTime(endTime);

                        list2.add(mRedPacket);

                    }
                    // All three status tabs get separate adapters over the same list, so each page
                    // shows the same packets.
                    adapter = new TabPagerAdapter(getSupportFragmentManager(),TYPE_MY_RED_PACKET,new MyRedPacketAdapter(list2, TabFragmentActivity.this),new MyRedPacketAdapter(list2, TabFragmentActivity.this),new MyRedPacketAdapter(list2, TabFragmentActivity.this));
                    mViewPager.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Shows the shared network error notice from Global on any failed request.
                Global.showNetWorrry(context);
            }
        };
        manager.post(url, params, httpResponseHandler);
    }

    /**
     * Same request shape as the red packets, but with status "1" and a page size of 5.
     */
    public void getMyCouponFromJson(String url) {

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("status", "1");
        params.put("page", "1");
        params.put("count", "5");
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);


                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Replaced only after the response text parses as JSON; if parsing fails
                    // first, list3 keeps its earlier value.
                    list3 = new ArrayList<Coupon>();
                    for (int i = 0; i < jsonObject.getJSONObject("result").getJSONArray("data").length(); i++) {
                        String name = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("name");
                        String value = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("value");
                        String endTime = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("endTime");
                        Log.i("name===", name);
                        Coupon coupon = new Coupon();
                        coupon.setName(name);
                        coupon.setMoney(value);
                        coupon.setLimitTime(endTime);

                        list3.add(coupon);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Built outside the try, unlike the other handlers, so it runs whether or not
                // parsing finished; the three pages share one list.
                adapter = new TabPagerAdapter(getSupportFragmentManager(),
                        TYPE_MY_COUPON, new MyCouponAdater(TabFragmentActivity.this, list3), new MyCouponAdater(TabFragmentActivity.this, list3), new MyCouponAdater(TabFragmentActivity.this, list3));
                mViewPager.setAdapter(adapter);

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post(url, params, httpResponseHandler);
    }

    /**
     * The parameter hides the type field inside this method; it is sent as the collection
     * category, "1" or "2".
     */
    public void getMyCollectionData(final String type) {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params  = new RequestParams();
        params.put("type",type);
        // The search, recommendation and category filters are sent as empty strings; a page size
        // of 5 is requested from page 1.
        params.put("searchKey","");
        params.put("page","1");
        params.put("count","5");
        params.put("recommendOnly","");
        params.put("typeId","");
        HttpResponseHandler responseHandler = new HttpResponseHandler(this,true, httpManager){
            @Override
            public void onSuccess(String json) {
                Log.i("json ---", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    List<InformationZiXunBean> data = new ArrayList<InformationZiXunBean>();

                    // Each item's title, content, createdAt and thumbnailUrl must all be present,
                    // or getString throws and the adapter is left unchanged.
                    for (int i = 0; i<jsonObject.getJSONObject("result").getJSONArray("infoList").length();i++){
                        String title = jsonObject.getJSONObject("result").getJSONArray("infoList").getJSONObject(i).getString("title");
                        String content = jsonObject.getJSONObject("result").getJSONArray("infoList").getJSONObject(i).getString("content");
                        String createdAt = jsonObject.getJSONObject("result").getJSONArray("infoList").getJSONObject(i).getString("createdAt");
                        String imgUrl = jsonObject.getJSONObject("result").getJSONArray("infoList").getJSONObject(i).getString("thumbnailUrl");
                        InformationZiXunBean model = new InformationZiXunBean();
                        model.setZixunImage(imgUrl);
                        model.setZixunTitle(title);
                        model.setZixunContent(content);
                        model.setZixunDate(createdAt);
                        data.add(model);
                    }
                    // Both tabs get adapters over the same parsed list.
                    adapter = new TabPagerAdapter(getSupportFragmentManager(),TYPE_MY_COLLECTION, new InformationListViewAdapter(TabFragmentActivity.this,data), new InformationListViewAdapter(TabFragmentActivity.this,data));
                    mViewPager.setAdapter(adapter);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The base success handling runs after the adapter swap, even when parsing failed.
                super.onSuccess(json);

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Does not call the base failure handling; it only shows a long toast.
                Toast.makeText(TabFragmentActivity.this,"网络错误，请稍后重试",Toast.LENGTH_LONG).show();
            }
        };
        String url = "http://203.0.113.43/shangpin/common/info/getInfoList.do";
        httpManager.post(url,params,responseHandler);
    }

    /**
     * Requests the first page of 10 evaluations for the base id from AccountInfo; both evaluation
     * tabs are filled from the same response.
     */
    public void getUserCommentData() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("page", "1");
        params.put("pagesize", "10");
        HttpResponseHandler responseHandler = new HttpResponseHandler(this,true, httpManager){
            @Override
            public void onSuccess(String json) {
                Log.i("json ---", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    List<Evaluate> list = new ArrayList<Evaluate>();

                    for (int i = 0; i<jsonObject.getJSONObject("result").getJSONArray("data").length();i++){
                        String name = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("actualName");
                        String content = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("content");
                        String time = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("evaluatedDatetime");
                        // This local variable hides the type field inside the loop; it holds the
                        // entry's "item" value, stored as the type name.
                        String type = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("item");
                        Evaluate model = new Evaluate();
                        model.setName(name);
                        model.setContent(content);
                        model.setTime(time);
                        model.setTypeName(type);
                        list.add(model);
                    }
                    // Both tabs, "满意" and "不满意", get adapters over the same unfiltered list.
                    adapter = new TabPagerAdapter(getSupportFragmentManager(),TYPE_MY_EVALUATE, new EvaluateAdapter(TabFragmentActivity.this,list), new EvaluateAdapter(TabFragmentActivity.this,list));
                    mViewPager.setAdapter(adapter);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                super.onSuccess(json);

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Only the base failure handling runs; no message is shown here, unlike the other
                // requests.
                super.onFailure(statusCode, code, msg, json);
            }
        };
        String url = "http://203.0.113.43/shangpin/doctor/homepage/getDoctorUserEvaluateList.do";
        httpManager.post(url,params,responseHandler);
    }
}
