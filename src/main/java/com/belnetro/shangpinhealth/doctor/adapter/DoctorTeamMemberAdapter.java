/*
 * Lists doctors for one group as rows with an invite button and sends invitations to a server. The
 * group id comes in at construction and the rows come through setmData. getView fills a row from a
 * TeamInviteBean, sets its status label and invite button, and wires the button to a confirmation
 * dialog whose positive button calls invite. On a success response, invite updates that row's
 * status label and button in place.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.TeamInviteBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTeamMemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeamInviteBean> mData;
	private ViewHolder holder;
	private int groupId;
	private int windowWidth = 0;

	/**
	 * mContext must be an Activity, because it is cast to one to read the window width; any other
	 * Context throws ClassCastException here.
	 */
	public DoctorTeamMemberAdapter(Context mContext, int groupId) {
		this.mContext = mContext;
		this.groupId = groupId;
		Activity activity = (Activity) this.mContext;
		windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Must be given a non-null list before the adapter is attached, because getCount and getItem
	 * dereference mData directly.
	 */
	public void setmData(List<TeamInviteBean> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (holder == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_doctor_team_person_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TeamInviteBean bean = mData.get(position);

		ImageLoader.getInstance().displayImage(bean.getDoctorPhoto(), holder.leaderHead, ShangPinApplication.getInstance().options);
		// A department equal to the four-letter string null hides the department view; any other
		// value is shown as is. getDepartmentName must not return a real null, since equals is
		// called on its result.
		if (bean.getDepartmentName().equals("null")) {
			holder.leaderDepartment.setVisibility(View.GONE);
		} else {
			holder.leaderDepartment.setText(bean.getDepartmentName());
		}
		holder.leaderHospital.setText(format(bean.getHospitalName()));
		holder.leaderName.setText(format(bean.getDoctorName()));
		holder.leaderPosition.setText(format(bean.getPostName()));
		// Stretches the row's ll_doctor layout to the full display width measured in the
		// constructor.
		holder.ll_layout.getLayoutParams().width = windowWidth;

		// 接受状态。0未接受、1接受、2拒绝

		switch (bean.getAcceptStatus()) {
			case 0:
				holder.tvAccrptStatus.setText("未接受");
				break;
			case 1:
				holder.tvAccrptStatus.setText("已接受");
				holder.tvInvite.setVisibility(View.GONE);
				break;
			case 2:
				holder.tvAccrptStatus.setText("已拒绝");
				break;
			case 3:
				holder.tvAccrptStatus.setText("");
				break;
			default:
				holder.tvAccrptStatus.setText("");
				break;
		}
		// The invite button is also hidden on the row whose doctor id equals AccountInfo.getDocId,
		// in addition to accepted rows.
		if (bean.getDoctorId() == AccountInfo.getDocId(mContext)) {
			holder.tvInvite.setVisibility(View.GONE);
		}
		holder.rlDelete.setVisibility(View.GONE);
		final ViewHolder finalHolder = holder;
		holder.tvInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setMessage("邀请 " + bean.getDoctorName() + " 加入团队").setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						invite(bean.getDoctorId(), finalHolder.tvInvite, finalHolder.tvAccrptStatus);
					}
				}).setNegativeButton("取消", null).show();
			}
		});

		return convertView;
	}

	/**
	 * Sends the token, group id and doctor id through the shared HttpManager, with a handler that
	 * reports the result on the given row views.
	 */
	private void invite(int doctorId, final TextView tvInvite, final TextView tvAcceptStatus) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
		params.put("groupId", groupId);
		params.put("doctorId", doctorId);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jb = new JSONObject(jsonStr);
					// Only a code field equal to the string 10000 is treated as success. Any other
					// or missing code shows the retry toast, and JSON that cannot be parsed only
					// prints the stack trace.
					if (jb.optString("code").equals("10000")) {
						ToastUtil.showShortToast(mContext, "邀请成功");
						tvAcceptStatus.setText("未接受");
						tvInvite.setText("已邀请");
						// Resource 0 clears the button background. With clickable set to false,
						// the row shows the invited state and this view cannot send a second
						// invitation.
						tvInvite.setBackgroundResource(0);
						tvInvite.setTextColor(mContext.getResources().getColor(R.color.main2_text_color));
						tvInvite.setClickable(false);
					} else
						ToastUtil.showShortToast(mContext, "邀请失败，请重试");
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
		manager.post("http://203.0.113.10/shangpin/doctor/group/member/invite.do", params, httpResponseHandler);
	}

	/**
	 * Turns the literal string null into an empty string and returns any other value unchanged. A
	 * real null argument throws, because equals is called on it.
	 */
	private String format(String data) {
		if (data.equals("null"))
			data = "";
		return data;
	}

	static class ViewHolder {
		@Bind(R.id.leader_head)
		CircleImage leaderHead;
		@Bind(R.id.leader_name)
		TextView leaderName;
		@Bind(R.id.leader_position)
		TextView leaderPosition;
		@Bind(R.id.leader_department)
		TextView leaderDepartment;
		@Bind(R.id.leader_hospital)
		TextView leaderHospital;
		@Bind(R.id.tv_invite)
		TextView tvInvite;
		@Bind(R.id.tv_acceptStatus)
		TextView tvAccrptStatus;
		@Bind(R.id.rl_delete)
		RelativeLayout rlDelete;
		@Bind(R.id.ll_doctor)
		LinearLayout ll_layout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
