/*
 * Shows a two-tab screen for one doctor service set: a radio group in the title bar and a view
 * pager hold the same two pages and are kept in step by one shared listener. The right title
 * action asks the server for the service set's details and opens the detail screen only if the
 * server reports success. A click flag keeps that request from being sent twice; it is cleared on
 * failure, on a deleted-set reply and when the screen resumes. The latest live instance is kept in
 * a static field so other code can reach it, and it is cleared on destroy.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.fragment.homedoctor.ServiceFragment;
import com.belnetro.shangpinhealth.doctor.fragment.homedoctor.SubscribersFragment;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDoctorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_rg)
    RadioGroup titleRg;

    @Bind(R.id.vp_HomeDoctor)
    ViewPager vp;

    @Bind(R.id.title_rb_1)
    RadioButton titleRb1;
    @Bind(R.id.title_rb_2)
    RadioButton titleRb2;

    private Context context;
    private int doctorServiceSetId;
    /**
     * Points at the most recently created instance and is reset only by that same instance in
     * onDestroy.
     */
    public static HomeDoctorActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_doctor);
        ButterKnife.bind(this);
        context = this;
        titleRg.setVisibility(View.VISIBLE);
        setAllListener();
        initViewPager();
        instance = this;
        // Defaults to 1 when the starting intent carries no id, as happens with launch() below.
        doctorServiceSetId = getIntent().getIntExtra("doctorServiceSetId", 1);
    }


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        titleRb1.setText("签约用户");
        titleRb2.setText("服务");
        setRightText("设置");
        setRightClickListener(this);
    }

    public int getDoctorServiceSetId() {
        return doctorServiceSetId;
    }

    /**
     * Page order here must match the order of the radio buttons in titleRg, because the shared
     * listener maps child index to page index.
     */
    private void initViewPager() {
        List<Fragment> dataList = new ArrayList<Fragment>();
        SubscribersFragment f1 = new SubscribersFragment();
        dataList.add(f1);
        ServiceFragment f2 = new ServiceFragment();
        dataList.add(f2);
        vp.setAdapter(new Fragment_Adapter(getSupportFragmentManager(), dataList, context));
    }


    /**
     * One listener object serves both directions, so a page swipe checks the matching radio button
     * and a radio check moves the pager.
     */
    private void setAllListener() {
        LinkedScrollListener listener = new LinkedScrollListener();
        vp.addOnPageChangeListener(listener);
        titleRg.setOnCheckedChangeListener(listener);
    }


    /**
     * 页面跳转
     */
    public static void launch(Context context) {
        // Starts the screen without a doctorServiceSetId extra, so onCreate falls back to id 1.
        context.startActivity(new Intent(
                context, HomeDoctorActivity.class));
    }

    /**
     * Set when the detail request starts and cleared when it ends without opening a screen, so
     * repeated taps send only one request.
     */
    private boolean isClick = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_layout:
                // A second tap while a request is pending is ignored.
                if (!isClick) {
                    isClick = true;
                    getTcDetail();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the guard when the user comes back, including after the detail screen opened on
        // success, where nothing else clears it.
        isClick = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance registered
        // later is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取套餐详情
     */
    private void getTcDetail() {
        // Sends the stored session token and this screen's service set id to the details endpoint;
        // the reply text is checked only for its code.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                try {
                    JSONObject obj = new JSONObject(msg);
                    // Code 11001 means the set was deleted: a toast is shown and the guard is
                    // released so the user can tap again.
                    if ("11001".equals(obj.optString("code"))) {
                        isClick = false;
                        Toast.makeText(HomeDoctorActivity.this, "您已删除该套餐，无法再进行其设置。", Toast.LENGTH_SHORT).show();
                    } else if ("10000".equals(obj.optString("code"))) {
                        Intent intent = new Intent(context, AddTCActivity_Detail.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("doctorServiceSetId", doctorServiceSetId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON releases the guard without any message.
                    isClick = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String msg, String jsonStr) {
                super.onFailure(statusCode, error, msg, jsonStr);
                // Network or HTTP failure releases the guard and shows the shared network error
                // prompt.
                isClick = false;
                Global.showNetWorrry(context);
            }
        };

        httpManager.post("http://203.0.113.43/shangpin/doctor/service/set/get.do", params, httpResponseHandler);
    }

    /**
     * Listens to both the radio group and the pager; a change on either side ends with the other
     * showing the same index.
     */
    class LinkedScrollListener extends ViewPager.SimpleOnPageChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Uses the index of the checked child as the page number, e.g. checking the second
            // button moves to page 1; every child must be a RadioButton.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton v = (RadioButton) radioGroup.getChildAt(i);
                if (v.isChecked()) {
                    vp.setCurrentItem(i);
                    break;
                }
            }

        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Checks the radio button at the selected page's index, which in turn calls
            // onCheckedChanged with the page already shown.
            RadioButton v = (RadioButton) titleRg.getChildAt(position);
            v.setChecked(true);
        }
    }

}
