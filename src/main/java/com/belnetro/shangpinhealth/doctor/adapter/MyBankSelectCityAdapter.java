/*
 * Lists area names for a pick in which select decides the step: with select 1 a tap saves a
 * "province" name, hands the area id to the registered MyBankWatched and redraws, while any other
 * value saves an "urban" name plus "areaId" and closes the screen. A non-empty type switches
 * storage to the "selectcity" preferences and closes with a "back_infomation" broadcast. Otherwise
 * the values go to "addBankCard" and the activity returns result 200.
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
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.CityInfo;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;

import java.util.List;

public class MyBankSelectCityAdapter extends BaseAdapter{
	private List<CityInfo> dataList;
	private Context context;
	private int select;
	/**
	 * Stays empty unless the four-argument constructor is used. An empty or null type selects the
	 * "addBankCard" branch.
	 */
	private String type="";
	/**
	 * Must be set through register before a tap when select is 1, since that branch calls it.
	 */
	private MyBankWatched myBankWatched;

	public MyBankSelectCityAdapter(List<CityInfo> dataList, Context context, int select, String type){
		this.dataList=dataList;
		this.context=context;
		this.select=select;
		this.type=type;
	}
	
	public MyBankSelectCityAdapter(List<CityInfo> dataList, Context context, int select){
		this.dataList=dataList;
		this.context=context;
		this.select=select;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public CityInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView name;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
			viewHolder.name=(TextView) convertView.findViewById(R.id.city);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final CityInfo cityInfo=dataList.get(position);
		viewHolder.name.setText(cityInfo.getCityName());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "".equals(null) is false, so a null type reaches the null check and falls to the
				// else branch like an empty one.
				if(!"".equals(type)&&type!=null){
					if(select==1){
						SharedPreferences prefs=context.getSharedPreferences("selectcity", 0);
						SharedPreferences.Editor editor=prefs.edit();
						editor.putString("province", cityInfo.getCityName());
						editor.commit();
						myBankWatched.notifyCityData(cityInfo.getAreaId());
						MyBankSelectCityAdapter.this.notifyDataSetChanged();
						
					}else{
						SharedPreferences prefs=context.getSharedPreferences("selectcity", 0);
						SharedPreferences.Editor editor=prefs.edit();
						editor.putString("urban", cityInfo.getCityName());
						editor.putString("areaId", String.valueOf(cityInfo.getAreaId()));
						editor.commit();
						// commit is synchronous, so the name and area id are already saved when
						// the broadcast goes out and the screen finishes.
						context.sendBroadcast(new Intent("back_infomation"));
						((Activity)context).finish();
					}
				}else{
					if(select==1){
						SharedPreferences prefs=context.getSharedPreferences("addBankCard", 0);
						SharedPreferences.Editor editor=prefs.edit();
						editor.putString("province", cityInfo.getCityName());
						editor.commit();
						myBankWatched.notifyCityData(cityInfo.getAreaId());
						MyBankSelectCityAdapter.this.notifyDataSetChanged();
						
					}else{
						SharedPreferences prefs=context.getSharedPreferences("addBankCard", 0);
						SharedPreferences.Editor editor=prefs.edit();
						// This branch trims the name and the id before saving, unlike the
						// selectcity branch.
						editor.putString("urban", cityInfo.getCityName().trim());
						editor.putString("areaId", String.valueOf(cityInfo.getAreaId()).trim());
						editor.commit();
						((Activity)context).setResult(200);
						((Activity)context).finish();
					}
				}
				
			}
		});
		return convertView;
	}	
	
	public void register(MyBankWatched myBankWatched) {
		this.myBankWatched=myBankWatched;
	}
}
