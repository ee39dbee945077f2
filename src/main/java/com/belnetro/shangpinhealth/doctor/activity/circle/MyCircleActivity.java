/*
 * Shows the current account's health-circle summary (avatar, nickname, follow and fan counts, and
 * five per-category counts) and opens a list screen for each category. Each time the screen
 * resumes, getData posts the account token to the topic endpoint. When the error code is 10000, it
 * fills the views from the result's basicInfo and topicCounts objects. Taps on the category rows
 * start MyCircleCenterDetailActivity with a type constant, which that screen sends back to the
 * same endpoint. The fans row opens the fan list instead.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2;
import com.belnetro.shangpinhealth.doctor.bean.CircleUserBaseInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleActivity extends BaseActivity {

    /**
     * Category codes passed as the "type" extra to MyCircleCenterDetailActivity, which maps each
     * code to a title suffix and forwards it as the request's type parameter. The five values must
     * stay distinct.
     */
    public static final int CIRCLE_TZ = 1;//帖子
    public static final int CIRCLE_DZ = 2;//点赞
    public static final int CIRCLE_FX = 3;//分享
    public static final int CIRCLE_HF = 4;//回复
    public static final int CIRCLE_SC = 5;//收藏

    @Bind(R.id.iv_head)
    CircleImage ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gz)
    TextView tvGz;
    @Bind(R.id.tv_fs)
    TextView tvFs;
    @Bind(R.id.ll_fabu)
    LinearLayout llFabu;
    @Bind(R.id.ll_huifu)
    LinearLayout llHuifu;
    @Bind(R.id.ll_dianzan)
    LinearLayout llDianzan;
    @Bind(R.id.ll_shoucang)
    LinearLayout llShoucang;
    @Bind(R.id.ll_fenxiang)
    LinearLayout llFenxiang;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.ll_myFans)
    LinearLayout llMyFans;//查看我的粉丝

    @Bind(R.id.tv_fb)
    TextView tvFb;  //发布(帖子)
    @Bind(R.id.tv_hf)
    TextView tvHf;   //回复
    @Bind(R.id.tv_dz)
    TextView tvDz;//点赞
    @Bind(R.id.tv_sc)
    TextView tvSc;//收藏
    @Bind(R.id.tv_fx)
    TextView tvFx;//分享

    /**
     * Holds this activity so the anonymous HTTP handler and the listeners can use it as a Context.
     * It is set in onCreate before any request is made.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle);
        // Binding has to follow setContentView, because the binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        context = this;

        // This listener is set after ButterKnife.bind, so it replaces the one the binder attached.
        // A tap on tvSetting therefore opens MyInfoActivity2 and never reaches onClick.
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward(MyInfoActivity2.class);
            }
        });

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的健康圈");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the counts each time the user comes back
        // from a screen this one opened.
        getData();
    }

    /**
     * Asks for type 0 with page 1 and pageSize 1. Only the basicInfo and topicCounts objects of
     * the result are read, so the smallest page is requested.
     */
    private void getData() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("page", 1);
        params.put("pageSize", 1);
        httpManager.post("http://203.0.113.10/shangpin/user/community/topic/my.do",
                params, new HttpResponseHandler(context, false, httpManager) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // Any other error code leaves the views showing whatever they held before.
                        // The handler's super call runs first either way.
                        if ("10000".equals(JsonParseUtil.getErrorCode(content))) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                JSONObject job = jsonObject.optJSONObject("result");
                                JSONObject baseInfo = job.optJSONObject("basicInfo");
                                CircleUserBaseInfo baseinfo = new CircleUserBaseInfo(baseInfo);
                                ImageLoader.getInstance().displayImage(baseinfo.getPhoto(), ivHead, ShangPinApplication.getInstance().options);
                                tvName.setText(baseinfo.getNickname());
                                // Counts are numbers, so they are concatenated with an empty
                                // string to become text. Passing an int straight to setText would
                                // be read as a string resource id.
                                tvFs.setText(baseinfo.getFansCount()+"");
                                tvGz.setText(baseinfo.getFollowCount() + "");

                                JSONObject topicCounts = job.optJSONObject("topicCounts");
                                // optInt yields 0 for a missing key, so a count absent from
                                // topicCounts shows as "(0)". A myTopic value of 7 shows as "(7)".
                                tvFb.setText("("+topicCounts.optInt("myTopic")+")");
                                tvDz.setText("("+topicCounts.optInt("myAdmire")+")");
                                tvSc.setText("("+topicCounts.optInt("myFavorite")+")");
                                tvHf.setText("("+topicCounts.optInt("myReply")+")");
                                tvFx.setText("("+topicCounts.optInt("myShare")+")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          String serverErrCode, String serverErrMsg) {
                        super.onFailure(statusCode, content, serverErrCode,
                                serverErrMsg);
                    }
                });
    }

    @OnClick({R.id.ll_myFans, R.id.ll_fabu, R.id.ll_huifu, R.id.ll_dianzan, R.id.ll_shoucang, R.id.ll_fenxiang, R.id.tv_setting})
    public void onClick(View view) {
        // One intent is built up front, and only its type extra differs between the five category
        // rows. The fans row ignores this intent and uses forward instead.
        Intent intent = new Intent(context, MyCircleCenterDetailActivity.class);
        // There is no case for tv_setting. As bound, that view's taps go to the listener set in
        // onCreate instead.
        switch (view.getId()) {
            case R.id.ll_fabu:
                intent.putExtra("type", CIRCLE_TZ);
                startActivity(intent);
                break;
            case R.id.ll_huifu:
                intent.putExtra("type", CIRCLE_HF);
                startActivity(intent);
                break;
            case R.id.ll_dianzan:
                intent.putExtra("type", CIRCLE_DZ);
                startActivity(intent);
                break;
            case R.id.ll_shoucang:
                intent.putExtra("type", CIRCLE_SC);
                startActivity(intent);
                break;
            case R.id.ll_fenxiang:
                intent.putExtra("type", CIRCLE_FX);
                startActivity(intent);
                break;
            case R.id.ll_myFans: //我的粉丝
                forward(CircleFansListActivity.class);
                break;
        }
    }
}
