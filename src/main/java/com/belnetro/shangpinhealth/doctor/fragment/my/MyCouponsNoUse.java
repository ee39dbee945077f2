/*
 * Helper that binds a ListView to the coupon list for the status it requests, which assignViews
 * sets to 1. The token comes from AccountInfo.getUesrInfoCookie and the request asks for page 1
 * with 15 items. A response missing "result" or "data", or a failed request, shows the
 * NullDataAdapter placeholder. A present array, even an empty one, is bound through
 * MyCouponAdater.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyCouponAdater;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Coupon;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponsNoUse {

	private ListView doneOrderListview;
	/**
	 * Null until the first successful response, which replaces it with a freshly built list.
	 */
	private List<Coupon> data;
	private MyCouponAdater adapter;
	private Context mContext;
	
	public MyCouponsNoUse(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Stores listView3 from the given view and immediately requests coupons with status 1.
	 */
	public void assignViews(View view) {
		this.doneOrderListview = (ListView) view.findViewById(R.id.listView3);
		getCouponList(1);
	}

	/**
	 * status is sent as given, so a different value asks the same service for another coupon list.
	 */
	private void getCouponList(int status) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
		params.put("baseId", AccountInfo.getbaseId(mContext));
		// Unlike the string parameters in the sibling classes, status, page and count are passed
		// as int values.
		params.put("status", status);
		params.put("page", 1);
		params.put("count", 15);

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();

		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
			@Override
			public void onSuccess(String strResult) {
				super.onSuccess(strResult);

				JSONObject result = null;
				try {
					result = new JSONObject(strResult);
					// The opt calls return null for a missing "result" or "data", so that case
					// reaches the placeholder branch instead of the catch.
					JSONArray jsonArray = result.optJSONObject("result") == null ? null : result.optJSONObject("result").optJSONArray("data");

					// Only a missing array is treated as empty. An empty array continues on and
					// binds a MyCouponAdater with zero items.
					if (jsonArray == null) {
				
						doneOrderListview.setAdapter(new NullDataAdapter(mContext));
						return;
					}

					data = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						Coupon coupon = new Coupon();
						coupon.setName(obj.getString("name"));
						coupon.setMoney(obj.getString("value"));
						coupon.setLimitTime(obj.getString("endTime"));
						data.add(coupon);

					}
					adapter = new MyCouponAdater(mContext, data);
					doneOrderListview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code, String message, String content) {
				super.onFailure(statusCode, code, message, content);
				Global.showNetWorrry(mContext);
				// After the network notice, the placeholder replaces any earlier list contents.
				doneOrderListview.setAdapter(new NullDataAdapter(mContext));
			}
		};
		manager.post("http://203.0.113.10/shangpin/common/my/coupon/getCouponList.do", params, httpResponseHandler);

	}
}
