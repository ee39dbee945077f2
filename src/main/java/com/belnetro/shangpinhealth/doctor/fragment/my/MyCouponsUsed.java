/*
 * Helper, built around a Context, that fills a ListView with coupons requested under status "2",
 * page "1" and count "10". assignViews takes a view containing listView3, stores the list and
 * posts the request at once. The response handler reads result.data without checking the response
 * code. It shows the NullDataAdapter placeholder when the array is missing or empty and otherwise
 * binds a MyCouponAdater. Parse errors and network failures leave the list unchanged.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyCouponAdater;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Coupon;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:已使用优惠券
 */
public class MyCouponsUsed {
	private View view;
	private Context mContext;
	private ListView doneOrderListview;
	private String orderId;
	private String service_order_no;
	private String orderStatus;
	private MyCouponAdater adapter;
	private List<Coupon> data = new ArrayList<>();
	private String name;
	private String zhicheng;
	private String headePic;
	private String address;
	private String postTitleName;
	private int update = 1;
	/**
	 * Handler(Callback) uses the constructing thread's Looper, so instances must be created on a
	 * thread with one. Every message is consumed by returning true.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	});

	public MyCouponsUsed(Context mContext) {
		this.mContext = mContext;

	}

	/**
	 * The only place doneOrderListview is set, and the request that later binds it goes out right
	 * after.
	 */
	public void assignViews(View view) {
		this.doneOrderListview = (ListView) view.findViewById(R.id.listView3);
		getSeverListData();
	}

	/**
	 * 优惠券列表
	 */
	private void getSeverListData() {
		RequestParams map = new RequestParams();

		// tokenId and baseId are read from the "doctor" preferences file, each with an
		// empty-string fallback.
		map.put("tokenId", mContext.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("tokenId", ""));
		map.put("baseId", mContext.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("baseId", ""));

		map.put("status", "2");
		map.put("page", "1");
		map.put("count", "10");

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();

		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
			@Override
			public void onSuccess(String strResult) {
				super.onSuccess(strResult);

				JSONObject result = null;
				try {
					result = new JSONObject(strResult);
					JSONObject resultObj = result.optJSONObject("result");
					// A missing "result" gives a null array here rather than an exception.
					JSONArray jsonArray = resultObj == null ? null : resultObj.optJSONArray("data");

					// For example, a response whose data array is [] shows the placeholder instead
					// of an empty coupon list.
					if (jsonArray == null || jsonArray.length() <= 0) {
				
						doneOrderListview.setAdapter(new NullDataAdapter(mContext));
						return;
					}

 					data = new ArrayList<>();
					// An item missing one of the three fields throws, which ends parsing before
					// any adapter is set.
					for (int i = 0; i < jsonArray.length(); i++) {
						String name = jsonArray.getJSONObject(i).getString("name");
						String value = jsonArray.getJSONObject(i).getString("value");
						String endTime = jsonArray.getJSONObject(i).getString("endTime");

						Log.i("name===", name);
						Coupon coupon = new Coupon();
						coupon.setName(name);
						coupon.setMoney(value);
						coupon.setLimitTime(endTime);
						data.add(coupon);

					}

					adapter = new MyCouponAdater(mContext, data);
					doneOrderListview.setAdapter(adapter);
				} catch (JSONException e) {
					// Unlike the expired-coupon helper, no placeholder is set here, so a parse
					// error leaves the previous contents.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code, String message, String content) {
				// Nothing beyond the base handler runs, so no notice is shown and the list keeps
				// its previous adapter.
				super.onFailure(statusCode, code, message, content);
			}
		};
		manager.post("http://203.0.113.10/shangpin/common/my/coupon/getCouponList.do", map, httpResponseHandler);

	}
}
