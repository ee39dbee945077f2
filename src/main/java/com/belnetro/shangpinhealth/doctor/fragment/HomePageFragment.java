/*
 * Builds the doctor's home screen. The layout is inflated and bound once and then cached, so later
 * onCreateView calls hand back the same view tree. Start-up, onResume and pull-to-refresh fire
 * independent HTTP posts for banners plus headlines, community items, health articles, counts and
 * the quick-inquiry list. Each callback parses the JSON, acts only on code "10000", refills one of
 * the lists the adapters already hold, and notifies the adapter. Headlines rotate through a
 * self-rescheduling Handler message loop that is stopped in onDestroyView and restarted when the
 * cached view is reused. Taps either switch tabs on MainActivity or open activities, and most of
 * those are gated by the Global real-name and doctor flags.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.DaiJieZhenActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.WenZhengCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyOrderActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.WebShoppingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientManageActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.adapter.GvHealthCircleAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.HealthInformationAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.Home_WZCenterAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ADInfo;
import com.belnetro.shangpinhealth.doctor.bean.BannerBean;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.belnetro.shangpinhealth.doctor.bean.HealthInformationBean;
import com.belnetro.shangpinhealth.doctor.bean.ToplineBean;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ListViewUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ImageCycleView;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页页面
 *
 */
public class HomePageFragment extends Fragment {

    //是否已登录
    public static boolean isLogin = false;
    /**
     * Message id used only by the headline rotation loop. Every removeMessages(WHAT) call relies
     * on this id to cancel a pending step.
     */
    private final int WHAT = 977;
    @Bind(R.id.home_banner_view_ad)
    ImageCycleView mAdView;
    @Bind(R.id.tv_content)
    TextSwitcher tvContent;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.listView_ksWenZhen)
    ListViewForScrollView listViewWenZhen;
    @Bind(R.id.listView_Zixun)
    ListViewForScrollView listViewZixun;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.tv_djz_num)
    TextView tvDjzNum;
    @Bind(R.id.tv_patient_num)
    TextView tvPatientNum;

    private View view;
    private Context context;
    private GvHealthCircleAdapter gvAdapter;
    private HealthInformationAdapter adapter_health;
    private Home_WZCenterAdapter adapter_wenZhen;

    private int index;
    private List<CircleBean> dataList_Circle = new ArrayList<>();
    private List<WenZhenBean> dataList_WenZhen = new ArrayList<>();
    private List<HealthInformationBean> dataList_HealthInfo = new ArrayList<>();
    private List<ToplineBean> dataList_Topline = new ArrayList<>();

    /**
     * Runs one step of the headline rotation per message. It moves index forward, wraps it to 0
     * past the end, shows that item's message, and queues the next step 4000 ms later. The loop
     * therefore continues until removeMessages(WHAT) cancels the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT) {
                index = index + 1;
                // Wraps the index. For example, with 3 headlines and index at 2, the increment
                // gives 3, which is >= size, so the next item shown is item 0.
                if (index >= dataList_Topline.size()) {
                    index = 0;
                }
                tvContent.setForegroundGravity(Gravity.CENTER_VERTICAL);
                tvContent.setText(dataList_Topline.get(index).getMessage());
                // Re-posting from inside the handler is what keeps the rotation going. Starting
                // the loop twice would give two interleaved chains of messages, which is why every
                // start is preceded by a stop or happens only once.
                handler.sendEmptyMessageDelayed(WHAT, 4000);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // context is the host activity. onClick later casts it to MainActivity, and the banner
        // listener checks it for null.
        context = getActivity();
        // On the cached path the view must first be removed from its old parent, because Android
        // refuses to add a view that already has a parent. The ButterKnife fields still point into
        // this tree because onDestroyView never unbinds.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            // onDestroyView cancelled the rotation, so it is restarted here, but only when
            // headlines exist. removeMessages runs first so a leftover message cannot start a
            // second chain.
            if (!dataList_Topline.isEmpty()) {
                handler.removeMessages(WHAT);
                handler.sendEmptyMessageDelayed(WHAT, 4000);
            }
            return view;
        }
        view = inflater.inflate(R.layout.homepage_new, null);
        // Must run before any field access below. mAdView, swip and the list views are null until
        // binding fills them.
        ButterKnife.bind(this, view);
        WindowManager wm = (WindowManager) ShangPinApplication
                .getInstance().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Gives the banner a fixed 750:300 aspect ratio from the screen width. For example, a 1080
        // px wide screen gives 1080 * 300 / 750 = 432 px.
        int height = width * 300 / 750;
        mAdView.getLayoutParams().height = height;
        mAdView.setFocusable(true);
        mAdView.setFocusableInTouchMode(true);
        mAdView.requestFocus();

        // The adapters must exist before the requests go out, because every success callback calls
        // notifyDataSetChanged on them.
        initAdapter();
        getBanner();
        refreshData();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the refresh only issues the requests. The spinner is
                // switched off straight away rather than when the responses arrive. Banners and
                // headlines are not reloaded on pull-to-refresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getQuickWenZhenData();
                        refreshData();
                        swip.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        return view;
    }

    /**
     * Starts three independent asynchronous posts whose callbacks may finish in any order. The
     * quick-inquiry list is loaded separately, from onResume and from pull-to-refresh.
     */
    private void refreshData() {
        getCircleData();//社区数据
        getHealthInfoData();//健康资讯
        getDJZData();
    }

    /**
     * 获取待接诊和我的病人数据
     */
    private void getDJZData() {
        // Posts the session token read from AccountInfo together with type 0, and writes the two
        // counters into tvDjzNum and tvPatientNum.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 0);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(context, true, httpManager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject object = new JSONObject(json);
                    String c = object.optString("code");
                    // Any code other than "10000" leaves both counters as they were. optInt
                    // returns 0 for a missing key, so a result without a counter shows that count
                    // as zero.
                    if ("10000".equals(c)) {
                        JSONObject resultobject = new JSONObject(object.toString());
                        //待接诊人数
                        int waitForServiceTotal = resultobject.optJSONObject("result").optInt("waitForServiceTotal");
                        Tools.formateNewsNum(waitForServiceTotal, tvDjzNum);
                        //我的病人总数
                        int myPatientCount = resultobject.optJSONObject("result").optInt("myPatientCount");
                        Tools.formateNewsNum(myPatientCount, tvPatientNum);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the counters keep their previous text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg, String msg, String json) {
                super.onFailure(statusCode, error_msg, msg, json);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/getCountsData.do", params, handler);
    }


    /**
     * The factory must be set before setText, because TextSwitcher builds its two child TextViews
     * through it. The first text shown is the item at the current index, which starts at 0.
     */
    private void initTs() {
        tvContent.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setTextSize(16);
                textView.setTextColor(Color.parseColor("#121212"));
                return textView;
            }
        });
        tvContent.setText(dataList_Topline.get(index).getMessage());
        // The animations are set after the first setText, so the first headline appears without
        // animation. Only later changes made by the rotation handler slide in and out.
        tvContent.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.text_home_in));
        tvContent.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.text_home_out));
    }

    private void replace(Fragment fragment) {
        final FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager
                .beginTransaction().replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Each adapter wraps the very list instance that the fetch callbacks later clear and refill.
     * Replacing a list field with a new object instead of mutating it would leave its adapter
     * showing stale data.
     */
    private void initAdapter() {
        gvAdapter = new GvHealthCircleAdapter(dataList_Circle, context);
        gridView.setAdapter(gvAdapter);

        adapter_wenZhen = new Home_WZCenterAdapter(dataList_WenZhen, context);
        listViewWenZhen.setAdapter(adapter_wenZhen);

        adapter_health = new HealthInformationAdapter(dataList_HealthInfo, listViewZixun, context);
        listViewZixun.setAdapter(adapter_health);
    }

    @Override
    public void onResume() {
        // Banner cycling is restarted here to pair with pushImageCycle in onPause. The inquiry
        // list is fetched again on every resume, which also refreshes the static isLogin flag.
        super.onResume();
        mAdView.startImageCycle();
        getQuickWenZhenData();//问诊中心
    }

    /**
     * 获取健康资讯数据
     */
    private void getHealthInfoData() {
        // Requests page 1 with count 3, type 1 and recommendOnly 1, so at most the first three
        // matching articles are shown.
        final HttpManager httpclient = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("type", 1);//咨询
        params.put("page", 1);
        params.put("count", 3);
        params.put("recommendOnly", 1);
        HttpResponseHandler responseHandler = new HttpResponseHandler(context,
                false, httpclient) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject temp = new JSONObject(json);
                    String c = temp.optString("code");
                    if ("10000".equals(c)) {
                        // The list is cleared before parsing, so each successful response replaces
                        // the items rather than appending to them. An empty array still notifies
                        // the adapter, so the list visibly empties.
                        dataList_HealthInfo.clear();
                        JSONArray array = temp.getJSONObject("result").getJSONArray("infoList");
                        if (array == null || array.length() == 0) {
                            adapter_health.notifyDataSetChanged();
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is turned back into a JSON string and mapped to a bean
                            // with Gson. Empty strings are skipped, so the list can hold fewer
                            // items than the array.
                            String object = array.get(i).toString();
                            if (TextUtil.isEmpty(object)) {
                                continue;
                            }
                            HealthInformationBean bean = new Gson()
                                    .fromJson(
                                            object,
                                            HealthInformationBean.class);
                            dataList_HealthInfo.add(bean);
                        }
                        adapter_health.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String error_msg,
                                  String msg, String json) {
                super.onFailure(statusCode, error_msg, msg, json);
            }
        };
        httpclient.post("http://203.0.113.10/shangpin/common/info/getInfoList.do", params, responseHandler);
    }

    /**
     * Requests page 1 with pagesize 5 of type 1, using the session token. The method is public, so
     * it can also be called from outside the fragment.
     */
    public void getQuickWenZhenData() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("type", 1);//快速问诊
        params.put("page", 1);
        params.put("pagesize", 5);
        final HttpManager httpclient = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(
                getActivity(), false, httpclient) {

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject temp = new JSONObject(json);
                    String c = temp.optString("code");
                    // isLogin is updated from every response before the code is checked further.
                    // It becomes false only for code "10007" and true for any other code,
                    // including non-success ones.
                    if ("10007".equals(c)) {
                        isLogin = false;
                    } else {
                        isLogin = true;
                    }
                    if ("10000".equals(c)) {
                        dataList_WenZhen.clear();
                        JSONArray array = temp.optJSONObject("result")
                                .optJSONArray("data");
                        // An absent or empty data array hides the inquiry list and returns before
                        // the adapter is notified. A non-empty array makes the list visible again.
                        if (array == null || array.length() <= 0) {
                            listViewWenZhen.setVisibility(View.GONE);
                            return;
                        } else {
                            listViewWenZhen.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws if an element is not an object. That exception
                            // lands in the catch below and stops the loop partway through.
                            String object = array.getJSONObject(i).toString();
                            if (TextUtil.isEmpty(object)) {
                                continue;
                            }
                            WenZhenBean bean = new Gson().fromJson(object,
                                    WenZhenBean.class);
                            dataList_WenZhen.add(bean);
                        }
                        adapter_wenZhen.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String error_msg,
                                  String msg, String json) {
                super.onFailure(statusCode, error_msg, msg, json);
            }
        };
        httpclient.post("http://203.0.113.10/shangpin/doctor/homepage/getCentreInquiryList.do", params,
                responseHandler);
    }

    /**
     * 获取健康圈数据
     */
    private void getCircleData() {
        // Requests page 1 with pageSize 4 for appType 2 and type 1, using the session token, so
        // the grid holds at most four community items.
        final HttpManager httpclient = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("appType", 2);//医生
        params.put("type", 1);//最热
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("page", 1);
        params.put("pageSize", 4);//最多4项
        httpclient.post("http://203.0.113.10/shangpin/user/community/list.do", params,
                new HttpResponseHandler(context, false, httpclient) {
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        // The code is read through JsonParseUtil before any parsing here, unlike
                        // the other callbacks, which read it from their own JSONObject.
                        String error = JsonParseUtil.getErrorCode(json);
                        if ("10000".equals(error)) {
                            // The grid is emptied, notified and resized before the body is parsed.
                            // If the community array is missing or empty, the grid is left empty
                            // rather than showing the old items.
                            dataList_Circle.clear();
                            gvAdapter.notifyDataSetChanged();
                            // The grid height is recomputed after every change to the item count,
                            // once after clearing and again after refilling.
                            ListViewUtil.setGridViewHeightBasedOnChildren(gridView, 2);
                            try {
                                JSONObject obj = new JSONObject(json);
                                JSONArray array = obj.getJSONObject("result").getJSONArray("communityList");
                                if (array.length() > 0 && array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        String object = array.get(i).toString();
                                        if (TextUtil.isEmpty(object)) {
                                            continue;
                                        }
                                        CircleBean bean = new Gson().fromJson(object, CircleBean.class);
                                        dataList_Circle.add(bean);
                                    }
                                    gvAdapter.notifyDataSetChanged();
                                    ListViewUtil.setGridViewHeightBasedOnChildren(gridView, 2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void onFailure(int statusCode, String error_msg,
                                          String msg, String json) {
                        super.onFailure(statusCode, error_msg, msg, json);
                    }
                });
    }

    /**
     * Every id listed here must also be bound in the view binder, which routes all seven of them
     * to this method. The health-info and community shortcuts cast context to MainActivity without
     * a check, so this fragment must be hosted by MainActivity.
     */
    @OnClick({R.id.rl_healthInfo, R.id.rl_wenzhen, R.id.rl_content, R.id.ll_daiJieZhen,
            R.id.ll_myPatient, R.id.ll_serverHistory, R.id.rl_circle_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_healthInfo://健康资讯
                MainActivity activity = ((MainActivity) context);
                activity.check(4);
                activity.setIndex(4);
                break;
            case R.id.rl_wenzhen://问诊中心
                // If either Global.isRealName or Global.isDoc is false, a dialog is shown and the
                // method returns without opening the screen. The same gate protects the
                // pending-patient, patient and service-history entries.
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行快速问诊服务。");
                    return;
                }
                Intent intent = new Intent(context, WenZhengCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_content://热门头条
                // The headline opened is the one at the current rotation index, which is normally
                // the one on screen. Nothing happens when there are no headlines or the current
                // one has an empty link.
                if (dataList_Topline.size() > 0) {
                    if (!TextUtil.isEmpty(dataList_Topline.get(index).getLinkUrl())) {
                        Intent toplineIntent = new Intent(context, WebViewActivity.class);
                        toplineIntent.putExtra("url", dataList_Topline.get(index).getLinkUrl());
                        toplineIntent.putExtra("title", "热门头条");
                        startActivity(toplineIntent);
                    }
                }
                break;
            case R.id.ll_daiJieZhen://待接诊服务
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "进行待接诊服务。");
                    return;
                }
                Intent daijieIntent = new Intent(context, DaiJieZhenActivity.class);
                startActivity(daijieIntent);
                break;
            case R.id.ll_myPatient://我的病人
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "查看我的患者。");
                    return;
                }
                Intent myPatientIntent = new Intent(context, PatientManageActivity.class);
                startActivity(myPatientIntent);
                break;
            case R.id.ll_serverHistory://服务历史
                if (!Global.isRealName || !Global.isDoc) {
                    Global.showRenZhenDialog(context, "查看服务历史。");
                    return;
                }
                MyOrderActivity.launch(context);
                break;
            case R.id.rl_circle_more://查看健康圈更多
                MainActivity mContext = ((MainActivity) context);
                mContext.check(3);
                mContext.setIndex(3);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner cycling while the fragment is not in front. onResume starts it again.
        mAdView.pushImageCycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops banner cycling and cancels the pending headline step so the handler does not keep
        // updating tvContent after the view is gone. onCreateView restarts the rotation if the
        // view is reused.
        mAdView.pushImageCycle();
        handler.removeMessages(WHAT);
    }

    /**
     * banners and infos are parallel lists: infos[i] carries the picture of banners[i]. The click
     * listener relies on this when it indexes banners by the clicked position.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private ArrayList<ADInfo> infos = new ArrayList<>();

    /**
     * Compares only the host part, ignoring case, against the host of the server base address. A
     * URL with no host, such as a relative path, makes getHost return null and gives false.
     */
    private static boolean isOwnServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse("http://203.0.113.10/shangpin/").getHost();
        return host != null && host.equalsIgnoreCase(serverHost);
    }

    /**
     * One response carries both the headline list and the banner list. Headlines start the text
     * rotation, and banners feed the image carousel through the parallel infos list.
     */
    public void getBanner() {
        RequestParams params = new RequestParams();
        params.put("numbers", 5);
        params.put("appType", 2);
        final HttpManager httpclient = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(
                getActivity(), false, httpclient) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject temp = new JSONObject(json);
                    if ("10000".equals(temp.optString("code"))) {
                        JSONObject jsonObject = temp.optJSONObject("result");
                        // Both banner lists are cleared together so their indexes stay aligned for
                        // the click listener.
                        banners.clear();
                        infos.clear();
                        JSONArray array_topline = jsonObject.optJSONArray("topline");
                        if (array_topline != null && array_topline.length() > 0) {
                            for (int i = 0; i < array_topline.length(); i++) {
                                String object = array_topline.optJSONObject(i).toString();
                                if (TextUtil.isEmpty(object)) {
                                    continue;
                                }
                                ToplineBean bean = new Gson().fromJson(object, ToplineBean.class);
                                dataList_Topline.add(bean);
                            }
                            // The rotation starts only when at least one headline was parsed,
                            // because initTs and the handler both read an element at index.
                            if(dataList_Topline.size()>0) {
                                initTs();
                                handler.sendEmptyMessageDelayed(WHAT, 4000);
                            }
                        }
                        JSONArray array_banners = jsonObject.optJSONArray("banners");
                        // With no banners the method returns here, so mAdView keeps whatever
                        // images it had before.
                        if (array_banners == null || array_banners.length() <= 0)
                            return;
                        for (int i = 0; i < array_banners.length(); i++) {
                            String object = array_banners.optJSONObject(i).toString();
                            if (TextUtil.isEmpty(object)) {
                                continue;
                            }
                            BannerBean bean = new Gson().fromJson(
                                    object, BannerBean.class);
                            String url = bean.getLinkUrl();
                            bean.setLinkUrl(url);
                            banners.add(bean);
                        }
                        // infos is built only after all banners have been added, one entry per
                        // banner in the same order, which keeps the position mapping one-to-one.
                        for (int i = 0; i < banners.size(); i++) {
                            ADInfo info = new ADInfo();
                            info.setUrl(banners.get(i).getPicUrl());
                            infos.add(info);
                        }
                        mAdView.setImageResources(infos, mAdCycleViewListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String error_msg,
                                  String msg, String json) {
                super.onFailure(statusCode, error_msg, msg, json);
            }
        };
        httpclient.post("http://203.0.113.10/shangpin/api/v2/common/homepage/getBannerList.do", params,
                responseHandler);
    }

    /**
     * jumpPage chooses the action. 0 opens the link in a web view. 1, 2 and 4 switch MainActivity
     * to tabs 4, 3 and 5. 8 opens the shopping page on the same server with the token. Any other
     * value does nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // context is first set in onCreateView, so a click that arrives before then is
            // ignored.
            if (context == null)
                return;
            BannerBean bannerBean = banners.get(position);
            switch (bannerBean.getJumpPage()) {
                case 0:
                    if (!TextUtil.isEmpty(bannerBean.getLinkUrl())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", bannerBean.getTitle());
                        String url = bannerBean.getLinkUrl();
                        // The session token is appended only for links on this app's own server
                        // host, using the separator the URL needs. For example, "a?b=1" becomes
                        // "a?b=1&tokenId=T", "a?" becomes "a?tokenId=T", and "a" becomes
                        // "a?tokenId=T". A '?' at position 0 is not counted as a query.
                        if (isOwnServerUrl(url)) {
                            if (url.indexOf("?")>0&&url.endsWith("?")){
                                url=url+"tokenId="+AccountInfo.getUesrInfoCookie(context);
                            }else if(url.indexOf("?")>0){
                                url=url+"&tokenId="+AccountInfo.getUesrInfoCookie(context);
                            }
                            else {
                                url=url+"?tokenId="+AccountInfo.getUesrInfoCookie(context);
                            }
                        }
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                    break;
                case 1:
                    if (context instanceof MainActivity) {
                        MainActivity mainContext = (MainActivity) context;
                        mainContext.check(4);
                        mainContext.setIndex(4);
                    }
                    break;
                case 2:
                    if (context instanceof MainActivity) {
                        MainActivity mainContext = (MainActivity) context;
                        mainContext.check(3);
                        mainContext.setIndex(3);
                    }
                    break;
                case 4:
                    if (context instanceof MainActivity) {
                        MainActivity mainContext = (MainActivity) context;
                        mainContext.check(5);
                        mainContext.setIndex(5);
                    }
                    break;
                case 8:
                    String str = AccountInfo.getUesrInfoCookie(context);
                    // The token is joined with "?" because the fixed page path has no query part
                    // of its own.
                    final String keyString = "?tokenId=" + str;
                    Intent xzIntent = new Intent(context, WebShoppingActivity.class);
                    xzIntent.putExtra("url", "http://203.0.113.10/shangpin/"
                            + "webApp/pointMalls/getPointMallsIndexPage.do" + keyString);
                    context.startActivity(xzIntent);
                    break;
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Banner pictures are loaded with the application's shared bannerOptions, so caching
            // and placeholders follow that one configuration.
            ImageLoader.getInstance().displayImage(imageURL, imageView,
                    ShangPinApplication.getInstance().bannerOptions);
        }
    };
}
