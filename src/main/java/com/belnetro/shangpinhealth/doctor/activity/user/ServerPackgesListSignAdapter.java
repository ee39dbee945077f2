/*
 * Binds service package rows for a ListView, each row showing the name, term, area, price, a sign
 * or buy button and the package's service items. Each adapter keeps two separate expand states:
 * openPosition is a single accordion row whose detail block is visible, and stretchState is a set
 * of positions whose item lists show in full rather than only the first three. Click listeners are
 * rebuilt on every bind, change that state and then call notifyDataSetChanged, so getView redraws
 * every row from it. The button passes the row position to the OnSelectedBack callback given at
 * construction.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ServerPackgesListSignAdapter extends BaseAdapter {

	// 包含要展开item的position
	private List<Integer> stretchState = new ArrayList<Integer>();

	private Context mContext;

	/**
	 * Holds the caller's list reference rather than a copy, so a caller that refills that list and
	 * calls notifyDataSetChanged is seen here.
	 */
	private List<ServerPackage> dataList;

	private LayoutInflater layoutInflater;
	/**
	 * Starts at 0, so the first row is open on first show. A value of -1 means no row is open. It
	 * is a position, so after the data changes it refers to whichever package now sits at that
	 * index.
	 */
	private int openPosition = 0;

	private OnSelectedBack onSelectedBack;

	public ServerPackgesListSignAdapter(Context mContext,
			List<ServerPackage> serverPackages,
			OnSelectedBack onSelectedBack) {
		super();
		this.mContext = mContext;
		this.dataList = serverPackages;
		this.onSelectedBack = onSelectedBack;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ServerPackage getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows reuse the holder's views, so every field below is set again on every bind,
		// in both branches of each check.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_server_packges_sign, null);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			viewHolder.serverDress = (TextView) convertView.findViewById(R.id.serverDress);
			viewHolder.server_time = (TextView) convertView.findViewById(R.id.server_time);
			viewHolder.moneyTV = (TextView) convertView.findViewById(R.id.moneyTV);
			viewHolder.oldMoneyTV = (TextView) convertView.findViewById(R.id.oldMoneyTV);
			viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
			viewHolder.stretchLayout = (LinearLayout) convertView.findViewById(R.id.stretchLayout);
			viewHolder.stretchTV = (TextView) convertView.findViewById(R.id.stretchTV);
			viewHolder.stretchImage = (ImageView) convertView.findViewById(R.id.stretchImage);
			viewHolder.signDocBtn = (Button) convertView.findViewById(R.id.signDocBtn);
			viewHolder.moneyTitleTV = (TextView) convertView.findViewById(R.id.moneyTitleTV);
			viewHolder.itemlayout = (RelativeLayout) convertView.findViewById(R.id.itemlayout);
			viewHolder.ico_arow_info = (ImageView) convertView.findViewById(R.id.ico_arow_info);
			viewHolder.icoImage = (ImageView) convertView.findViewById(R.id.icoImage);
			viewHolder.OpenOrCloselayout = (LinearLayout) convertView.findViewById(R.id.OpenOrCloselayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ServerPackage serverPackage = dataList.get(position);
		viewHolder.nameTV.setText(serverPackage.getServiceSetName());
		String starStr = "服务期限：";
		String endStr = serverPackage.getPeriod() + " "+serverPackage.getUnit();
		String server_timeStr = starStr + endStr;
		SpannableStringBuilder serverTimeSpanBuilder = new SpannableStringBuilder(
				server_timeStr);
		// Colors only the label prefix. With "服务期限：" (5 chars), the span covers 0..5 and the
		// period and unit keep the view's own color, e.g. "服务期限：12 月".
		serverTimeSpanBuilder.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.main_text_color)), 0, starStr.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.server_time.setText(serverTimeSpanBuilder);

		String starStr1 = "服务区域：";
		String endStr1 = serverPackage.getServiceArea();
		// An empty service area shows as unrestricted ("不限") instead of a bare label.
		if(Tools.isEmpty(endStr1)){
			endStr1 = "不限";
		}
		String dressStr = starStr1 + endStr1;

		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
				dressStr);
		spanBuilder.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.main_text_color)), 0, starStr1.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.serverDress.setText(spanBuilder);
		// Zero or negative prices both show "免费". moneyTV and moneyTitleTV always get the same
		// text, because only one of them is visible at a time (see openPosition below).
		if(serverPackage.getPrice()>0){
		viewHolder.moneyTV.setText("￥"+serverPackage.getPrice());
		viewHolder.moneyTitleTV.setText("￥"+serverPackage.getPrice());
		}else{
			viewHolder.moneyTV.setText("免费");
			viewHolder.moneyTitleTV.setText("免费");
		}
		viewHolder.oldMoneyTV.setText("￥"+serverPackage.getOriginalPrice());
		viewHolder.oldMoneyTV.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		// The id is cast to int before the switch. Id 1 and id 2 get their own icons, and any
		// other id gets the generic one.
		switch ((int)serverPackage.getServiceSetId()) {
		case 1:
			viewHolder.icoImage.setImageResource(R.drawable.icon_jia);
			break;
		case 2:
			viewHolder.icoImage.setImageResource(R.drawable.icon_qi);
			break;
		default:
			viewHolder.icoImage.setImageResource(R.drawable.icon_qita);
			break;
		}
		if (stretchState.contains(position)) {
			viewHolder.stretchTV.setText("收起");
			viewHolder.stretchImage.setImageResource(R.drawable.icon_shut_cir);
		} else {
			viewHolder.stretchTV.setText("展开全部");
			viewHolder.stretchImage.setImageResource(R.drawable.icon_open_cir);
		}
		// Already-bought packages keep their label but are selected and grayed. The click handler
		// below also ignores them.
		if (serverPackage.getIsBought() == 0) {
			viewHolder.signDocBtn.setSelected(false);
			viewHolder.signDocBtn.setTextColor(mContext.getResources()
					.getColor(R.color.orange));
			if(serverPackage.getServiceSetId()==1){
				viewHolder.signDocBtn.setText("签约家庭医生");
			}else{
				viewHolder.signDocBtn.setText("购买服务套餐");
			}
		} else {
			viewHolder.signDocBtn.setSelected(true);
			viewHolder.signDocBtn.setTextColor(mContext.getResources()
					.getColor(R.color.gray));
			if(serverPackage.getServiceSetId()==1){
				viewHolder.signDocBtn.setText("签约家庭医生");
			}else{
				viewHolder.signDocBtn.setText("购买服务套餐");
			}
		}
		
		// The open row shows its detail block and hides the compact price. Every other row does
		// the reverse.
		if(openPosition==position){
			viewHolder.ico_arow_info.setImageResource(R.drawable.icon_xiangshang);
			viewHolder.OpenOrCloselayout.setVisibility(View.VISIBLE);
			viewHolder.moneyTitleTV.setVisibility(View.GONE);
		}else{
			viewHolder.ico_arow_info.setImageResource(R.drawable.icon_xiangxia1);
			viewHolder.OpenOrCloselayout.setVisibility(View.GONE);
			viewHolder.moneyTitleTV.setVisibility(View.VISIBLE);
		}
		
		// Clicking the open row closes it (-1). Clicking any other row moves the single open slot
		// there, which closes the previous one on redraw.
		viewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(openPosition == position)
					openPosition = -1;
				else
					openPosition = position;
				notifyDataSetChanged();
			}
		});
		
		// The stretch control and the item list itself both toggle the full or short item list for
		// this row.
		viewHolder.stretchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpenOrColse(position);
			}
		});
		viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpenOrColse(position);
			}
		});

		// The callback fires only while the package is not yet bought. Otherwise the click does
		// nothing.
		viewHolder.signDocBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (serverPackage.getIsBought() == 0) {
					onSelectedBack.onSelectedBack(position);
				}
			}
		});
		// Cleared first because a recycled view still carries the item rows of whatever position
		// it showed before.
		viewHolder.contentLayout.removeAllViews();
		List<ServerPackageItem> serverPackageItems = serverPackage.getItems();
		// Example: with 5 items, a collapsed row inflates indices 0–2 and breaks at 3, while an
		// expanded row inflates all 5.
		for (int i = 0; i < serverPackageItems.size(); i++) {
			// collapsed items show only the first three entries
			if (!stretchState.contains(position) && i == 3) {
				break;
			}
			View view = layoutInflater.inflate(
					R.layout.item_server_name1, null);
			TextView serverNameTV = (TextView) view
					.findViewById(R.id.serverNameTV);
			ServerPackageItem serverPackageItem = serverPackageItems.get(i);
			// A non-empty description is appended in parentheses after the item name.
			if (!Tools.isEmpty(serverPackageItem.getDescription())) {
				serverNameTV.setText(serverPackageItem.getServiceItemName() +"("+ serverPackageItem.getDescription()+")");
			} else {
				serverNameTV.setText(serverPackageItem
						.getServiceItemName());
			}
			viewHolder.contentLayout.addView(view);
		}
		return convertView;
	}

	/**
	 * Toggles the position's membership in stretchState. Boxing with Integer.valueOf makes
	 * List.remove(Object) run, so the value is removed rather than the element at that index.
	 */
	private void setOpenOrColse(int position) {
		if (stretchState.contains(position))
			stretchState.remove(Integer.valueOf(position));
		else
			stretchState.add(Integer.valueOf(position));
		notifyDataSetChanged();
	}

	class ViewHolder {
		LinearLayout OpenOrCloselayout;
		RelativeLayout itemlayout;
		TextView nameTV;
		TextView moneyTV;
		TextView oldMoneyTV;
		TextView serverDress;
		TextView server_time;
		LinearLayout contentLayout;
		LinearLayout stretchLayout;
		TextView stretchTV;
		ImageView stretchImage;
		Button signDocBtn;
		TextView moneyTitleTV;
		ImageView ico_arow_info;
		ImageView icoImage;
	}

	/**
	 * Resets only the stretch states. openPosition is left as it is.
	 */
	public void clearDate() {
		stretchState.clear();
	}
}
