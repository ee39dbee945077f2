/*
 * Shows one family member's family medical history in four rows and lets the user open any row's
 * text on its own screen. onCreateView inflates the layout and binds the views. On every onResume
 * the fragment posts a request with the stored user token, the fixed type 2 and
 * HealthRecordActivity.memberId. The success handler copies four text fields of the result object
 * into both the String fields and the text views. onClick reads those String fields, so a row
 * tapped before the first response opens with null content, and onDestroyView unbinds, nulling the
 * view fields the handler checks.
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

public class FamilyMedicalRecord_Fragment extends Fragment {

	private Context context;
	@Bind(R.id.tv_father)
	TextView tvFather;
	@Bind(R.id.rl_father)
	RelativeLayout rlFather;
	@Bind(R.id.tv_mother)
	TextView tvMother;
	@Bind(R.id.rl_mother)
	RelativeLayout rlMother;
	@Bind(R.id.tv_siblings)
	TextView tvSiblings;
	@Bind(R.id.rl_siblings)
	RelativeLayout rlSiblings;
	@Bind(R.id.tv_children)
	TextView tvChildren;
	@Bind(R.id.rl_children)
	RelativeLayout rlChildren;
	/**
	 * Cached copies of the last displayed texts; they outlive unbind and feed the intents built in
	 * onClick.
	 */
	private String father,mother,siblings,children;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jiazubingshi_layout, null);
		context = getActivity();
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is fetched again on each resume, so returning from TextViewActivity or any
		// other screen issues a fresh request.
		getData(2);
	}

	private void getData(int type){
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("type", type);
		// memberId is a static field read at call time, so whatever value HealthRecordActivity
		// holds when this fragment resumes decides which record is loaded.
		params.put("familyMemberId", HealthRecordActivity.memberId);
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(),false,httpManager){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				JSONObject json = null;
				try {
					json = new JSONObject(jsonStr);
					if (json.optString("code").equals("10000")) {
						JSONObject resultJson = new JSONObject(json.toString());
						JSONObject result = resultJson.optJSONObject("result");
						// The tvFather check stands for all four views because unbind nulls them
						// together. A response that lands after onDestroyView is therefore dropped
						// here instead of throwing.
						if (result != null && tvFather != null) {
							father = Tools.formateNullData(result.optString("father"));
							tvFather.setText(father);
							mother= Tools.formateNullData(result.optString("mother"));
							tvMother.setText(mother);
							siblings=Tools.formateNullData(result.optString("siblings"));
							tvSiblings.setText(siblings);
							children=Tools.formateNullData(result.optString("children"));
							tvChildren.setText(children);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				// A failed request only shows the network notice; the rows keep whatever text and
				// cached values they already had.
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

	@OnClick({R.id.rl_father, R.id.rl_mother, R.id.rl_siblings, R.id.rl_children})
	public void onClick(View view) {
		// Each case attaches a fixed title and the matching cached text. An id outside the four
		// would start TextViewActivity with no extras, though the bindings only route these four
		// rows here.
		Intent intent=new Intent(context, TextViewActivity.class);
		switch (view.getId()) {
			case R.id.rl_father:
				intent.putExtra("title","父亲");
				intent.putExtra("content",father);
				break;
			case R.id.rl_mother:
				intent.putExtra("title","母亲");
				intent.putExtra("content",mother);
				break;
			case R.id.rl_siblings:
				intent.putExtra("title", "兄弟姐妹");
				intent.putExtra("content",siblings);
				break;
			case R.id.rl_children:
				intent.putExtra("title", "子女");
				intent.putExtra("content",children);
				break;
		}
		startActivity(intent);
	}
}
