/*
 * Shows a user's saved addresses in a list, one row per MyAddressBean, and lets each row become
 * the default, be deleted or be edited. getView binds the texts and the default checkbox and
 * attaches three click handlers. The default toggle calls setDefault, which posts to the server
 * and, on success, rewrites the default flags in the shared list and redraws. Deletion is
 * confirmed in a dialog and then handed to the SetBack callback, while editing starts
 * EditMyAddressActivity with the row's fields as extras.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.EditMyAddressActivity;
import com.belnetro.shangpinhealth.doctor.bean.MyAddressBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressAdapter2 extends BaseAdapter {
	private List<MyAddressBean> dataList;
	private Context context;
	private SetBack setBack;

	/**
	 * Removal is left to the caller: the adapter passes only the row position and changes nothing
	 * in dataList itself.
	 */
	public interface SetBack {
		public void deleteData(int position);
	}

	public MyAddressAdapter2(List<MyAddressBean> dataList,Context context,SetBack setBack){
		this.dataList=dataList;
		this.context=context;
		this.setBack=setBack;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then recycled, and the holder stored as the tag keeps the
		// bound views, so recycled rows skip the lookups.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_myaddress,null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
		MyAddressBean bean=dataList.get(position);
		holder.tvName.setText(bean.getContact());
		holder.tvPhone.setText(bean.getTel1());
		holder.tvAddress.setText(bean.getAddress());
		// Only the exact string "1" marks the default. Both branches set the box, so a recycled
		// row never keeps the previous row's check.
		if(bean.getIsDefault().equals("1")){
			holder.cbxStatu.setChecked(true);
		} else {
			holder.cbxStatu.setChecked(false);
		}
		final ViewHolder finalHolder = holder;
		holder.rlCbx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping an already default row does nothing. Otherwise the box is ticked only
				// once the server accepts the change.
				if (!finalHolder.cbxStatu.isChecked()) {
					setDefault(finalHolder.cbxStatu,position);
				}
			}
		});
		holder.rlDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示").setMessage("是否要删除？").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Runs only after the user confirms, and the position is the one captured
						// when getView bound this row.
						setBack.deleteData(position);
					}
				});
				builder.create().show();
			}
		});
		holder.rlEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 2 plus the row's contact, phone, address and id opens the editor on this
				// address. The values are read from dataList at tap time.
				Intent intent=new Intent(context,EditMyAddressActivity.class);
				intent.putExtra("type",2);
				intent.putExtra("contact",dataList.get(position).getContact());
				intent.putExtra("tel1",dataList.get(position).getTel1());
				intent.putExtra("address",dataList.get(position).getAddress());
				intent.putExtra("addressId",dataList.get(position).getAddressId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private void setDefault(final CheckBox cbx, final int postion) {
		// Posts the account's baseId and the row's addressId to the default-address endpoint. Only
		// a reply code of "10000" counts as success.
		HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params=new RequestParams();
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("addressId", dataList.get(postion).getAddressId());
		HttpResponseHandler httpResponseHandler=new HttpResponseHandler(context,false,manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jo=new JSONObject(jsonStr);
					if (jo.getString("code").equals("10000")){
						Toast.makeText(context,"设置成功",Toast.LENGTH_SHORT).show();
						// On success every flag is reset to "0" and the chosen row is set to "1",
						// so exactly one address is the default. notifyDataSetChanged then redraws
						// all rows from those flags; for example, choosing position 2 of three
						// leaves the flags 0, 0, 1.
						for(int i=0;i<dataList.size();i++){
							dataList.get(i).setIsDefault("0");
						}
						cbx.setChecked(true);
						dataList.get(postion).setIsDefault("1");
						MyAddressAdapter2.this.notifyDataSetChanged();
					}else{
						// Any other code, like a request failure below, only shows the network
						// error notice and leaves the flags unchanged.
						Global.showNetWorrry(context);
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post(ApiConstants.settingDefaultAddressURL,params,httpResponseHandler);
	}

	static class ViewHolder {
        @Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_phone)
		TextView tvPhone;
		@Bind(R.id.tv_address)
		TextView tvAddress;
		@Bind(R.id.cbx_statu)
		CheckBox cbxStatu;
		@Bind(R.id.rl_cbx)
		RelativeLayout rlCbx;
		@Bind(R.id.rl_delete)
		RelativeLayout rlDelete;
		@Bind(R.id.rl_edit)
		RelativeLayout rlEdit;
		ViewHolder(View view){
			// Binding goes through the generated binder, which fills the seven annotated fields
			// from the row view.
			ButterKnife.bind(this,view);
		}

	}
}
