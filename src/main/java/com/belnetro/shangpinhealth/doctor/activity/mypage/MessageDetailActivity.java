/*
 * Shows one message whose form depends on the "type" extra: a non-zero type reads a
 * MessagesDataBean from the "message" parcel, and zero reads a MessageInfo. initView fills the
 * time and body from whichever object was loaded. A MessageInfo with a link shows it underlined
 * and opens it in WebViewActivity, while a MessagesDataBean of type 6 reveals accept and refuse
 * actions. Accepting posts the token and the bean's target id through setInvite, and canSetTitle
 * takes the title from the same object.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.bean.MessagesDataBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private TextView time, msg;
	/**
	 * Decides which of bean and info is set. The other one stays null, so every branch below must
	 * test type in the same way.
	 */
	private int type;
	private MessagesDataBean bean;
	private MessageInfo info;
	private TextView tv_url;

	private LinearLayout inviteView, processedView;
	private TextView refuse, accept, processed_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the extra is absent, so a missing type is treated as a
		// MessageInfo.
		type = bundle.getInt("type");
		if (type != 0) {
			bean = bundle.getParcelable("message");
		} else {
			info = bundle.getParcelable("message");
		}
		initView();
	}

	private void initView() {
		time = (TextView) findViewById(R.id.time);
		msg = (TextView) findViewById(R.id.msg);
		tv_url = (TextView) findViewById(R.id.url);
		if (type != 0) {
			time.setText(bean.getSendDate());
			msg.setText(bean.getContent());
			// message type 6 is a group invitation
			if(bean.getMsgType()==6){
				inviteView=(LinearLayout) findViewById(R.id.ll_invite);
				processedView=(LinearLayout) findViewById(R.id.ll_processed);
				refuse=(TextView) findViewById(R.id.tv_refuse);
				accept=(TextView) findViewById(R.id.tv_accept);
				processed_tv=(TextView) findViewById(R.id.tv_processed);
				// The invite views are looked up and shown only for this message type. For any
				// other type they stay null and no click listener is set.
				inviteView.setVisibility(View.VISIBLE);
				refuse.setOnClickListener(this);
				accept.setOnClickListener(this);
			}
		} else {
			time.setText(info.getTime());
			msg.setText(info.getMsg());
			// With an empty or missing link, tv_url keeps its layout visibility and gets no
			// listener.
			if (!Tools.isEmpty(info.getLinkUrl())) {
				tv_url.setText(info.getLinkUrl());
				// setFlags replaces all paint flags with the underline flag, which clears
				// anti-aliasing, so anti-aliasing has to be turned back on in the next step.
				tv_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tv_url.getPaint().setAntiAlias(true);
				tv_url.setVisibility(View.VISIBLE);
				tv_url.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("title", info.getTitle());
						intent.putExtra("url", info.getLinkUrl());
						startActivity(intent);
					}
				});

			}

		}

	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// Uses the same type test as onCreate, so the title comes from whichever object was
		// parsed.
		if (type != 0) {
			setTitleText(bean.getMsgTitle());
		} else {
			setTitleText(info.getTitle());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_refuse:
				ToastUtil.showShortToast(mContext,"已拒绝");
				break;
			case R.id.tv_accept:
				// Passes the toast text that is shown when the server answers "10000".
				setInvite("http://203.0.113.10/app/doctor/group/member/accept.do", "已接受");
				break;


		}
	}

	private void setInvite(String uri, final String tv_state){
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
		// groupId comes from bean, so setInvite depends on bean being set, and that is only true
		// when type is non-zero.
		params.put("groupId",bean.getTargetId());
		HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Only code "10000" shows tv_state. Any other code shows the server's message
					// instead.
					if (response.optString("code").equals("10000")) {
						ToastUtil.showShortToast(mContext,tv_state);

					}else{
						ToastUtil.showShortToast(mContext,response.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(mContext);
			}
		};
		manager.post(uri,params,httpResponseHandler);
	}
}
