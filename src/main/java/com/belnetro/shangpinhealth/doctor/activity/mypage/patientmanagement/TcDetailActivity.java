/*
 * Shows one service package signed by a patient. The package id comes in the launching intent,
 * while the request fetches all of the patient's packages and the handler keeps only the matching
 * one. onCreate reads userId, patientType and doctorServiceSetId and passes them to getDetail,
 * which posts the session token with userId and patientType. On success the matching entry fills
 * in the name, the sign date with days left, and the voice and video consultation minutes.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TcDetailActivity extends BaseActivity {

    private String title = "套餐详情";
    private Context context;

    @Bind(R.id.tv_serviceSetName)
    TextView tvServiceSetName;
    @Bind(R.id.tv_beginDate)
    TextView tvBeginDate;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    @Bind(R.id.tv_video)
    TextView tvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_detail);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        // Missing extras default to -1; that value is still sent, and for doctorServiceSetId it
        // matches no entry unless the server returns -1 as an id.
        int userId = intent.getIntExtra("userId", -1);
        int patientType = intent.getIntExtra("patientType", -1);
        int doctorServiceSetId = intent.getIntExtra("doctorServiceSetId", -1);

        getDetail(userId,patientType,doctorServiceSetId);

    }

    /**
     * doctorServiceSetId is not part of the request; it is final so the anonymous handler can
     * compare it against each returned entry.
     */
    private void getDetail(int userId, int patientType, final int doctorServiceSetId) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("userId", userId);
        params.put("patientType", patientType);

        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(TcDetailActivity.this, false,httpManager){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content.toString());
                    if("10000".equals(jsonObject.optString("code"))){
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONArray jsonArray = result.optJSONArray("serviceSet");
                        if(jsonArray != null && jsonArray.length() > 0 ){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.optJSONObject(i);
                                int doctorServiceSetId2 = obj.optInt("doctorServiceSetId");
                                // Every entry with this id writes to the same views, so if several
                                // match, the last one's values remain.
                                if(doctorServiceSetId2 == doctorServiceSetId){
                                    tvServiceSetName.setText(obj.optString("serviceSetName"));
                                    // optInt yields 0 when daysLeft is absent or not a number, so
                                    // the text then reports 0 days left.
                                    tvBeginDate.setText("签约时间："+obj.optString("beginDate")+"，剩余："+obj.optInt("daysLeft")+"天");
                                    JSONArray jsonArray2 = obj.optJSONArray("items");
                                    if(jsonArray2!=null && jsonArray2.length() > 0 ){
                                        for (int j = 0; j < jsonArray2.length(); j++) {
                                            JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
                                            String serviceItemName = jsonObject2.optString("serviceItemName");
                                            // Items are matched by exact name: the voice
                                            // consultation item fills tvPhoto and the video
                                            // consultation item fills tvVideo. Any other item is
                                            // ignored, and a view with no matching item keeps its
                                            // layout text.
                                            if("语音问诊".equals(serviceItemName)){
                                                // For includeTime 30 and timeLeft 12 this yields
                                                // "语音问诊（包含：30分钟，剩余：12分钟）", giving the included and
                                                // remaining minutes.
                                                tvPhoto.setText(serviceItemName+"（包含："+jsonObject2.optInt("includeTime")+"分钟，剩余："+jsonObject2.optInt("timeLeft")+"分钟）");
                                            }else if("视频问诊".equals(serviceItemName)){
                                                tvVideo.setText(serviceItemName+"（包含："+jsonObject2.optInt("includeTime")+"分钟，剩余："+jsonObject2.optInt("timeLeft")+"分钟）");
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String code, String content, String t) {
                super.onFailure(statusCode, code, content, t);
                // A failed request leaves the views unfilled and calls Global.showNetWorrry with
                // the activity's context.
                Global.showNetWorrry(TcDetailActivity.this.context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/patient/detail.do", params, responseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
}
