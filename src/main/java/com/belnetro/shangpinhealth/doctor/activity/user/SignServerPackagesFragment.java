/*
 * Shows one doctor's service packages in a list, backed by a single shared list that the adapter
 * reads directly. The doctor id and name come from the fragment arguments at attach time.
 * onCreateView builds the adapter and then posts one request. On success the shared list is
 * replaced in place and the adapter is notified; on failure the server message is shown as a
 * toast.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SignServerPackagesFragment extends Fragment {
	private ListViewForScrollView serverListView;
	private ServerPackgesListSignAdapter adapter;
	private List<ServerPackage> serverPackages = new ArrayList<ServerPackage>();
	private Activity activity;
	private int  currentPosition;
	private String orderNoStr;
	private String doctorName;
	private long doctorId;
	
	/**
	 * getArguments must be set before attach and must carry a long "doctorId". A fragment created
	 * without arguments fails here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		Bundle bundle = getArguments();
		doctorName = bundle.getString("doctorName");
		doctorId = bundle.getLong("doctorId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_server_packages,
				container, false);
		initView(view);
		getServerDate(false);
		return view;
	}

	private void initView(View view) {
		serverListView = (ListViewForScrollView) view
				.findViewById(R.id.serverListView);
		// The adapter is built around serverPackages itself, so the clear and addAll in onSuccess
		// show up after notifyDataSetChanged.
		adapter = new ServerPackgesListSignAdapter(activity, serverPackages,
				new OnSelectedBack() {

					@Override
					public void onSelectedBack(int position) {
					}
				});
		serverListView.setAdapter(adapter);
	}

	/**
	 * isShow is passed through to HttpResponseHandler. The initial load passes false.
	 */
	private void getServerDate(boolean isShow) {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams requestParams = new RequestParams();
		requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(activity));
		requestParams.put("doctorId", doctorId);
		// Asks for the doctor's service set list with type 2, authenticated by the stored user
		// token.
		requestParams.put("type", 2);
		HttpResponseHandler responseHandler = new HttpResponseHandler(activity,
				isShow, httpManager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				// Invalid replies leave the current list and adapter untouched.
				if (JsonParseUtil.isValidate(json)) {
					List<ServerPackage> list = JsonParseUtil.getServerPackages1(json);
					// Replaced in place rather than reassigned, because the adapter keeps a
					// reference to this exact list.
					serverPackages.clear();
					serverPackages.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, String languageCode,
					String s_msg, String s_data) {
				super.onFailure(statusCode, languageCode, s_msg, s_data);
				ToastUtil.showLongToast(activity,
						JsonParseUtil.getMessage(s_data));
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/list.do", requestParams, responseHandler);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
