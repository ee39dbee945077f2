/*
 * Shows a family member's food, contact and medicine allergy texts, and opens a detail screen for
 * each one. Each onResume posts a request for HealthRecordActivity.memberId with type 3. The
 * success callback stores the three strings in fields and copies the non-empty ones into the bound
 * text views. onClick later reads those same fields, so each detail screen shows what the last
 * successful response held.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.HealthRecordActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.TextViewActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AllergicRecord_Fragment extends Fragment {

    @Bind(R.id.tv_foodAllergic)
    TextView tvFoodAllergic;
    @Bind(R.id.rl_foodAllergic)
    RelativeLayout rlFoodAllergic;
    @Bind(R.id.tv_touchAllergic)
    TextView tvTouchAllergic;
    @Bind(R.id.rl_touchAllergic)
    RelativeLayout rlTouchAllergic;
    @Bind(R.id.tv_medicineAllergic)
    TextView tvMedicineAllergic;
    @Bind(R.id.rl_medicineAllergic)
    RelativeLayout rlMedicineAllergic;
    /**
     * Host activity captured in onCreateView and used for the token lookup, the failure notice and
     * the intents.
     */
    private Context context;
    /**
     * The three text fields stay null until a successful response with a result arrives, and
     * onClick passes them on as they are.
     */
    private String foodAllergic;
    private String touchAllergic;
    private String medicineAllergic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guomin_layout,null);
        context=getActivity();
        // Binding must come after inflation and before any use of the annotated fields, because it
        // is what fills them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the texts each time the fragment comes back to the foreground,
        // for example after returning from the detail screen.
        getData(3);
    }


    /**
     * 获取家庭成员健康记录信息
     * @param type   数据类型
     */
    private void getData(int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        requestParams.put("type", type);
        // Reads a static field of HealthRecordActivity, so the member shown is whichever one that
        // field holds when the request is built.
        requestParams.put("familyMemberId", HealthRecordActivity.memberId);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(),false,httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only a response whose code is the string "10000" is read. Any other code
                    // leaves fields and views unchanged and shows no notice.
                    if (jsonObject.optString("code").equals("10000")) {
                        JSONObject respone = new JSONObject(jsonObject.toString());
                        JSONObject result = respone.optJSONObject("result");
                        // Checking one bound view covers all three, since unbind clears them
                        // together. After onDestroyView, the response is dropped here.
                        if (result != null && tvFoodAllergic != null) {
                            foodAllergic = Tools.formateNullData(result.optString("foodAllergic"));
                            // An empty value skips setText, so the view keeps its existing text,
                            // but the field has already been overwritten with the formatted value.
                            if(!Tools.isEmpty(foodAllergic)){
                                tvFoodAllergic.setText(foodAllergic);
                            }
                            touchAllergic = Tools.formateNullData(result.optString("touchAllergic"));
                            if(!Tools.isEmpty(touchAllergic)){
                                tvTouchAllergic.setText(touchAllergic);
                            }
                            medicineAllergic = Tools.formateNullData(result.optString("medicineAllergic"));
                            if(!Tools.isEmpty(medicineAllergic)){
                                tvMedicineAllergic.setText(medicineAllergic);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // A failed request shows the shared network notice and leaves any earlier values
                // in place.
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/user/family/info/get.do", requestParams, httpResponseHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_foodAllergic, R.id.rl_touchAllergic, R.id.rl_medicineAllergic})
    public void onClick(View view) {
        Intent intent = new Intent(context, TextViewActivity.class);
        // The row id chooses the title and the matching field. An id outside these three starts
        // TextViewActivity with no extras.
        switch (view.getId()) {
            case R.id.rl_foodAllergic:
                intent.putExtra("title","食物过敏");
                intent.putExtra("content",foodAllergic);
                break;
            case R.id.rl_touchAllergic:
                intent.putExtra("title","接触过敏");
                intent.putExtra("content",touchAllergic);
                break;
            case R.id.rl_medicineAllergic:
                intent.putExtra("title","药物过敏");
                intent.putExtra("content",medicineAllergic);
                break;
        }
        startActivity(intent);
    }
}
