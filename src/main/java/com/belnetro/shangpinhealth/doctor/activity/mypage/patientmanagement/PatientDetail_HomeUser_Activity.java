/*
 * Shows one patient's detail screen. onCreate reads userId and patientType from the intent, hides
 * sections by patient type and wires the family-member grid and service list adapters. It then
 * posts one detail request, whose response fills the text views and both backing lists. userBaseId
 * and mobile are set only by that response, and the focus and call handlers read them, so those
 * actions see defaults until it arrives. The focus label doubles as state: onClick picks focus or
 * cancelFocus from its current text, and each success handler rewrites that text.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.FamilyMemberAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TCAdapter;
import com.belnetro.shangpinhealth.doctor.bean.FamilyMemberBean;
import com.belnetro.shangpinhealth.doctor.bean.TCBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseActivity's canSetTitle hook below to put the fixed heading from title on the bar.
 */
public class PatientDetail_HomeUser_Activity extends BaseActivity {

    private String title = "我的患者";
    private Context context;
    /**
     * Intent extra, -1 when absent, which skips the detail request. It is also passed to TCAdapter
     * and to the screens opened by onClick.
     */
    private int userId;
    /**
     * Set from the detail response and sent as objectId by focus and cancelFocus. It stays 0 until
     * that response arrives.
     */
    private int userBaseId;
    /**
     * First filled from the detail response's memberId, then overwritten by getMemberId with
     * familyMemberId before HealthRecordActivity opens.
     */
    private int memberId;
    /**
     * Values 1 and 2 select which sections are shown. It is -1 when the extra is missing.
     */
    private int patientType;

    @Bind(R.id.listView)
    ListViewForScrollView listView;
    @Bind(R.id.ll_tcTime)
    LinearLayout llTcTime;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.ll_homeMember)
    LinearLayout llHomeMember;
    @Bind(R.id.tv_daysLeft)
    TextView tvDaysLeft;
    @Bind(R.id.img_head)
    CircleImage imgHead;
    @Bind(R.id.et_hospitalName)
    TextView tvActualName;
    @Bind(R.id.tv_baseInfo)
    TextView tvBaseInfo;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_weightNum)
    TextView tvWeightNum;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.tv_bloodType)
    TextView tvBloodType;
    @Bind(R.id.tv_marriage)
    TextView tvMarriage;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_healthInfo)
    RelativeLayout rlHealthInfo;
    @Bind(R.id.rl_medical)
    RelativeLayout rlMedical;
    @Bind(R.id.img_door)
    ImageView imgDoor;
    @Bind(R.id.rl_door)
    RelativeLayout rlDoor;
    @Bind(R.id.btn_save)
    Button btnCall;

    /**
     * Phone number from the detail response. It is null until then, and onClick checks it before
     * dialing.
     */
    private String mobile;
    private FamilyMemberAdapter adapter;
    /**
     * Backing list of FamilyMemberAdapter. It is cleared and refilled on each detail response with
     * code 10000, then the adapter is notified.
     */
    private List<FamilyMemberBean> dataList = new ArrayList<FamilyMemberBean>();
    /**
     * Backing list of TCAdapter. It is cleared at the start of every detail success callback,
     * whatever the reply code.
     */
    private List<TCBean> tcList = new ArrayList<TCBean>();
    private TCAdapter tcAdapter;
    private List<String> stringList = new ArrayList<String>();
    @Bind(R.id.rl_wenzhen)
    RelativeLayout rlWenzhen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail_home_user);
        //当前activity绑定黄油刀
        ButterKnife.bind(this);
        //获取上下文
        context = this;

        // Both extras default to -1, which the check below treats as missing.
        userId = getIntent().getIntExtra("userId", -1);
        patientType = getIntent().getIntExtra("patientType", -1);

        // initView must run after ButterKnife.bind, because it changes the visibility of bound
        // views.
        initView();
        initAdapter();

        //传递userId和patientType，根据这两个属性请求数据
        if (userId != -1 && patientType != -1) {
            // The request fires only when both extras are present. Otherwise the screen keeps its
            // layout defaults and empty lists.
            getDetail(userId, patientType);
        }
    }

    /**
     * Attaches both adapters to the mutable lists above, so later parsing only adds items and
     * calls notifyDataSetChanged.
     */
    private void initAdapter() {
        //创建适配器
        adapter = new FamilyMemberAdapter(dataList, context);
        //把适配器设置给gridview
        gridView.setAdapter(adapter);
        //设置gridview的单击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PatientDetail_Family_Activity.class);
                // Reads the member at the tapped position from dataList and passes its
                // familyMemberId to the family detail screen.
                intent.putExtra("familyMemberId", dataList.get(position).getFamilyMemberId());
                startActivity(intent);
            }
        });


        // Built after the extras are read, so the adapter receives the real userId and patientType
        // rather than their defaults.
        tcAdapter = new TCAdapter(tcList, context, userId, patientType);
        listView.setAdapter(tcAdapter);
    }

    private void initView() {
        // Type 2 hides the signing time, the family members and the time row. Type 1 hides only
        // the time row. Any other value, including -1, leaves all three visible.
        if (patientType == 2) {
            tvTime.setVisibility(View.GONE);
            llHomeMember.setVisibility(View.GONE);
            llTcTime.setVisibility(View.GONE);
        } else if (patientType == 1) {
            llTcTime.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the token, userId and patientType. On success the handler fills the views; on
     * transport failure it shows the shared network error.
     */
    private void getDetail(int userId, int patientType) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("userId", userId);
        params.put("patientType", patientType);
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(PatientDetail_HomeUser_Activity.this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                //把list集合中的数据清空
                tcList.clear();
                try {
                    JSONObject root = new JSONObject(jsonStr);
                    String code = root.optString("code");
                    // Only code 10000 fills the screen, and 11001 shows a no-data toast. Any other
                    // code is ignored silently.
                    if ("10000".equals(code)) {
                        dataList.clear();
                        try {
                            //解析
                            JSONObject object = new JSONObject(root.toString());
                            JSONObject result = object.optJSONObject("result");
                            if (result != null) {
                                //获取头像
                                ImageLoader.getInstance().displayImage(result.optString("photo"), imgHead, ShangPinApplication.getInstance().options);
                                // optString returns the text "null" for a JSON null and "" for a
                                // missing key, which is why onClick tests both before dialing.
                                mobile = result.optString("mobile");

                                //实际姓名
                                tvActualName.setText(result.optString("actualName"));

                                //地址
                                tvAddress.setText(Tools.formateNullData(result.optString("address")));

                                //性别,年龄,身高和体重
                                String gender = Global.getGender(result.optString("gender"));
                                String age = Global.getAge(result.optInt("age"));
                                String height = Tools.formateNullData(String.valueOf(result.optInt("height")));
                                String weight = Tools.formateNullData(String.valueOf(result.optInt("weight")));
                                // Appends each present part followed by " | ", then cuts the last
                                // two characters. For example, with gender and age skipped, height
                                // 170 and weight 65 build "170cm | 65kg | ", which is shown as
                                // "170cm | 65kg ". optInt yields 0 for a missing height or weight,
                                // and 0 is skipped by the "0" checks.
                                StringBuffer sb = new StringBuffer();
                                if (!Tools.isNullData(gender)) {
                                    sb.append(gender + " | ");
                                }
                                if (!Tools.isNullData(age)) {
                                    sb.append(age + " | ");
                                }
                                if (!"0".equals(height)) {
                                    sb.append(height + "cm | ");
                                }
                                if (!"0".equals(weight)) {
                                    sb.append(weight + "kg | ");
                                }
                                // Guards the cut: when every part is skipped the buffer is empty,
                                // and substring(0, -2) would throw.
                                if (sb.length() > 0) {
                                    tvBaseInfo.setText(sb.substring(0, sb.length() - 2));
                                }

                                //体重指数
                                if (!"0".equals(height) && !"0".equals(weight)) {
                                    String weightNum = Tools.getWeightNum(result.optInt("weight"), result.optInt("height"));
                                    tvWeightNum.setText(weightNum);
                                }

                                //是否关注
                                int isFollower = result.optInt("isFollower");
                                // isFollower is 0 when absent. A negative value matches neither
                                // branch and leaves the label unchanged. onClick later compares
                                // the label against exactly these two strings.
                                if (isFollower == 0) {
                                    tvFocus.setText("未关注");
                                } else if (isFollower > 0) {
                                    tvFocus.setText("已关注");
                                }

                                userBaseId = result.optInt("userBaseId");
                                tvNation.setText(Tools.formateNullData(result.optString("nation")));
                                tvBloodType.setText(Tools.formateNullData(result.optString("bloodType")));
                                tvMarriage.setText(Tools.formateNullData(result.optString("marryStatus")));

                                // patientType here is getDetail's parameter, which equals the
                                // field. Only type 1 shows the signing date, days left and family
                                // members.
                                if (patientType == 1) {
                                    //签约时间
                                    tvTime.setText("签约时间：" + Tools.formateNullData(result.optString("beginDate")));

                                    //剩余
                                    tvDaysLeft.setText("剩余：" + Tools.formateNullData(String.valueOf(result.optInt("daysLeft"))) + " 天");

                                    JSONArray familyMembers = result.optJSONArray("familyMembers");
                                    // A missing or empty array hides the member row. Views hidden
                                    // here or in initView are never made visible again by a later
                                    // response.
                                    if (familyMembers != null && familyMembers.length() > 0) {
                                        for (int i = 0; i < familyMembers.length(); i++) {
                                            JSONObject bean = familyMembers.optJSONObject(i);
                                            FamilyMemberBean familyMemberBean = new FamilyMemberBean();
                                            familyMemberBean.parseJson(bean);
                                            dataList.add(familyMemberBean);
                                        }
                                        // Sizes the grid to the new member count before the
                                        // adapter is told to redraw.
                                        setGridView();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        llHomeMember.setVisibility(View.GONE);
                                    }

                                }

                                //解析数组 --- 家庭TC服务设置
                                JSONArray serviceSet = result.optJSONArray("serviceSet");
                                // Each element becomes a TCBean. A missing or empty array hides
                                // the list instead.
                                if (serviceSet != null && serviceSet.length() > 0) {
                                    for (int i = 0; i < serviceSet.length(); i++) {
                                        JSONObject obj = serviceSet.optJSONObject(i);
                                        TCBean tcBean = new TCBean(obj);
                                        tcList.add(tcBean);
                                    }
                                    tcAdapter.notifyDataSetChanged();
                                } else {
                                    listView.setVisibility(View.GONE);
                                }
                                memberId = result.optInt("memberId");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("11001".equals(root.optString("code"))) {
                        Toast.makeText(PatientDetail_HomeUser_Activity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int httpStatusCode, String responseBody,
                                  String description, String url) {
                super.onFailure(httpStatusCode, responseBody, description, url);
                // Runs the base failure handling first, then shows the shared network error
                // message.
                Global.showNetWorrry(PatientDetail_HomeUser_Activity.this.context);
            }

        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/patient/detail.do", params,
                responseHandler);
    }


    /**
     * 设置标题内容
     */
    @Override
    public void canSetTitle() {
        // Calls the base hook first, then sets the bar text to title.
        super.canSetTitle();
        setTitleText(title);
    }

    @OnClick({R.id.tv_focus, R.id.rl_healthInfo, R.id.rl_medical, R.id.rl_door, R.id.rl_wenzhen, R.id.btn_save})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //打电话
            case R.id.btn_save:
                // Dials only with a usable number, skipping the text "null", the empty string and
                // anything TextUtil.isEmpty rejects. ACTION_CALL places the call directly and
                // needs the CALL_PHONE permission.
                if (!"null".equals(mobile) && !"".equals(mobile) && !TextUtil.isEmpty(mobile)) {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
                break;
            //关注
            case R.id.tv_focus:
                // The label is the follow state: "未关注" calls focus, and "已关注" calls cancelFocus.
                // Any other text, such as the layout default shown before the detail loads, does
                // nothing.
                String s = tvFocus.getText().toString();
                if ("未关注".equals(s)) {
                    focus(userBaseId);
                } else if ("已关注".equals(s)) {
                    cancelFocus(userBaseId);
                }
                break;

            //查看健康档案
            case R.id.rl_healthInfo:
                // Opening the health record needs a member id from the server, so this goes
                // through getMemberId first.
                getMemberId();
                break;

            case R.id.rl_medical:
                // The medical, visit and wenzhen record screens all receive only userId.
                intent = new Intent(context, MedicalManageActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;

            case R.id.rl_door:
                intent = new Intent(context, VisitRecordActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;

            case R.id.rl_wenzhen:
                intent=new Intent(context,WenZhenRecordActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the token and the account's baseId, with favoriteType 4 and the patient's userBaseId
     * as objectId. On code 10000 it toasts and sets the label to "已关注", so the next tap calls
     * cancelFocus. Any other code changes nothing.
     */
    private void focus(int userbaseId) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("favoriteType", 4);
        params.put("objectId", userbaseId);
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(PatientDetail_HomeUser_Activity.this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject root = new JSONObject(jsonStr);
                    String code = root.optString("code");
                    if ("10000".equals(code)) {
                        Toast.makeText(PatientDetail_HomeUser_Activity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        tvFocus.setText("已关注");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int httpStatusCode, String responseBody,
                                  String description, String url) {
                super.onFailure(httpStatusCode, responseBody, description, url);
                Global.showNetWorrry(PatientDetail_HomeUser_Activity.this.context);
            }

        };
        httpManager.post("http://203.0.113.10/shangpin/common/my/collect.do", params,
                responseHandler);
    }


    /**
     * 取消关注
     */
    public void cancelFocus(int userbaseId) {
        // Sends the same parameters as focus, but to the cancel endpoint. On 10000 the label
        // returns to "未关注", so the two methods alternate through the label.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("favoriteType", 4);
        params.put("objectId", userbaseId);
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(PatientDetail_HomeUser_Activity.this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject root = new JSONObject(jsonStr);
                    String code = root.optString("code");

                    if ("10000".equals(code)) {
                        Toast.makeText(PatientDetail_HomeUser_Activity.this, "取消成功", Toast.LENGTH_SHORT).show();
                        tvFocus.setText("未关注");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int httpStatusCode, String responseBody,
                                  String description, String url) {
                super.onFailure(httpStatusCode, responseBody, description, url);
                Global.showNetWorrry(PatientDetail_HomeUser_Activity.this.context);
            }

        };
        httpManager.post("http://203.0.113.10/shangpin/common/my/cancelCollect.do", params,
                responseHandler);
    }

    /**
     * 设置列表的宽度
     */
    private void setGridView() {
        // Lays the grid out as one row with one column per member. Each column is 100 dp wide, and
        // the total width adds 4 dp per member. With 3 members at density 2.0, the width is 3 ×
        // 104 × 2 = 624 px and each column is 200 px.
        int size = dataList.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Truncated to int. With zero members the width would be 0, but getDetail calls this
        // method only after adding at least one member.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // Spacing is given in raw pixels, unlike the density-scaled widths above.
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
    }

    /**
     * 请求接口，获取familyMemberId
     */
    public void getMemberId() {
        // Asks the server for this user's familyMemberId, then opens HealthRecordActivity with it.
        // Code 11001 shows a no-record toast, and any other code shows the server's message.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("userId", userId);
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(PatientDetail_HomeUser_Activity.this, false, httpManager) {

            // 成功响应
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject root = new JSONObject(jsonStr);
                    // optString falls back to "" and never returns null, so calling equals on it
                    // cannot throw even when the code is missing.
                    if (root.optString("code").equals("10000")) {
                        JSONObject rootResult = root.optJSONObject("result");
                        if (rootResult != null) {
                            // Overwrites the memberId set by the detail response with the family
                            // member id.
                            memberId = rootResult.optInt("familyMemberId");
                            Intent intent = new Intent(context, HealthRecordActivity.class);
                            intent.putExtra("memberId", memberId);
                            startActivity(intent);
                        }
                    } else if (root.optString("code").equals("11001")) {
                        Toast.makeText(PatientDetail_HomeUser_Activity.this, "该用户未设置健康档案", Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtil.showShortToast(context, root.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 访问出现错误
            @Override
            public void onFailure(int httpStatusCode, String responseBody,
                                  String description, String url) {
                // Runs only the base failure handling, without the network message that the other
                // requests add.
                super.onFailure(httpStatusCode, responseBody, description, url);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/user/family/members/get.do", params, responseHandler);
    }
}
