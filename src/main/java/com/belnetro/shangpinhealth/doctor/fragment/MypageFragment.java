/*
 * Builds the doctor's personal page, fills it from two server requests and sends each tap to
 * another screen. onCreateView inflates the layout once and keeps it, and initView looks up the
 * labels and makes this fragment the click listener for every tappable row. Each onResume requests
 * the account balance. When a login token is stored it also requests the doctor's profile;
 * otherwise it opens the login screen instead. The profile response updates the labels and is
 * copied into the "doctor" SharedPreferences file, which onClick later reads to choose the
 * real-name certification screen. Several entries also require both Global.isRealName and
 * Global.isDoc before they open.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationAcademicTopicActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationRActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSuccessActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyAttentiontivity2;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyBalanceActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyCollectionActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyCountActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyCouponsActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyMedicalGoldActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyOrderActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyPointDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.PointTaskActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.SPDoctorMypageFunctionPopularizeActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UserCommentActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.WebShoppingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.YunyinGuideActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.DoctorTeamActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single OnClickListener for all of its tappable views and dispatches on the view id
 * in onClick.
 */
public class MypageFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag string equal to the simple class name, "MypageFragment".
     */
    public static String TAG = MypageFragment.class.getSimpleName();
    /**
     * Root view inflated on the first onCreateView and kept, so later calls return the same tree
     * with its already filled-in labels.
     */
    private View view;
    private MainActivity mainActivity;
    /**
     * Host activity captured only when the view is first inflated. It is used for preferences, the
     * token lookup and starting activities, and is not refreshed on later onCreateView calls.
     */
    private Activity context;

    // 控件定义
    private CircleImage headPortrait;// 頭像
    private TextView headPortraitCertification;
    private TextView bindingBankCertification;// 银行卡认证
    private TextView nameCertification;// 实名认证
    private TextView yihuCertification;
    private TextView couponTV;// 优惠数量
    /**
     * Shows the raw point string from the profile response; the label itself is clickable and
     * opens the point details.
     */
    private TextView pointTV;
    /**
     * Shows the balance formatted by getYuEData; tapping the label opens the balance screen.
     */
    private TextView yueTV;
    /**
     * Set from the first character of the doctor's stars value.
     */
    private RatingBar ratingBar;

    // 界面上的基本信息定义
    private String name;// 姓名
    private String gender;// 性别
    private String birthday;// 生日
    private String mobile;// 手机号码
    private String email;// 邮箱
    private String hospitalId;// 医院id
    private String departmentId;
    private String academic;// 学术头衔
    private String introduction;// 医生简明信息
    private TextView nameTV;// 姓名
    private TextView departmentTV;// 科室
    private TextView hospitalTV;// 医院
    private TextView tvPosition;//职位
    private String department;// 科室
    private String hospital;// 医院
    private String memo;// 医生简历
    private String posTitle;//医生职位

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的视图，避免重新加载
        if (view != null) {
            // A kept view may still be attached to the container of an earlier creation. Android
            // refuses to add a view that already has a parent, so it is detached here before being
            // returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Inflated with a null root, so the fragment framework attaches the returned view to
            // the container itself.
            view = inflater.inflate(R.layout.fragment_mypage, null);
            context = getActivity();
            // Must run before the first onResume so the label fields are non-null when the
            // responses arrive.
            initView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is requested on every resume, before the login check, whether or not a token
        // is stored.
        getYuEData();
        // A null or empty token counts as logged out: the profile request is skipped and the login
        // activity is started.
        if (AccountInfo.getUesrInfoCookie(context) != null && !AccountInfo.getUesrInfoCookie(context).equals("")) {
            getJsonDataForHeader();// 获取头像和一些数据
        } else {
            context.startActivity(new Intent(getActivity(), Login_New_Activity.class));
        }

    }

    /**
     * Binds the widget fields and registers this fragment as the listener on 18 rows plus the
     * points and balance labels; each of these ids has a case in onClick.
     */
    private void initView(View view) {

        headPortrait = (CircleImage) view.findViewById(R.id.spdoctor_mypage_myhead_cl);
        bindingBankCertification = (TextView) view.findViewById(R.id.spdoctor_mypage_bangkarenzhengtv_1);
        nameCertification = (TextView) view.findViewById(R.id.spdoctor_mypage_shimingrenzhengtv);
        yihuCertification = (TextView) view.findViewById(R.id.spdoctor_mypage_yihurenzhengtv_1);
        couponTV = (TextView) view.findViewById(R.id.spdoctor_mypage_youhuitv);
        pointTV = (TextView) view.findViewById(R.id.spdoctor_mypage_jifentv);
        pointTV.setOnClickListener(this);
        yueTV = (TextView) view.findViewById(R.id.spdoctor_mypage_yuetv);
        yueTV.setOnClickListener(this);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        nameTV = (TextView) view.findViewById(R.id.spdoctor_mypage_nametv);
        departmentTV = (TextView) view.findViewById(R.id.spdoctor_mypage_departmenttv);
        hospitalTV = (TextView) view.findViewById(R.id.spdoctor_mypage_hospitaltv);
        tvPosition = (TextView) view.findViewById(R.id.tv_Position);

        view.findViewById(R.id.spdoctor_mypage_myinfo_ll).setOnClickListener(this);// 信息
        view.findViewById(R.id.spdoctor_mypage_guanzhull).setOnClickListener(this);// 我的关注
        view.findViewById(R.id.spdoctor_mypage_shimingll).setOnClickListener(this);// 实名认证
        view.findViewById(R.id.spdoctor_mypage_tuiguangll).setOnClickListener(this);// 推广赚钱
        view.findViewById(R.id.spdoctor_mypage_yishill).setOnClickListener(this);// 医师认证
        view.findViewById(R.id.spdoctor_mypage_yuell).setOnClickListener(this);// 余额
        view.findViewById(R.id.fragment_spdoctor_moreaccount_rl).setOnClickListener(this);// 更多账号
        view.findViewById(R.id.spdoctor_mypage_youhuirl).setOnClickListener(this);// 优惠券
        view.findViewById(R.id.spdoctor_mypage_userAdviceRl).setOnClickListener(this);// 用户评价
        view.findViewById(R.id.spdoctor_mypage_shoucangrl).setOnClickListener(this);// 收藏
        view.findViewById(R.id.spdoctor_mypage_xueshurl).setOnClickListener(this);// 学术课题
        view.findViewById(R.id.spdoctor_mypage_jifenrl).setOnClickListener(this);// 积分
        view.findViewById(R.id.spdoctor_mypage_hongbaorl).setOnClickListener(this);// 红包
        view.findViewById(R.id.my_myOrder).setOnClickListener(this);// 我的订单
        view.findViewById(R.id.my_YunyingGuide).setOnClickListener(this);
        view.findViewById(R.id.doctorTeam).setOnClickListener(this);
        view.findViewById(R.id.rl_shoppingMall).setOnClickListener(this);
        view.findViewById(R.id.rl_jfRenwu).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
        case R.id.spdoctor_mypage_myinfo_ll:// 信息管理
            MyInfoActivity2.launch(getActivity());
            break;
        case R.id.fragment_spdoctor_moreaccount_rl:// 更多账号
            MyCountActivity.launch(getActivity());
            break;
        case R.id.spdoctor_mypage_yuell:// 余额
        case R.id.spdoctor_mypage_yuetv:
            MyBalanceActivity.launch(getActivity());
            break;
        case R.id.spdoctor_mypage_jifenrl:// 积分
        case R.id.spdoctor_mypage_jifentv:
            MyPointDetailActivity.launch(getActivity());
            break;
        case R.id.spdoctor_mypage_hongbaorl:// 红包
            Intent intent2 = new Intent(getActivity(), MyMedicalGoldActivity.class);
            startActivity(intent2);
            break;
        case R.id.spdoctor_mypage_youhuirl:// 优惠券
            Intent intent3 = new Intent(getActivity(), MyCouponsActivity.class);
            startActivity(intent3);
            break;

        case R.id.spdoctor_mypage_tuiguangll:
            SPDoctorMypageFunctionPopularizeActivity.launch(getActivity());
            break;

        case R.id.spdoctor_mypage_shimingll:// 实名认证
            // Reads the realnameAuthStatus cached by the last successful profile load, defaulting
            // to "0" before any load. For example, a stored "3" opens AuditingActivity with type
            // "realName"; any value outside "0" to "3" opens nothing.
            String realnameAuthStatus = getActivity().getSharedPreferences("doctor", getActivity().MODE_PRIVATE)
                    .getString("realnameAuthStatus", "0");
            switch (realnameAuthStatus)
            {
            case "0":
                CertificationRActivity.launch(getActivity());
                break;

            case "1":
                Intent intent1 = new Intent(getActivity(), CertificationSubmitActivity.class);
                startActivity(intent1);
                break;

            case "2":
                Intent intent77 = new Intent(getActivity(), CertificationSuccessActivity.class);
                startActivity(intent77);
                break;

            case "3":
                Intent intent6 = new Intent(getActivity(), AuditingActivity.class);
                intent6.putExtra("type", "realName");
                startActivity(intent6);
                break;
            }
            break;

        case R.id.spdoctor_mypage_yishill:// 医师认证
            CertificationActivity.launch(getActivity());
            break;

        case R.id.spdoctor_mypage_xueshurl:// 学术课题
            InformationAcademicTopicActivity.launch(getActivity());
            break;
        case R.id.spdoctor_mypage_guanzhull:// 我的关注
            Intent intent = new Intent(context, MyAttentiontivity2.class);
            startActivity(intent);
            break;
        case R.id.spdoctor_mypage_shoucangrl:// 收藏
            // 进入收藏列表
            Intent intent5 = new Intent(getActivity(), MyCollectionActivity.class);
            getActivity().startActivity(intent5);
            break;
        case R.id.spdoctor_mypage_userAdviceRl:// 用户评价
            // User comments, orders and the doctor team share one gate: both Global.isRealName and
            // Global.isDoc must be true. Otherwise Global.showRenZhenDialog is shown with a short
            // text naming the blocked action.
            if (Global.isRealName && Global.isDoc)
            {
                Intent intent4 = new Intent(context, UserCommentActivity.class);
                startActivity(intent4);
            } else
            {
                Global.showRenZhenDialog(context, "查看用户评价。");
            }
            break;
        case R.id.my_myOrder:// 我的订单
            // Same gate as user comments.
            if (Global.isRealName && Global.isDoc)
            {
                MyOrderActivity.launch(context);
            } else
            {
                Global.showRenZhenDialog(context, "查看我的订单。");
            }
            break;
        case R.id.my_YunyingGuide:
            YunyinGuideActivity.launch(getActivity());
            break;
        case R.id.doctorTeam:
            // Same gate as user comments.
            if (Global.isRealName && Global.isDoc)
            {
                DoctorTeamActivity.launch(context);
            } else
            {
                Global.showRenZhenDialog(context, "进行医生团队服务。");
            }
            break;
        case R.id.rl_shoppingMall:
            // The token is appended directly as the tokenId query parameter; a null token becomes
            // the text "null" through string concatenation.
            String tokenid = AccountInfo.getUesrInfoCookie(context);
            String param = "?tokenId="+tokenid;
            Intent shoppingIt = new Intent(getActivity(),WebShoppingActivity.class);
            // WebShoppingActivity receives the full page address in the "url" extra.
            shoppingIt.putExtra("url","http://203.0.113.10/shangpin/webApp/pointMalls/getPointMallsIndexPage.do"+param);
            getActivity().startActivity(shoppingIt);
            break;
        case R.id.rl_jfRenwu:
            // Opens with no certification gate, like most entries outside the three gated ones.
            startActivity(new Intent(context,PointTaskActivity.class));
            break;

        }
    }

    /**
     * 获取账户余额
     */
    public void getYuEData() {

        // Sends only the token; the balance comes back under result.balance.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.optString("code");
                    // Only the code "10000" counts as success; any other code leaves the balance
                    // label unchanged.
                    if ("10000".equals(code)) {
                        JSONObject result = new JSONObject(jsonObject.toString()).optJSONObject("result");
                        // The pattern keeps at least one integer digit and exactly two decimals,
                        // using DecimalFormat's default half-even rounding. For example, 12.5
                        // shows as "12.50" and 0.456 as "0.46".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String money=df.format(result.optDouble("balance"));
                        yueTV.setText(money);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the label keeps its previous text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Defers to the base handler only; nothing on screen changes here.
                super.onFailure(statusCode, code, msg, json);
            }
        };
        manager.post("http://203.0.113.10/shangpin/common/my/getAccountBalance.do", params, httpResponseHandler);

    }

    /**
     * 获取医生自己的信息
     */
    public void getJsonDataForHeader() {

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();

        RequestParams params = new RequestParams();
        // Sends the token and the cached baseId; baseId is refreshed from this same response
        // further down.
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                String code = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    // getString throws when a key is missing, so an absent code goes straight to
                    // the catch and nothing is updated.
                    code = jsonObject.getString("code");
                    if (code.equals("10000")) {
                        // All values read below go into the "doctor" preferences file through this
                        // one editor. It is committed once after actualName is stored and once at
                        // the end.
                        SharedPreferences sp = getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        // result must hold doctor, baseUser and authentication objects. If any
                        // getJSONObject or getString below finds its key missing, a JSONException
                        // jumps to the catch and every later step is skipped. Labels set before
                        // that point keep their new text, and stored values survive only if the
                        // mid-way commit has already run.
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONObject doctorJsonObject = result.getJSONObject("doctor");
                        JSONObject baseUserJsonObject = result.getJSONObject("baseUser");
                        JSONObject certificationJsonObject = result.getJSONObject("authentication");
                        // The integer id is stored as text, for example 123 becomes "123".
                        e.putString("doctorId", doctorJsonObject.getInt("doctorId") + "");
                        e.putString("photo", baseUserJsonObject.getString("photo"));
                        // The photo key is written even when empty, but an empty URL leaves the
                        // head image and the saved head picture untouched.
                        if (!baseUserJsonObject.getString("photo").equals("")) {

                            // A non-empty URL is shown through getDoctorPortrait with the
                            // application's options and through the application image loader, and
                            // is then saved as the user's head picture.
                            getDoctorPortrait(baseUserJsonObject.getString("photo"));
                            ShangPinApplication.getImageLoader().displayImage(baseUserJsonObject.getString("photo"),
                                    headPortrait);
                            AccountInfo.setUserHeadPic(getActivity(), baseUserJsonObject.getString("photo"));
                        }

                        // optString yields an empty string when fansCount or servedCount is
                        // absent.
                        AccountInfo.saveUserFans(getActivity(),
                                result.getJSONObject("doctor").optString("fansCount"));// 粉丝数量
                        AccountInfo.saveUserServerCount(getActivity(),
                                result.getJSONObject("doctor").optString("servedCount"));// 服务人数

                        // 存储BaseId
                        AccountInfo.setbseId(getActivity(), baseUserJsonObject.optString("baseId"));

                        // optInt returns 0 for a missing field, so any value other than 1 is
                        // stored as "0".
                        int int_hasTradingPassword = baseUserJsonObject.optInt("hasTradingPassword");
                        if (int_hasTradingPassword == 1) {
                            // 是否含有交易密码 1.含有;0.不含有
                            e.putString("hasTradingPassword", "1");
                        } else {
                            e.putString("hasTradingPassword", "0");
                        }
                        nameTV.setText(baseUserJsonObject.optString("actualName"));
                        // This commit persists every value put so far; later puts wait for the
                        // final commit.
                        e.putString("actualName", baseUserJsonObject.optString("actualName")).commit();
                        AccountInfo.setUserName(getActivity(), baseUserJsonObject.optString("actualName"));

                        context.getSharedPreferences("doctor", Context.MODE_PRIVATE);
                        // Stored as an int, which is 0 when postTitleId is absent.
                        e.putInt("postTitleId", doctorJsonObject.optInt("postTitleId"));

                        // The hospital row is hidden when Tools.isNullData rejects the name;
                        // otherwise the name is shown after Tools.formateNullData, as the
                        // department and title are below.
                        if (!Tools.isNullData(doctorJsonObject.optString("hospitalName"))) {
                            hospitalTV.setText(Tools.formateNullData(doctorJsonObject.optString("hospitalName")));
                        } else {
                            hospitalTV.setVisibility(View.GONE);
                        }
                        departmentTV.setText(Tools.formateNullData(doctorJsonObject.optString("departmentName")));
                        tvPosition.setText(Tools.formateNullData(doctorJsonObject.optString("postTitleName")));

                        // getString returns the text "null" for a JSON null, so that value is
                        // skipped. Otherwise only the first character is used: "4.5" gives a
                        // rating of 4 and stores "4".
                        if (!doctorJsonObject.getString("stars").equals("null")) {
                            ratingBar.setRating(Integer.parseInt(doctorJsonObject.getString("stars").substring(0, 1)));// 用户星级
                            e.putString("stars", doctorJsonObject.getString("stars").substring(0, 1));
                        }

                        // Each certification status is stored as a string. The matching badge gets
                        // a fixed highlight colour for one value only: doctorAuthStatus "2",
                        // realnameAuthStatus "2" or hasBankAuthStatus "1". Other values leave the
                        // badge colour as it was.
                        e.putString("doctorAuthStatus", certificationJsonObject.getString("doctorAuthStatus"));// 医师认证
                        if (certificationJsonObject.getString("doctorAuthStatus").equals("2")) {
                            yihuCertification.setBackgroundColor(0xff44c2a7);
                        }
                        // Points and coupons are shown and stored as the raw strings from the
                        // response.
                        pointTV.setText(baseUserJsonObject.getString("point"));// 积分
                        e.putString("point", baseUserJsonObject.getString("point"));
                        couponTV.setText(baseUserJsonObject.getString("coupon"));// 优惠券
                        e.putString("coupon", baseUserJsonObject.getString("coupon"));
                        // The tokenId and baseId from the response overwrite the cached copies in
                        // this file, in addition to the AccountInfo.setbseId call above.
                        e.putString("tokenId", baseUserJsonObject.getString("tokenId"));
                        e.putString("baseId", baseUserJsonObject.getString("baseId"));
                        e.putString("bankCardCount", baseUserJsonObject.getString("bankCardCount"));// 银行卡数量
                        // This is the value onClick reads to pick the real-name certification
                        // screen.
                        e.putString("realnameAuthStatus", certificationJsonObject.getString("realnameAuthStatus"));// 实名认证
                        if (certificationJsonObject.getString("realnameAuthStatus").equals("2")) {
                            nameCertification.setBackgroundColor(0xffb29dda);
                        }
                        e.putString("hasBankAuthStatus", certificationJsonObject.getString("hasBankAuthStatus"));// 绑定银行卡认证
                        if (certificationJsonObject.getString("hasBankAuthStatus").equals("1")) {
                            bindingBankCertification.setBackgroundColor(0xfffda630);
                        }

                        e.putString("photoAuthStatus", certificationJsonObject.getString("photoAuthStatus"));// 头像认证
                        e.putString("birthday", baseUserJsonObject.getString("birthday"));// 生日
                        e.putString("gender", (baseUserJsonObject.getString("gender")));// 性别
                        e.putString("userType", baseUserJsonObject.getString("userType"));// 用户类型 （1
                        // 医生；
                        // 2.
                        // 用户）
                        e.putString("registDate", baseUserJsonObject.getString("registDate"));// 用户注册日期
                        e.putString("mobile", baseUserJsonObject.getString("mobile"));// 手机号码
                        e.putString("inviteCode", baseUserJsonObject.getString("inviteCode"));// 医生邀请码
                        e.putString("addressCount", baseUserJsonObject.getString("addressCount"));// 收货地址数量
                        e.putString("shareLinkText", baseUserJsonObject.getString("shareLinkText"));// 分享的文字
                        e.putString("shareTitle", baseUserJsonObject.getString("shareTitle"));// 分享标题
                        e.putString("shareLinkUrl", baseUserJsonObject.getString("shareLinkUrl"));// 分享的链接
                        // Writes every value put since the commit after actualName.
                        e.commit();

                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; labels already updated keep their new text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Defers to the base handler only; the page keeps whatever it showed before.
                super.onFailure(statusCode, code, msg, json);
            }
        };
        // Unlike the balance request, this one takes its address from ApiConstants.
        manager.post(ApiConstants.getDoctorInfoURL, params, httpResponseHandler);
    }

    /**
     * 医生头像
     */
    private void getDoctorPortrait(String url) {
        // Loads the URL into the head image with the options held by the application instance; it
        // is called only for a non-empty photo URL.
        ImageLoader.getInstance().displayImage(url, headPortrait, ShangPinApplication
                .getInstance().options);// 医生自己头像

    }
}
