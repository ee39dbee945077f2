/*
 * Shows one family member's profile to the doctor. onCreate binds the views and calls initView,
 * which hides the sections this screen does not use, reads the member id from the launching intent
 * and wires two rows. getMemberId then posts that id with the account token. When the response
 * code is "10000", it fills the avatar, name, summary line, nation, blood type and marriage fields
 * from the "result" object. Tapping the health-info or medical rows opens another screen with the
 * same member id.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientDetail_Family_Activity extends BaseActivity implements
        View.OnClickListener {

    private Context context;
    private String title = "家庭成员详情";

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
    @Bind(R.id.rl_baseInfo)
    RelativeLayout rlBaseInfo;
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
    @Bind(R.id.rl_wenzhen)
    RelativeLayout rlWenzhen;
    @Bind(R.id.btn_save)
    Button btnCall;
    @Bind(R.id.ll_tcTime)
    LinearLayout llTcTime;


    /**
     * Read once from the "familyMemberId" intent extra, and 0 when that extra is absent. The same
     * value is sent to the server and passed on to both child screens.
     */
    private int familyMemberId;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail_home_user);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        // initView must follow binding, because it touches the bound fields.
        ButterKnife.bind(this);
        context = this;
        initView();
        // Must run after initView, because the request reads familyMemberId, which initView sets.
        getMemberId();

    }


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Hides seven views of the layout, leaving the profile header, the summary rows and the
     * health-info and medical rows visible.
     */
    private void initView() {
        llTcTime.setVisibility(View.GONE);
        llHomeMember.setVisibility(View.GONE);
        rlDoor.setVisibility(View.GONE);
        rlWenzhen.setVisibility(View.GONE);
        tvFocus.setVisibility(View.GONE);
        rlService.setVisibility(View.GONE);
        btnCall.setVisibility(View.GONE);
        familyMemberId = getIntent().getIntExtra("familyMemberId", 0);
        rlHealthInfo.setOnClickListener(this);
        rlMedical.setOnClickListener(this);
    }


    /**
     * The post is asynchronous, so the views are filled later in onSuccess. onFailure adds nothing
     * beyond the base handler.
     */
    public void getMemberId() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("familyMemberId", familyMemberId);
        HttpManager manager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code "10000" fills the views. A missing "result" object leaves them
                    // unchanged, and any other code shows the server's "message" as a short toast.
                    if (response.optString("code").equals("10000")) {
                        JSONObject result = response.optJSONObject("result");
                        if (result != null) {
                            //头像
                            ImageLoader.getInstance().displayImage(result.optString("headUrl"),
                                    imgHead, ShangPinApplication.getInstance().options);

                            mobile = result.optString("mobile");
                            //姓名
                            tvActualName.setText(result.optString("name"));

                            String gender = Global.getGender(result.optString("gender"));
                            // optInt yields 0 for a missing or non-numeric key, so height and
                            // weight become the string "0" before formateNullData sees them.
                            String ages = Global.getAge(result.optInt("age"));
                            String height = Tools.formateNullData(String.valueOf(result.optInt("height")));
                            String weight = Tools.formateNullData(String.valueOf(result.optInt("weight")));

                            StringBuffer sb = new StringBuffer();
                            if(!Tools.isNullData(gender)){
                                sb.append(gender+" | ");
                            }
                            if(!Tools.isNullData(ages)){
                                sb.append(ages+" | ");
                            }
                            // Height and weight are left out when their formatted text is exactly
                            // "0", so a missing value adds no "0cm" or "0kg" part.
                            if(!"0".equals(height)){
                                sb.append(height +"cm | ");
                            }
                            if(!"0".equals(weight)){
                                sb.append(weight+"kg | ");
                            }
                            if(sb.length()>0){
                                // Each part ends with " | ", and dropping the last two characters
                                // removes the final "| ". With gender G, age skipped, height 170
                                // and weight 65, the buffer "G | 170cm | 65kg | " becomes "G |
                                // 170cm | 65kg ". When no part is present, the text view keeps
                                // whatever text the layout gave it.
                                tvBaseInfo.setText(sb.substring(0,sb.length()-2));
                            }
                            tvNation.setText(Tools.formateNullData(result.optString("nation")));
                            tvBloodType.setText(Tools.formateNullData(result.optString("bloodType")));
                            tvMarriage.setText(Tools.formateNullData(result.optString("marryStatus")));

                        }
                    } else {
                        ToastUtil
                                .showShortToast(context, response.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed to the log, and the views stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code,
                                  String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }

        };
        manager
                .post("http://203.0.113.10/shangpin/user/family/members/get.do", params, httpResponseHandler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_healthInfo://健康档案
                Intent intent1 = new Intent(context, HealthRecordActivity.class);
                // HealthRecordActivity receives the id under the key "memberId", while
                // MedicalManageActivity in the next case gets it under "familyMemberId". Each key
                // must match what the receiving screen reads.
                intent1.putExtra("memberId", familyMemberId);
                startActivity(intent1);
                break;
            case R.id.rl_medical://复诊记录
                Intent intent = new Intent(context, MedicalManageActivity.class);
                intent.putExtra("familyMemberId", familyMemberId);
                startActivity(intent);
                break;
        }
    }

}
