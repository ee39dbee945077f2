/*
 * Lists service packages for signing or purchase. Each row shows name, area, period, price, a
 * struck-through original price, and a button whose label and color reflect whether the package is
 * bought. Below that is the package's list of service items. A row starts collapsed and shows at
 * most three items. Tapping the items area or the expand bar toggles that row's position in
 * stretchState and redraws the whole list, so the row then shows every item and the collapse
 * label.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;
import com.belnetro.shangpinhealth.doctor.bean.TcListItemBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ServerPackgesListSignAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<TcListBean2> dataList;

	public ServerPackgesListSignAdapter(Context context, List<TcListBean2> dataList) {
		mContext = context;
		this.dataList = dataList;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Holds the positions of expanded rows. It is keyed by list index rather than by package, so
	 * it refers to the current order of dataList.
	 */
	private List<Integer> stretchState = new ArrayList<Integer>();

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public TcListBean2 getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_server_packges_sign,null);
			viewHolder.nameTV = (TextView) view.findViewById(R.id.nameTV);
			viewHolder.serverDress = (TextView) view.findViewById(R.id.serverDress);
			viewHolder.server_time = (TextView) view.findViewById(R.id.server_time);
			viewHolder.moneyTV = (TextView) view.findViewById(R.id.moneyTV);
			viewHolder.oldMoneyTV = (TextView) view.findViewById(R.id.oldMoneyTV);
			viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
			viewHolder.stretchLayout = (LinearLayout) view.findViewById(R.id.stretchLayout);
			viewHolder.stretchTV = (TextView) view.findViewById(R.id.stretchTV);
			viewHolder.stretchImage = (ImageView) view.findViewById(R.id.stretchImage);
			viewHolder.signDocBtn = (Button) view.findViewById(R.id.signDocBtn);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final TcListBean2 serverPackage = dataList.get(i);
		viewHolder.nameTV.setText(serverPackage.getServiceSetName());
		viewHolder.server_time.setText("服务期限:  "+serverPackage.getPeriod()+" "+serverPackage.getUnit());
		viewHolder.moneyTV.setText("￥" + serverPackage.getPrice());
		viewHolder.oldMoneyTV.setText("￥" + serverPackage.getOriginalPrice());
		viewHolder.oldMoneyTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.serverDress.setText(serverPackage.getServiceArea());

		// The label and icon are set on both branches so that a recycled row never keeps the other
		// state.
		if (stretchState.contains(i)) {
			viewHolder.stretchTV.setText("收起");
			viewHolder.stretchImage.setImageResource(R.drawable.icon_shut_cir);
		} else {
			viewHolder.stretchTV.setText("展开全部");
			viewHolder.stretchImage
					.setImageResource(R.drawable.icon_open_cir);
		}

		// The bar and the item area both toggle the same position captured for this call.
		viewHolder.stretchLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						setOpenOrColse(i);
					}
				});
		viewHolder.contentLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setOpenOrColse(i);
					}
				});

		// An isBought of 0 leaves the button unselected in the assist color, and any other value
		// selects it and grays it. A serviceSetId of 1 switches both labels to the family-doctor
		// signing wording.
		if (serverPackage.getIsBought() == 0) {
			viewHolder.signDocBtn.setSelected(false);
			viewHolder.signDocBtn.setTextColor(mContext.getResources().getColor(R.color.assist_color));
			if(serverPackage.getServiceSetId()==1){
				viewHolder.signDocBtn.setText("签约家庭医生");
			}else{
				viewHolder.signDocBtn.setText("购买服务套餐");
			}
		} else {
			viewHolder.signDocBtn.setSelected(true);
			viewHolder.signDocBtn.setTextColor(mContext.getResources().getColor(R.color.gray));
			if(serverPackage.getServiceSetId()==1){
				viewHolder.signDocBtn.setText("已签约");
			}else{
				viewHolder.signDocBtn.setText("已购买");
			}
		}

		// Recycled rows still hold the item views of the package they showed before, so those
		// views are cleared before this package's items are added.
		viewHolder.contentLayout.removeAllViews();
		List<TcListItemBean> serverPackageItems = serverPackage.getItems();
		for (int j = 0; j < serverPackageItems.size(); j++) {
			// Collapsed rows stop at index 3, while expanded rows show every item. With five
			// items, collapsed shows items 0 to 2 and expanded shows 0 to 4. With three or fewer
			// items, both states look the same.
			if (stretchState.contains(i)
					|| (!stretchState.contains(i) && j != 3)) {
				View view2 = layoutInflater.inflate(R.layout.item_server_name1, null);
				TextView textView2 = (TextView) view2.findViewById(R.id.serverNameTV);
				TcListItemBean serverPackageItem = serverPackageItems.get(j);
				// Adds the description in parentheses only when it is non-empty, giving
				// name(description).
				if(!Tools.isEmpty(serverPackageItem.getDescription())){
					textView2.setText(serverPackageItem.getServiceItemName() +"(" + serverPackageItem.getDescription()+")");
				}else{
					textView2.setText(serverPackageItem.getServiceItemName());
				}
				viewHolder.contentLayout.addView(view2);
			} else {
				break;
			}
		}
		return view;
	}

	// 打开或收回
	private void setOpenOrColse(int i) {
		if (stretchState.contains(i)) {
			// The Integer cast selects remove(Object), which deletes the value i. Without the
			// cast, remove(int) would delete the entry at index i instead.
			stretchState.remove((Integer) i);
		} else {
			stretchState.add(i);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView nameTV, moneyTV, oldMoneyTV, stretchTV, serverDress,server_time;
		private LinearLayout contentLayout, stretchLayout;
		private ImageView stretchImage;
		private Button signDocBtn;
	}

	/**
	 * Collapses every row on the next redraw. It does not call notifyDataSetChanged itself.
	 */
	public void clearDate() {
		stretchState.clear();
	}
}
