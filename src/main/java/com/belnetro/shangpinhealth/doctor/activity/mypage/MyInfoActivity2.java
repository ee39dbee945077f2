/*
 * Lets a doctor view and edit their profile: basic account data, clinic texts, verification state
 * and address status. Each time the screen resumes, it sends two POST requests, one for account
 * and verification data and one for the clinic texts, and fills the views from their JSON "result"
 * objects when "code" is "10000". Rows either open other editing screens, passing the cached
 * clinic text as an "info" extra, or change a view in place (gender popup, date dialog). The title
 * bar's save action then posts name, gender, birthday, mobile and nickname as read back from the
 * views. The lock field and the cached clinic strings are the state shared between the response
 * handlers, onClick and saveData.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.GenderPopupWindow;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so it can be passed to the gender popup as well as receive the
 * ButterKnife-bound row clicks in the same onClick.
 */
public class MyInfoActivity2 extends BaseActivity implements View.OnClickListener {
    private Context context;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.img_head)
    CircleImage imgHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.et_nickName)
    EditText etNickName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.rl_gender)
    RelativeLayout rlGender;
    @Bind(R.id.rl_brith)
    RelativeLayout rlBrith;
    @Bind(R.id.tv_moblie)
    TextView tvMoblie;
    @Bind(R.id.rl_moblie)
    RelativeLayout rlMoblie;
    @Bind(R.id.tv_yihuRZ)
    TextView tvYihuRZ;
    @Bind(R.id.rl_yihuRZ)
    RelativeLayout rlYihuRZ;
    @Bind(R.id.tv_xuanYan)
    TextView tvXuanYan;
    @Bind(R.id.rl_xuanYan)
    RelativeLayout rlXuanYan;
    @Bind(R.id.tv_Jieshao)
    TextView tvJieshao;
    @Bind(R.id.rl_Jieshao)
    RelativeLayout rlJieshao;
    @Bind(R.id.tv_jiaoYu)
    TextView tvJiaoYu;
    @Bind(R.id.rl_jiaoYu)
    RelativeLayout rlJiaoYu;
    @Bind(R.id.tv_huoJiang)
    TextView tvHuoJiang;
    @Bind(R.id.rl_huoJiang)
    RelativeLayout rlHuoJiang;
    /**
     * Used only by canSetTitle as the title bar text.
     */
    private String title = "个人信息";
    /**
     * These four strings are refreshed by every successful clinic-info response and handed to the
     * editor screens in onClick; before the first response arrives they are null.
     */
    private String clinicSign;
    private String selfIntrodution;
    private String educationBgr;
    private String rewards;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    private GenderPopupWindow genderPopWindow;
    /**
     * Becomes true after the first successful profile response fills the head, name, birthday,
     * nickname, gender and mobile views. Later responses from onResume therefore never overwrite
     * edits the user has made to those views.
     */
    private boolean lock = false;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks the ids up in the
     * inflated layout and fails on a missing view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info2);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    /**
     * tvBirth is made focusable in touch mode and asked for focus, so it holds focus when the
     * screen opens instead of another focusable view in the layout.
     */
    private void initView() {
        tvBirth.setFocusable(true);
        tvBirth.setFocusableInTouchMode(true);
        tvBirth.requestFocus();
    }

    /**
     * Posts tokenId and baseId from AccountInfo to the doctor-info endpoint. The anonymous handler
     * below fills the views on a "10000" code; any other code changes nothing on screen.
     */
    private void getInfoContent() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        // The result object comes from a fresh parse of the same response, so its
                        // content matches response.optJSONObject("result").
                        JSONObject result = new JSONObject(response.toString()).optJSONObject("result");
                        if (result != null) {
                            //用于存储用户信息
                            JSONObject baseUser = result.optJSONObject("baseUser");
                            if (baseUser != null) {
                                // Checked per response: the first response whose result holds a
                                // baseUser fills these views and sets lock, so later calls skip
                                // this block.
                                if (!lock){
                                    lock = true;
                                    ImageLoader.getInstance().displayImage(baseUser.optString("photo"), imgHead, ShangPinApplication.getInstance().options);
                                    tvName.setText(Tools.formateNullData(baseUser.optString("actualName")));
                                    String birthday = Tools.formateNullData(baseUser.optString("birthday"));
                                    // A non-empty birthday keeps at most its first 10 characters, so
                                    // a value such as "1990-01-01 00:00:00" shows as "1990-01-01".
                                    if (birthday.length() > 0) {
                                        tvBirth.setText(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
                                    } else {
                                        tvBirth.setText("");
                                    }
                                    etNickName.setText(Tools.formateNullData(baseUser.optString("nickname")));
                                    tvGender.setText(Global.getGender(baseUser.optString("gender")));
                                    tvMoblie.setText(Tools.formateNullData(baseUser.optString("mobile")));
                                }
                                // optInt yields 0 when addressCount is missing or not numeric, so
                                // both cases show 未添加 and only a non-zero count shows 已添加; this
                                // runs on every response, unlike the lock-guarded block.
                                if (baseUser.optInt("addressCount") == 0) {
                                    tvAddress.setText("未添加");
                                } else {
                                    tvAddress.setText("已添加");
                                }
                            }
                            JSONObject authentication = result.optJSONObject("authentication");
                            int doctorAuthStatus = authentication == null ? 0 : authentication.optInt("doctorAuthStatus");
                            // 0 shows unverified, 1 under review, 2 verified, 3 rejected. A
                            // missing status (or authentication object) reads as 0, and any other
                            // value also shows unverified.
                            switch (doctorAuthStatus) {
                                case 0:
                                    tvYihuRZ.setText("未认证");
                                    break;
                                case 1:
                                    tvYihuRZ.setText("审核中");
                                    break;
                                case 2:
                                    tvYihuRZ.setText("已认证");
                                    break;
                                case 3:
                                    tvYihuRZ.setText("未通过");
                                    break;
                                default:
                                    tvYihuRZ.setText("未认证");
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the views keep whatever
                    // they showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Transport or server failures are reported through Global.showNetWorrry; the
                // views are left unchanged.
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.getDoctorInfoURL, params, httpResponseHandler);
    }

    /**
     * Both requests run on every resume, so returning from an editor screen (signature,
     * introduction, address, certification) reloads their values, while the lock keeps the
     * user-editable top fields as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfoContent();
        getClinicInfo();
    }

    /**
     * Posts doctorId to the clinic-info endpoint; on a "10000" code each of the four texts is both
     * cached in its field and shown in its view, so the cache and the screen stay in step.
     */
    private void getClinicInfo() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(context));
        HttpResponseHandler reshandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            // optString with an explicit "" default gives "" when the key is
                            // absent; formateNullData then normalises the value before it is shown
                            // and cached.
                            clinicSign = Tools.formateNullData(result.optString("clinicSign", ""));
                            tvXuanYan.setText(clinicSign);
                            selfIntrodution = Tools.formateNullData(result.optString("selfIntrodution", ""));
                            tvJieshao.setText(selfIntrodution);
                            educationBgr = Tools.formateNullData(result.optString("educationBgr", ""));
                            tvJiaoYu.setText(educationBgr);
                            rewards = Tools.formateNullData(result.optString("rewards", ""));
                            tvHuoJiang.setText(rewards);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.getClinicInfoURL, params, reshandler);
    }


    /**
     * Starts this screen with an empty Intent; it needs no extras because all data is fetched in
     * onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyInfoActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Sets the title bar text to the title field and turns its right-hand button into a 保存 button
     * that triggers saveData.
     */
    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setRightText("保存");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    /**
     * Builds the update request entirely from what the views currently show, so a value typed or
     * picked but not yet confirmed is sent as is; userType is always 2.
     */
    private void saveData() {
        RequestParams params = new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("userType", 2);
        params.put("actualName", tvName.getText().toString());
        //1 男 0女
        if (tvGender.getText().toString().equals("男")) {
            params.put("gender", "1");
        } else if (tvGender.getText().toString().equals("女")) {
            params.put("gender", "0");
        }
        // Sends the birthday text as displayed, e.g. "1990-01-01" after the ten-character cut
        // applied when loading, or whatever the date dialog wrote into tvBirth.
        params.put("birthday", tvBirth.getText().toString());
        params.put("mobile", tvMoblie.getText().toString());
        params.put("nickname", etNickName.getText().toString());
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // On success the progress indicator is cancelled and a toast confirms the
                    // change; then MainActivity is opened with check=4 and this screen finishes,
                    // so returning does not show the old copy.
                    if (response.optString("code").equals("10000")) {
                        ProgressManager.getInstance().cancelProgress();
                        Toast.makeText(context, "修改用户资料成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("check", 4);
                        startActivity(intent);
                        finish();
                    } else {
                        ProgressManager.getInstance().cancelProgress();
                        Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The progress indicator is cancelled here as well, so a failed save does not leave it
            // spinning.
            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                ProgressManager.getInstance().cancelProgress();
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.changeUserInfoURL, params, httpResponseHandler);
    }

    @Override
    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_gender, R.id.rl_brith, R.id.rl_yihuRZ, R.id.rl_xuanYan, R.id.rl_Jieshao, R.id.rl_jiaoYu, R.id.rl_huoJiang, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                //1、点击头像，跳转到头像上传页面。
                startActivity(new Intent(context, UploadHeadActivity.class));
                break;
            case R.id.rl_name:
                //2、点击姓名，已实名认证时不可修改，否则跳转到实名认证页面。
                if (Global.isRealName) {
                    Toast.makeText(this, "已通过实名认证，无法再进行修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                CertificationActivity.launch(context);
                break;
            case R.id.rl_gender:
                //3、点击性别区域，弹出一个性别选择对话框。
                genderPopWindow = new GenderPopupWindow((Activity) context);
                genderPopWindow.showPhotoPopupWindow(this);
                // The freshly inflated layout is used only as the anchor argument for
                // showAtLocation, which places the popup at the bottom of the window, centred
                // horizontally, with no offset.
                View rootview = LayoutInflater.from(context).inflate(R.layout.activity_mypage_my_info, null);
                genderPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在genderPopWindow中显示的位置
                break;
            case R.id.rl_brith:
                //4、点击生日区域，弹出一个日历控件。
                Tools.showDateDialog(tvBirth, context);
                break;
            case R.id.rl_yihuRZ:
                CertificationActivity.launch(context);
                break;
            case R.id.rl_xuanYan:
                // Each editor receives the cached server text in the "info" extra, so it opens
                // already filled in; the text is null if the clinic info has not loaded yet.
                Intent intent = new Intent(context, EditSignatureActivity.class);
                intent.putExtra("info", clinicSign);
                startActivity(intent);
                break;
            case R.id.rl_Jieshao:
                Intent intent1 = new Intent(context, EditJieshaoActivity.class);
                intent1.putExtra("info", selfIntrodution);
                startActivity(intent1);
                break;
            case R.id.rl_jiaoYu:
                // Education and awards share EditInfoActivity and are told apart only by the
                // "type" extra: 3 for education, 4 for awards.
                Intent intent2 = new Intent(context, EditInfoActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("info", educationBgr);
                startActivity(intent2);
                break;
            case R.id.rl_huoJiang:
                Intent intent3 = new Intent(context, EditInfoActivity.class);
                intent3.putExtra("type", 4);
                intent3.putExtra("info", rewards);
                startActivity(intent3);
                break;
            case R.id.rl_address:
                Intent address = new Intent(context, MyAddressActivity.class);
                startActivity(address);
                break;

            // These cases assume genderPopWindow was created by an earlier rl_gender tap. The text
            // set here is what saveData later maps to "1" or "0".
            case R.id.popwindow_gender_m_ll:
                tvGender.setText("男");
                genderPopWindow.dismiss();
                break;
            case R.id.popwindow_gender_f_ll:
                tvGender.setText("女");
                genderPopWindow.dismiss();
                break;
            case R.id.popwindow_gender_cancel_ll:
                genderPopWindow.dismiss();
                break;
        }
    }

}
