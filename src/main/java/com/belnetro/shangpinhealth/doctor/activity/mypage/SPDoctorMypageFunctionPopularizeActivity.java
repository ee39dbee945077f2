/*
 * Shows a doctor's invitation page: the invite code, counts of invited patients and doctors, and a
 * QR code image, with entries for sharing, the invite rules and the two invitee lists. onCreate
 * binds the views and loads the QR image once. onResume re-posts the invite-info request, so the
 * counts refresh whenever the page returns to the front, for example after coming back from
 * MyInviteActivity. A successful invite response fills the text views and mirrors the same values
 * into the "myInvite" preferences. The sharing library's callbacks are routed through
 * handleMessage, so toasts and popup dismissal run on the UI thread.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.AsyncImageLoader;
import com.belnetro.shangpinhealth.doctor.widgets.SharePopupWindow;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心--推广入口
 *
 */
public class SPDoctorMypageFunctionPopularizeActivity extends BaseActivity implements
        View.OnClickListener, AsyncImageLoader.ImageCallback, PlatformActionListener, Handler.Callback {

    private ImageView invite_back;
    private TextView invitedUser;// 邀请的病人
    private TextView invitedDoctor;// 邀请的医生
    private TextView invitedCode;// 邀请码
    private LinearLayout invite_user;
    private LinearLayout invite_health_care;
    private TextView inviteRule;// 邀请规则
    private TextView titleTV;
    private TextView titleRightTV;
    private Button shareBut;// 分享
    private ImageView codeIV;// 用户二维码

    private Context context;

    private String url;
    private String title;
    private String linkText;

    private SharePopupWindow share;

    private String headUrl;

    private String inviteCode;// 邀请码

    /**
     * Sent as the "id" extra to MyInviteActivity: the patient row sends 1 and the health-care row
     * sends 2.
     */
    public static int INVITEUSER = 1;// 邀请患者
    public static int INVITEHEALTHCARE = 2;// 邀请健康管家

    /**
     * The page reads no intent extras; all of its data comes from stored account info and the
     * network.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,
                SPDoctorMypageFunctionPopularizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_popularze);
        context = this;
        initView();
        // The QR image depends only on the account's baseId, so it is loaded once here rather than
        // on every resume.
        getMyQrCodeInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start, so counts changed on other screens are
        // picked up when the user returns.
        getMyInviteInfo();
    }

    private void initView() {
        inviteRule = (TextView) findViewById(R.id.mypage_tuiguang_share_rule);
        inviteRule.setOnClickListener(this);

        invitedCode = (TextView) findViewById(R.id.mypage_tuiguang_yaoqingmatv);
        titleTV = (TextView) findViewById(R.id.title_text);
        titleRightTV = (TextView) findViewById(R.id.title_right_text);

        titleTV.setText("我的邀请");
        titleTV.setVisibility(View.VISIBLE);
        titleRightTV.setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
        titleRightTV.setOnClickListener(this);

        shareBut = (Button) findViewById(R.id.mypage_tuiguang_sharebt);
        shareBut.setOnClickListener(this);

        codeIV = (ImageView) findViewById(R.id.mypage_tuiguang_erweimaiv);

        invite_user = (LinearLayout) findViewById(R.id.mypage_invite_user);
        invite_user.setOnClickListener(this);
        invite_health_care = (LinearLayout) findViewById(R.id.mypage_invite_health_care);
        invite_health_care.setOnClickListener(this);

        invitedUser = (TextView) findViewById(R.id.mypage_popularze_count_user_tv);
        invitedDoctor = (TextView) findViewById(R.id.mypage_popularze_count_doc_tv);

        invitedCode.setOnClickListener(this);
        // Copies whatever the code view shows at that moment, normally the code set by the last
        // successful getMyInviteInfo. Returning true consumes the gesture, so the short-click hint
        // toast does not also fire.
        invitedCode.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(invitedCode.getText());
                Toast.makeText(SPDoctorMypageFunctionPopularizeActivity.this,
                        "复制成功，可以发送给朋友们了。", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both invite rows open MyInviteActivity and differ only in the "id" extra. The intent
        // declared in the first case is reused in the second because all switch cases share one
        // scope.
        switch (v.getId()) {
            case R.id.mypage_invite_user:
                Intent intent = new Intent(this, MyInviteActivity.class);
                intent.putExtra("id", INVITEUSER);
                startActivity(intent);
                break;
            case R.id.mypage_invite_health_care:
                intent = new Intent(this, MyInviteActivity.class);
                intent.putExtra("id", INVITEHEALTHCARE);
                startActivity(intent);
                break;

            // A short tap only tells the user to long-press; the copying itself happens in the
            // long-click listener.
            case R.id.mypage_tuiguang_yaoqingmatv:
                Toast.makeText(SPDoctorMypageFunctionPopularizeActivity.this, "长按复制邀请码",
                        Toast.LENGTH_SHORT).show();

                break;

            case R.id.mypage_tuiguang_sharebt:
                // Text, title and link come from the "doctor" preferences, and any key not yet
                // stored falls back to "暂无", so the dialog still opens with placeholder content.
                // The image is a fixed logo address, the source id is the account's baseId, and
                // the share type is 1.
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "doctor", Context.MODE_PRIVATE);
                ShareBean shareBean = new ShareBean();
                shareBean.setText(sharedPreferences.getString("shareLinkText", "暂无"));
                shareBean.setTitle(sharedPreferences.getString("shareTitle", "暂无"));
                shareBean.setUrl(sharedPreferences.getString("shareLinkUrl", "暂无"));
                shareBean.setImageUrl("http://www.site.example/assets/images/logo.png");
                shareBean.setSourceId(AccountInfo.getbaseId(context));
                shareBean.setShareType(1);
                ShareDialog dialog = new ShareDialog(context, shareBean);
                dialog.show();
                break;
            case R.id.mypage_tuiguang_share_rule:
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("url", "http://www.site.example/guide/yaoqing.html");
                intent2.putExtra("title", "邀请规则");
                startActivity(intent2);
                break;

            default:
                break;
        }

    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {

    }

    /**
     * 以下是有关分享的接口
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel and error differ only in what: 0 here and 1 in onError, and handleMessage shows a
        // toast only for 1. UIHandler carries the handling onto the main thread.
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // what keeps its default of 0, so a completed share shows no toast. arg1, arg2 and obj
        // carry the flag, the action and the platform, but handleMessage does not read them.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only an error (what 1) shows the failure toast. Every outcome, including cancel and
        // success, then dismisses the share popup if one is held.
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        if (share != null) {
            share.dismiss();
        }
        return false;
    }

    /**
     * 获取个人邀请信息
     */
    public void getMyInviteInfo() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                SPDoctorMypageFunctionPopularizeActivity.this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                JSONObject obj;
                try {
                    obj = new JSONObject(jsonStr);
                    // getString throws if "code" is missing, and the catch only prints the trace.
                    // Any code other than "10000" leaves the views untouched.
                    if ("10000".equals(obj.getString("code"))) {
                        SharedPreferences.Editor editor = SPDoctorMypageFunctionPopularizeActivity.this
                                .getSharedPreferences("myInvite", Context.MODE_PRIVATE)
                                .edit();
                        JSONObject result = obj.optJSONObject("result");
                        // optString yields an empty string for an absent key, so a missing count
                        // is shown and stored as "" rather than failing. commit writes the
                        // preferences synchronously on the UI thread.
                        if (result != null) {
                            invitedUser.setText(result.optString("numberUser"));
                            invitedDoctor.setText(result.optString("numberDoctor"));
                            invitedCode.setText(result.optString("inviteCode"));
                            editor.putString("invitedDoctorCount", result.optString("numberDoctor"));
                            editor.putString("invitedUserCount", result.optString("numberUser"));
                            editor.putString("invitedCode", result.optString("inviteCode"));
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Failure is left entirely to the base handler, and the page keeps its previous
                // counts.
                super.onFailure(statusCode, code, msg, json);
            }

        };
        httpManager.post(ApiConstants.myInviteInfoUrl, params, httpResponseHandler);
    }

    /**
     * 获取二维码
     */
    private void getMyQrCodeInfo() {
        // The id is appended directly to myQrCodeURL, so that constant has to end where a
        // "baseId=" parameter can follow.
        String img_url = ApiConstants.myQrCodeURL + "baseId=" + AccountInfo.getbaseId(context);
        ImageLoader.getInstance().displayImage(img_url, codeIV,
                ShangPinApplication.getInstance().options);
    }

}
