/*
 * Lists banks to pick from, each row showing a logo and a name, and closes the hosting screen when
 * one is tapped. The choice is not put in the result Intent. Instead it goes into the
 * "addBankCard" shared preferences, and the activity finishes with result code 100, so the screen
 * that started it reads the bank from there.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationBankActivity;
import com.belnetro.shangpinhealth.doctor.bean.BankInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyBankSelectAdapter extends BaseAdapter{
	private Context context;
	private List<BankInfo> dataList;
	public MyBankSelectAdapter(Context ctx, List<BankInfo> dataList){
		context =ctx;
		this.dataList=dataList;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public BankInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		private ImageView bankIcon;
		private TextView bankName;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			// Views are found once on inflate and kept in the tag for recycled rows.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_show_bank,null);
			viewHolder.bankIcon=(ImageView) convertView.findViewById(R.id.icon_bank);
			viewHolder.bankName=(TextView) convertView.findViewById(R.id.name_bank);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}	
		final BankInfo bankInfo =dataList.get(position);
		loadPicture(bankInfo.getIconUrl(),viewHolder.bankIcon);
		viewHolder.bankName.setText(bankInfo.getBankName());
		// The listener is replaced on every bind, so a recycled row always acts on the bank it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,CertificationBankActivity.class);
				SharedPreferences prefs=context.getSharedPreferences("addBankCard", 0);
				SharedPreferences.Editor editor=prefs.edit();
				editor.putString("bankCode", bankInfo.getBankCode());
				editor.putString("bankName", bankInfo.getBankName().trim());
				// An empty icon URL is stored as the text "R.drawable.ic_launcher" rather than as
				// a resource id.
				if(bankInfo.getIconUrl().equals("")){
					editor.putString("iconUrl", "R.drawable.ic_launcher");
				}else{
					editor.putString("iconUrl", bankInfo.getIconUrl());
				}
				
				// commit writes synchronously, so the values are in place before the result is
				// set. The context must be an Activity for the cast and for finish.
				editor.commit();
				((Activity)context).setResult(100, intent);
				((Activity)context).finish();
			}
		});
		return convertView;
	}

	private void loadPicture(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, ShangPinApplication.getInstance().options);
	}	
}
