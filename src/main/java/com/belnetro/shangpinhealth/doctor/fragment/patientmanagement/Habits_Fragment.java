/*
 * Shows a family member's lifestyle habits as five rows. onCreateView inflates and binds the
 * views. Each onResume posts the user token, the fixed type 4 and HealthRecordActivity.memberId,
 * and the success handler writes five text fields of the result object straight into the text
 * views. Unlike the family history screen, no values are kept in fields, so the data lives only in
 * the views until the next resume. onDestroyView unbinds, nulling the views the handler checks
 * before writing.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.content.Context;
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
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Habits_Fragment extends Fragment {
	private Context context;
	@Bind(R.id.tv_physicalExercise)
	TextView tvPhysicalExercise;
	@Bind(R.id.rl_physicalExercise)
	RelativeLayout rlPhysicalExercise;
	@Bind(R.id.tv_diet)
	TextView tvDiet;
	@Bind(R.id.rl_diet)
	RelativeLayout rlDiet;
	@Bind(R.id.tv_smoking)
	TextView tvSmoking;
	@Bind(R.id.rl_smoking)
	RelativeLayout rlSmoking;
	@Bind(R.id.tv_drink)
	TextView tvDrink;
	@Bind(R.id.rl_drink)
	RelativeLayout rlDrink;
	@Bind(R.id.tv_occupationalDisease)
	TextView tvOccupationalDisease;
	@Bind(R.id.rl_occupationalDisease)
	RelativeLayout rlOccupationalDisease;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shenghuoxiguan_layout, null);
		context = getActivity();
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The type is the only request parameter that differs from the family history fragment,
		// which sends 2 to the same endpoint. The result object read below must carry the habit
		// keys.
		getData(4);
	}

	private void getData(int type){
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("type", type);
		params.put("familyMemberId", HealthRecordActivity.memberId);
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(),false,httpManager){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				JSONObject json = null;
				try {
					json = new JSONObject(jsonStr);
					// The code is compared as a string, so a numeric 10000 in the JSON still
					// matches because optString converts it. Any other code, or a missing one,
					// leaves the views unchanged.
					if (json.optString("code").equals("10000")) {
						JSONObject resultJson = new JSONObject(json.toString());
						JSONObject result = resultJson.optJSONObject("result");
						// A null result, or a response arriving after onDestroyView has nulled the
						// bound views, skips the update without error.
						if (result != null && tvPhysicalExercise != null) {
							// An absent key gives optString's default rather than an exception,
							// and each value passes through Tools.formateNullData before display.
							tvPhysicalExercise.setText(Tools.formateNullData(result.optString("physicalExercise")));
							tvDiet.setText(Tools.formateNullData(result.optString("diet")));
							tvDrink.setText(Tools.formateNullData(result.optString("drink")));
							tvSmoking.setText(Tools.formateNullData(result.optString("smoking")));
							tvOccupationalDisease.setText(Tools.formateNullData(result.optString("occupationalDisease")));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				// A failed request only shows the network notice; the rows keep their earlier
				// text.
				Global.showNetWorrry(context);
			}
		};
		String url = "http://203.0.113.10/shangpin/user/family/info/get.do";
		httpManager.post(url, params, httpResponseHandler);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.rl_physicalExercise, R.id.rl_diet, R.id.rl_smoking, R.id.rl_drink, R.id.rl_occupationalDisease})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_physicalExercise:
				break;
			case R.id.rl_diet:
				break;
			case R.id.rl_smoking:
				break;
			case R.id.rl_drink:
				break;
			case R.id.rl_occupationalDisease:
				break;
		}
	}
}
