/*
 * Shows a doctor's clinic dashboard with the profile, per-service open state, a grid of packages
 * and an online-status switch, and sends taps on its rows to other screens. On first creation
 * onCreateView inflates and binds the layout, wires the listeners and loads the profile once
 * through getUserInfo. Each onResume calls getStatu right away and getTcList 10 ms later, so
 * service icons and packages are re-read every time the screen comes back. getUserInfo sets
 * Global.isRealName and Global.isDoc, and getStatu sets the Global.isClick* flags; onClick and the
 * grid item listener read these flags to decide whether to open a screen or show a dialog. The
 * online status goes from setOnlineStatu's dialog to postOnlineStatu, and then through the shared
 * status field to setOnlineStatus.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.clinic.MyConsulationActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.MyFans_New_Activity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServerConfigActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServiceOrderActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_New;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.HomeDoctorActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.TcSettingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientManageActivity;
import com.belnetro.shangpinhealth.doctor.activity.user.StarDoctorInfoActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.adapter.TcListAdapter;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for every row registered in setAllListener, so onClick
 * must tell the rows apart by view id.
 */
public class MyClinicFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Set once from getActivity() during first inflation and then reused by every request handler,
     * dialog, toast and intent; it stays null until onCreateView has run once.
     */
    private Context context;
    private TextView myfansCount;// 我的粉丝数量
    private TextView myServerCount;// 已服务的人数
    private CircleImage userImg;
    private RelativeLayout onlineStatus;// 在线状态
    private TextView tv_status;// 在线状态
    private GridView gv_taocan;
    private View view_line;
    private TextView tvName, tvPostitle, tvDepartment, tvHospital;//姓名，职称，科室，医院
    private RatingBar ratingBar;
    private ImageView imgTuwen, imgDianhua, imgShipin, imgGuahao, imgYizhen, imgShangmen;
    private ImageView wktTuwen, wktDianhua, wktShipin, wktGuahao, wktYizhen, wktShangmen;//未开通
    /**
     * Holds the current online-state code 0, 1 or 2. getUserInfo writes it from the server and the
     * status dialog writes it from the chosen radio button; setOnlineStatus only reads it.
     */
    private int status;
    private TcListAdapter tcListAdapter;
    /**
     * This same list instance is handed to TcListAdapter in initView, and getTcList clears and
     * refills it in place. Reassigning the field would detach it from the adapter, and the grid
     * click and the package-settings check would then read a different list.
     */
    private List<TcListBean2> data = new ArrayList<TcListBean2>();
    /**
     * Blocks a second tap on the add-package row from starting AddTCActivity_New twice. It turns
     * true at launch and is reset in onResume when the fragment becomes visible again.
     */
    private boolean isClick = false;

    /**
     * Root view cached across onCreateView calls, so the bound fields, listeners and loaded
     * profile survive when the fragment's view is rebuilt.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later onCreateView the cached view may still be attached to its old container. A
        // View can have only one parent, so returning it without first removing it would make the
        // framework throw IllegalStateException when it adds the view again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Order matters here: context must exist before initView builds the adapter, and
            // initView must run before setAllListener, which uses gv_taocan. getUserInfo runs only
            // in this branch, so the profile is not reloaded when the view is reused.
            view = inflater.inflate(R.layout.fragment_mydoctor, null);
            context = getActivity();
            initView(view);
            setAllListener(view);
            getUserInfo();
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so open/closed service states changed while another screen was in
        // front are picked up before the user taps a service row.
        getStatu();
        // getTcList is posted with a 10 ms delay to the main looper, so it starts after onResume
        // returns. The two requests are independent, and their responses can arrive in either
        // order.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getTcList();
            }
        }, 10);
        // Re-enables the add-package row after returning from AddTCActivity_New or any other
        // screen.
        isClick = false;
    }

    /**
     * 获取套餐列表
     */
    private void getTcList() {
        // Requests this doctor's packages with type fixed at 1. The tokenId and doctorId come from
        // AccountInfo using the fragment's context.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("type", 1);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // The list is cleared and the grid hidden before parsing, so any outcome other
                // than a non-empty success leaves no stale packages on screen.
                data.clear();
                gv_taocan.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // There are four outcomes. Code "10000" with items shows the grid and hides
                    // view_line. Code "10000" with a missing or empty array shows view_line. Code
                    // "11001" shows view_line and keeps the grid hidden. Any other code leaves the
                    // grid hidden and view_line unchanged.
                    if ("10000".equals(response.optString("code"))) {
                        JSONArray array = response.optJSONArray("result");

                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Elements are wrapped in server order, so a grid position is also
                                // the index into data that the item click listener uses.
                                TcListBean2 bean2 = new TcListBean2(array.optJSONObject(i));
                                data.add(bean2);
                            }
                            gv_taocan.setVisibility(View.VISIBLE);
                            // The adapter is re-attached on every successful load and then told
                            // that the shared list has changed.
                            gv_taocan.setAdapter(tcListAdapter);
                            tcListAdapter.notifyDataSetChanged();
                            view_line.setVisibility(View.GONE);
                        } else {
                            view_line.setVisibility(View.VISIBLE);
                        }
                    } else if ("11001".equals(response.optString("code"))) {
                        view_line.setVisibility(View.VISIBLE);
                        gv_taocan.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged. By this point the list is already cleared and
                    // the grid hidden, so the screen shows no packages.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
                // On a failed request the grid is hidden but data is not cleared, so any packages
                // from an earlier load stay in the list for the package-settings check in onClick.
                gv_taocan.setVisibility(View.GONE);
            }

        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/set/list.do", params, httpResponseHandler);
    }

    /**
     * Looks up every widget once on the cached root. The adapter is built last, over the shared
     * data list.
     */
    private void initView(View view) {
        myfansCount = (TextView) view.findViewById(R.id.myfansCount);
        myServerCount = (TextView) view.findViewById(R.id.myServerCount);
        userImg = (CircleImage) view.findViewById(R.id.img_head);
        // onlineStatus and tv_status are updated together by setOnlineStatus, and setOnlineStatu
        // reads tv_status's text back to preselect the dialog.
        onlineStatus = (RelativeLayout) view.findViewById(R.id.rl_onlineStatu);
        tv_status = (TextView) view.findViewById(R.id.tv_onlineStatus);
        gv_taocan = (GridView) view.findViewById(R.id.gv_taocan);
        // view_line is shown when no packages come back and hidden when the grid has items.
        view_line = view.findViewById(R.id.view);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPostitle = (TextView) view.findViewById(R.id.tv_postitle);
        tvDepartment = (TextView) view.findViewById(R.id.tv_department);
        tvHospital = (TextView) view.findViewById(R.id.tv_hospital);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // Each service has an img/wkt pair of views. getStatu sets the icon drawable and the wkt
        // overlay's visibility together, based on that service's isOpen value.
        imgTuwen = (ImageView) view.findViewById(R.id.img_tuwen);
        wktTuwen = (ImageView) view.findViewById(R.id.wkt_tuwen);
        imgDianhua = (ImageView) view.findViewById(R.id.img_dianhua);
        wktDianhua = (ImageView) view.findViewById(R.id.wkt_dianhua);
        imgShipin = (ImageView) view.findViewById(R.id.img_shipin);
        wktShipin = (ImageView) view.findViewById(R.id.wkt_shipin);
        imgGuahao = (ImageView) view.findViewById(R.id.img_guahao);
        wktGuahao = (ImageView) view.findViewById(R.id.wkt_guahao);
        imgYizhen = (ImageView) view.findViewById(R.id.img_yizhen);
        wktYizhen = (ImageView) view.findViewById(R.id.wkt_yizhen);
        imgShangmen = (ImageView) view.findViewById(R.id.img_shangmen);
        wktShangmen = (ImageView) view.findViewById(R.id.wkt_shangmen);
        tcListAdapter = new TcListAdapter(context, data);
    }

    /**
     * Routes every tappable row to onClick. The package grid gets its own item listener, because
     * its click depends on the tapped position.
     */
    private void setAllListener(View view) {
        view.findViewById(R.id.rl_my_fans).setOnClickListener(this);
        view.findViewById(R.id.rl_consulation).setOnClickListener(this);
        view.findViewById(R.id.tv_patient).setOnClickListener(this);
        view.findViewById(R.id.private_doc_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_revenue_settlement).setOnClickListener(this);
        view.findViewById(R.id.rl_main_review).setOnClickListener(this);
        view.findViewById(R.id.rl_clinic_operation).setOnClickListener(this);
        view.findViewById(R.id.rl_addTC).setOnClickListener(this);
        view.findViewById(R.id.rl_onlineStatu).setOnClickListener(this);
        view.findViewById(R.id.rl_Base_service_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_tc_service_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_user).setOnClickListener(this);
        view.findViewById(R.id.rl_photo_advisory).setOnClickListener(this);
        view.findViewById(R.id.rl_phone_advisory).setOnClickListener(this);
        view.findViewById(R.id.rl_video_consulte).setOnClickListener(this);
        view.findViewById(R.id.rl_consulation_service).setOnClickListener(this);
        view.findViewById(R.id.rl_clinic_service).setOnClickListener(this);
        view.findViewById(R.id.rl_on_site).setOnClickListener(this);

        gv_taocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens a package only when both verification flags from getUserInfo are true and
                // at least one package is loaded. The doctorServiceSetId is taken from data at the
                // tapped position; otherwise the verification dialog is shown.
                if (Global.isRealName && Global.isDoc && data.size() > 0) {
                    Intent intent = new Intent(context, HomeDoctorActivity.class);
                    intent.putExtra("doctorServiceSetId", data.get(position).getDoctorServiceSetId());
                    startActivity(intent);
                } else {
                    Global.showRenZhenDialog(context, "进行套餐服务。");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rows use three kinds of gate. Some check HomePageFragment.isLogin first and then the two
        // verification flags. The fans, served-count and six service rows check only the
        // verification flags. The user-info and clinic-operation rows open with no check at all.
        switch (view.getId()) {
            case R.id.rl_user://用户信息
                MyInfoActivity2.launch(context);
                break;
            case R.id.rl_onlineStatu://在线状态
                // Changing the online state needs only the login flag, not the verification flags,
                // because it just posts a status value.
                if (HomePageFragment.isLogin) {
                    setOnlineStatu();
                } else {
                    Global.showLoginDialog(context);
                }

                break;
            case R.id.rl_my_fans://我的粉丝
                // Global.isRealName and Global.isDoc are both set by getUserInfo; until its
                // response arrives, they keep whatever values Global already held.
                if (Global.isRealName && Global.isDoc) {
                    Intent intent = new Intent(context, MyFans_New_Activity.class);
                    startActivity(intent);
                } else {
                    Global.showRenZhenDialog(context, "查看粉丝数。");
                }

                break;
            case R.id.rl_consulation://服务人数
                if (Global.isRealName && Global.isDoc) {
                    Intent intent = new Intent(context, MyConsulationActivity.class);
                    startActivity(intent);
                } else {
                    Global.showRenZhenDialog(context, "查看服务人数。");
                }

                break;
            case R.id.tv_patient: // 患者管理

                if (!HomePageFragment.isLogin) {
                    Global.showLoginDialog(context);
                } else {
                    if (Global.isRealName && Global.isDoc) {
                        Intent intent = new Intent(context, PatientManageActivity.class);
                        startActivity(intent);
                    } else {
                        Global.showRenZhenDialog(context, "进行患者管理。");
                    }

                }

                break;
            case R.id.rl_Base_service_setting://基础服务设置
                if (!HomePageFragment.isLogin) {
                    Global.showLoginDialog(context);
                } else {
                    if (Global.isRealName && Global.isDoc) {
                        Intent intent = new Intent(context, ServerConfigActivity.class);
                        startActivity(intent);
                    } else {
                        Global.showRenZhenDialog(context, "进行基本服务设置。");
                    }

                }

                break;
            case R.id.rl_photo_advisory://图文问诊
                if (Global.isRealName && Global.isDoc) {
                    // In each service row, after verification passes, the Global.isClick* flag set
                    // by getStatu decides what happens. If the service is open,
                    // ServiceOrderActivity starts with a type number. If it is closed, the
                    // base-service settings dialog opens with the same number.
                    if (Global.isClickTuwen) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        // The type number for each service row equals the itemId that getStatu
                        // reads for that service: 1, 2, 3, 5, 4 and 9 in the order of these cases.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "图文问诊", 1);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行图文咨询服务。");
                }

                break;
            case R.id.rl_phone_advisory://电话问诊
                if (Global.isRealName && Global.isDoc) {
                    if (Global.isClickDianhua) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "电话咨询", 2);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行电话咨询服务。");
                }

                break;
            case R.id.rl_video_consulte://视频问诊
                if (Global.isRealName && Global.isDoc) {
                    if (Global.isClickShipin) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "视频咨询", 3);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行视频咨询服务。");
                }

                break;
            case R.id.rl_consulation_service://预约挂号
                if (Global.isRealName && Global.isDoc) {
                    if (Global.isClickGuhao) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        // This row passes 5 and the free-clinic row below passes 4. That matches
                        // getStatu, where itemId 5 sets isClickGuhao and itemId 4 sets
                        // isClickYizhen.
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "预约挂号", 5);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行预约挂号服务。");
                }

                break;
            case R.id.rl_clinic_service://义诊服务
                if (Global.isRealName && Global.isDoc) {
                    if (Global.isClickYizhen) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "义诊", 4);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行义诊服务。");
                }

                break;
            case R.id.rl_on_site://上门诊断
                if (Global.isRealName && Global.isDoc) {
                    if (Global.isClickShangmen) {
                        Intent intent = new Intent(context, ServiceOrderActivity.class);
                        intent.putExtra("type", 9);
                        startActivity(intent);
                    } else {
                        Global.showBaaseServerSettingDialog(context, "上门诊断", 9);
                    }

                } else {
                    Global.showRenZhenDialog(context, "进行上门诊断服务。");
                }

                break;
            case R.id.rl_tc_service_setting://套餐服务设置
                if (!HomePageFragment.isLogin) {
                    Global.showLoginDialog(context);
                } else {
                    if (Global.isRealName && Global.isDoc) {
                        // Checks the list that getTcList filled. Before the first package response
                        // arrives, or after a success with no items, the list is empty and only a
                        // toast appears.
                        if (data == null || data.size() == 0) {
                            ToastUtil.showShortToast(context, "请先添加套餐");
                        } else {
                            Intent intent = new Intent(context, TcSettingActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Global.showRenZhenDialog(context, "进行套餐服务设置。");
                    }

                }

                break;
            case R.id.rl_addTC://添加套餐
                if (!HomePageFragment.isLogin) {
                    Global.showLoginDialog(context);
                } else {
                    if (Global.isRealName && Global.isDoc) {
                        // A second tap is ignored until onResume resets the flag, which happens
                        // once the user comes back from the add-package screen.
                        if (!isClick) {
                            isClick = true;
                            Intent inte = new Intent(context, AddTCActivity_New.class);
                            startActivity(inte);
                        }
                    } else {
                        Global.showRenZhenDialog(context, "进行套餐服务设置。");
                    }

                }
                break;
            case R.id.rl_main_review://个人主页
                if (!HomePageFragment.isLogin) {
                    Global.showLoginDialog(context);
                } else {
                    if (Global.isRealName && Global.isDoc) {
                        // Opens this doctor's own public profile. It passes the doctor id and user
                        // name stored in AccountInfo.
                        Intent in = new Intent(context, StarDoctorInfoActivity.class);
                        in.putExtra("doctorId", AccountInfo.getDocId(context));
                        in.putExtra("doctorName", AccountInfo.getUserName(context));
                        startActivity(in);
                    } else {
                        Global.showRenZhenDialog(context, "查看个人主页。");
                    }

                }
                break;
            case R.id.rl_clinic_operation://诊所运营
                // Opens a fixed web page in WebViewActivity and skips the login and verification
                // checks.
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("title", "诊所运营");
                i.putExtra("url", "http://www.clinicguide.example/guide/doctornotes.html");
                startActivity(i);
                break;
        }

    }

    // 设置在线状态
    private void setOnlineStatu() {
        // Builds a three-option dialog and preselects the option whose label matches tv_status's
        // current text. The text is one of the three strings written by setOnlineStatus; any other
        // text, including empty, leaves no option checked.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_choice_state, null);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_choice);
        RadioButton rb_online = (RadioButton) view.findViewById(R.id.rb_online);
        RadioButton rb_call = (RadioButton) view.findViewById(R.id.rb_InCall);
        RadioButton rb_busy = (RadioButton) view.findViewById(R.id.rb_busy);
        String str = tv_status.getText().toString();
        if (!TextUtil.isEmpty(str)) {
            switch (str) {
                case "空闲":
                    rb_online.setChecked(true);
                    break;
                case "忙碌":
                    rb_busy.setChecked(true);
                    break;
                case "通话中":
                    rb_call.setChecked(true);
                    break;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setTitle("在线状态选择")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the checked radio id to 0, 1 or 2. If nothing is checked, none of
                        // the cases match, and the previous value of status is posted again.
                        switch (rg.getCheckedRadioButtonId()) {
                            case R.id.rb_online:
                                status = 0;
                                break;
                            case R.id.rb_InCall:
                                status = 1;
                                break;
                            case R.id.rb_busy:
                                status = 2;
                                break;
                        }
                        // The screen is not updated here; tv_status changes only after the server
                        // accepts the new value in postOnlineStatu.
                        postOnlineStatu(status);
                    }
                });

        AlertDialog dlg = builder.create();

        dlg.show();
    }

    /**
     * 上传在线状态
     *
     * @param statu
     */
    private void postOnlineStatu(final int statu) {
        // Sends the chosen state code with the session token. For example, picking 忙碌 sets status
        // to 2, so 2 is posted; on code "10000" setOnlineStatus shows 忙碌 with the busy background.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("status", statu);

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // setOnlineStatus reads the status field, not the statu parameter; the dialog
                    // has already set that field to the same value. Any code other than "10000", a
                    // parse error or a failed request leaves the displayed status unchanged.
                    if (response.optString("code").equals("10000")) {
                        setOnlineStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
            }

        };
        manager.post("http://203.0.113.10/shangpin/doctor/personal/status/change.do", params,
                httpResponseHandler);
    }

    /**
     * Renders the status field as both label text and background. Code 0 uses the online shape,
     * while 1 and 2 share the busy shape with different text. Any other value changes nothing.
     */
    public void setOnlineStatus() {
        switch (status) {
            case 0:
                tv_status.setText("空闲");
                onlineStatus
                        .setBackgroundResource(R.drawable.shape_onlinestatus);
                break;
            case 1:
                tv_status.setText("通话中");
                onlineStatus.setBackgroundResource(R.drawable.shape_busystatus);
                break;
            case 2:
                tv_status.setText("忙碌");
                onlineStatus.setBackgroundResource(R.drawable.shape_busystatus);
                break;

        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Loads the profile once per cached view. This is the only request here built with true as
        // the handler's second argument; the other three pass false.
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                getActivity(), true, manager) {

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A success fills three independent groups: the doctor fields, the base-user
                    // fields and the verification flags. Each group is guarded by Tools.isNullData
                    // on the object's string form; any other code only shows the server's message.
                    if ("10000".equals(jsonObject.optString("code"))) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONObject doctor = result.optJSONObject("doctor");
                        JSONObject baseUser = result.optJSONObject("baseUser");
                        JSONObject authentication = result.optJSONObject("authentication");

                        if (!Tools.isNullData(doctor.toString())) {
                            // An empty post title hides its TextView instead of showing blank
                            // text, while department and hospital always go through
                            // Tools.formateNullData.
                            if (!Tools.isNullData(doctor.optString("postTitleName"))) {
                                tvPostitle.setText(Tools.formateNullData(doctor.optString("postTitleName")));
                            } else {
                                tvPostitle.setVisibility(View.GONE);
                            }

                            tvDepartment.setText(Tools.formateNullData(doctor.optString("departmentName")));
                            tvHospital.setText(Tools.formateNullData(doctor.optString("hospitalName")));
                            // stars is read as an integer, so the rating bar shows whole values,
                            // and a missing field gives 0.
                            ratingBar.setRating(doctor.optInt("stars"));

                            // The counts are turned into strings before setText, because
                            // TextView.setText(int) would treat the number as a string resource
                            // id.
                            myfansCount.setText(doctor.optInt("fansCount") + "");
                            myServerCount.setText(doctor.optInt("servedCount") + "");

                        }
                        if (!Tools.isNullData(baseUser.toString())) {
                            tvName.setText(Tools.formateNullData(baseUser.optString("actualName")));
                            ImageLoader.getInstance().displayImage(baseUser.optString("photo"), userImg, ShangPinApplication.getInstance().options);
                            // Seeds the status field from the server before rendering it, so the
                            // status dialog starts from the server's state.
                            status = baseUser.optInt("status");
                            setOnlineStatus();
                        }
                        if (!Tools.isNullData(authentication.toString())) {
                            // Each flag becomes true only when its auth status equals 2 and false
                            // for any other value, including a missing field. These two flags gate
                            // almost every row in onClick and the package grid.
                            if (authentication.optInt("realnameAuthStatus") == 2) {
                                Global.isRealName = true;
                            } else {
                                Global.isRealName = false;
                            }

                            if (authentication.optInt("doctorAuthStatus") == 2) {
                                Global.isDoc = true;
                            } else {
                                Global.isDoc = false;
                            }
                        }


                    } else {
                        // On a non-success code the server's message is shown and the Global
                        // verification flags are left unchanged.
                        Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
            }

        };
        manager.post(ApiConstants.getDoctorInfoURL, params,
                httpResponseHandler);

    }

    /**
     * 是否显示小图标
     */
    private void getStatu() {
        // Despite its name, this reads whether each service is open, updating its icon and its
        // Global.isClick* flag on every resume.
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        JSONArray array = response.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            // Each result entry is matched by itemId. When isOpen equals 1, the
                            // flag becomes true, the wkt overlay is hidden and the "_able" icon is
                            // set; otherwise the flag is false and the overlay shows. For example,
                            // {itemId:3, isOpen:0} sets isClickShipin false and shows wktShipin.
                            // Other itemIds are ignored, and services missing from the response
                            // keep their earlier flag and icons.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                int itemId = obj.optInt("itemId");
                                switch (itemId) {
                                    case 1: // 图文咨询
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickTuwen = true;
                                            wktTuwen.setVisibility(View.GONE);
                                            imgTuwen.setImageResource(R.drawable.clinic_ico_srzx_able);
                                        } else {
                                            Global.isClickTuwen = false;
                                            imgTuwen.setImageResource(R.drawable.clinic_ico_srzx);
                                            wktTuwen.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case 2: // 电话咨询
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickDianhua = true;
                                            wktDianhua.setVisibility(View.GONE);
                                            imgDianhua.setImageResource(R.drawable.clinic_ico_dhzx_able);

                                        } else {
                                            Global.isClickDianhua = false;
                                            wktDianhua.setVisibility(View.VISIBLE);
                                            imgDianhua.setImageResource(R.drawable.clinic_ico_dhzx);
                                        }
                                        break;
                                    case 3: // 视频咨询
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickShipin = true;
                                            wktShipin.setVisibility(View.GONE);
                                            imgShipin.setImageResource(R.drawable.clinic_ico_spzx_able);
                                        } else {
                                            Global.isClickShipin = false;
                                            wktShipin.setVisibility(View.VISIBLE);
                                            imgShipin.setImageResource(R.drawable.clinic_ico_spzx);
                                        }
                                        break;
                                    case 4: // 义诊服务
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickYizhen = true;
                                            wktYizhen.setVisibility(View.GONE);
                                            imgYizhen.setImageResource(R.drawable.clinic_ico_yzfw_able);
                                        } else {
                                            Global.isClickYizhen = false;
                                            wktYizhen.setVisibility(View.VISIBLE);
                                            imgYizhen.setImageResource(R.drawable.clinic_ico_yzfw);
                                        }
                                        break;
                                    case 5: // 预约挂号
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickGuhao = true;
                                            wktGuahao.setVisibility(View.GONE);
                                            imgGuahao.setImageResource(R.drawable.clinic_ico_hzfw_able);
                                        } else {
                                            Global.isClickGuhao = false;
                                            wktGuahao.setVisibility(View.VISIBLE);
                                            imgGuahao.setImageResource(R.drawable.clinic_ico_hzfw);
                                        }
                                        break;
                                    case 9: // 上门诊断
                                        if (obj.optInt("isOpen") == 1) {
                                            Global.isClickShangmen = true;
                                            wktShangmen.setVisibility(View.GONE);
                                            imgShangmen.setImageResource(R.drawable.clinic_ico_smzd_able);
                                        } else {
                                            Global.isClickShangmen = false;
                                            wktShangmen.setVisibility(View.VISIBLE);
                                            imgShangmen.setImageResource(R.drawable.clinic_ico_smzd);
                                        }
                                        break;
                                }

                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
                // This is the only request here that shows the network-problem dialog on failure;
                // the other three fail silently apart from what the base handler does.
                Global.showNetWorrry(context);
            }

        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/getServiceStatus.do", params, httpResponseHandler);
    }
}
