/*
 * Backs an ExpandableListView of bill entries. Each BillBean2 is one group row showing type,
 * signed amount and date. Each group has a single child row with the same bean's serial number,
 * payment method, bank details and status. Expanding a group collapses every other group through
 * the list view given to the three-argument constructor. Both row kinds are recycled through
 * ButterKnife holders kept in the view tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.BillBean2;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class MyBillAdapter2 extends BaseExpandableListAdapter {
	private List<BillBean2> list;
	private Context context;
	private ExpandableListView listView;

	/**
	 * onGroupExpanded calls collapseGroup on listView, and this is the only constructor that sets
	 * it.
	 */
	public MyBillAdapter2(List<BillBean2> list, Context context,
	                      ExpandableListView expandableListView) {
		this.list = list;
		this.context = context;
		this.listView = expandableListView;
	}

	public MyBillAdapter2(List<BillBean2> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	/**
	 * Every group has exactly one child, and getChild returns the group's own bean, so the child
	 * row is a detail view of the same entry.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int i) {
		return list.get(i);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so the ids do not follow an entry when
	 * the list changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// Keeps only one group expanded at a time
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		int count = list.size();
		// For example, expanding group 2 of 4 collapses groups 0, 1 and 3.
		for (int i = 0; i < count; i++) {
			if (groupPosition != i) {
				listView.collapseGroup(i);
			}
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	                         View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BillBean2 bean = list.get(groupPosition);
		holder.balanceType.setText(bean.getBalanceType());
		double value = bean.getValue();
		// Two decimals are always printed and the integer part has no grouping. With the + prefix
		// below, 3.5 shows as "+3.50", 0 as "+0.00", and -12 as "-12.00", where the minus comes
		// from the format.
		DecimalFormat df = new DecimalFormat("######0.00");
		if (value >= 0) {
			holder.value.setText("+" + df.format(value));
		} else {
			holder.value.setText("" + df.format(value));
		}
		// The amount is drawn in a fixed opaque ARGB color.
		holder.value.setFocusable(false);
		holder.value.setTextColor(0xFF1AA1F6);
		holder.createdAt.setText(bean.getCreatedAt());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
	                         final boolean isLastChild, View convertView, final ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_child, null);
			holder = new ViewHolder2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		final BillBean2 bean = list.get(groupPosition);
		// The serial-number line is hidden when Tools.isNullData returns true for it. Otherwise it
		// is shown with a Chinese label prefix. Visibility is set in both branches because a
		// recycled row may carry the other state.
		if (Tools.isNullData(bean.getSerialNo())) {
			holder.serialNo.setVisibility(View.GONE);
		} else {
			holder.serialNo.setVisibility(View.VISIBLE);
			holder.serialNo.setText("交易流水单号：" + bean.getSerialNo());
		}
		holder.createdAt.setText(bean.getCreatedAt());
		// Visibility is reset first, since the default case below may have hidden this view while
		// it showed an earlier row.
		holder.payType.setVisibility(View.VISIBLE);
		// Pay types 1 to 4 each get a fixed Chinese label, and any other value hides the line.
		switch (bean.getPayType()) {
			case 1:
				holder.payType.setText("余额支付");
				break;
			case 2:
				holder.payType.setText("支付宝支付");
				break;
			case 3:
				holder.payType.setText("微信支付");
				break;
			case 4:
				holder.payType.setText("银行卡支付");
				break;

			default:
				holder.payType.setVisibility(View.GONE);
				break;
		}
		// Bank name and card number are filled only for pay type 4. Other types clear them, so a
		// recycled row does not keep bank text from a previous entry.
		if (bean.getPayType() == 4) {
			holder.bankName.setText("" + bean.getBankName());
			holder.cardNumber.setText("" + bean.getCardNumber());
		} else {
			holder.bankName.setText("");
			holder.cardNumber.setText("");
		}
		holder.progressStatus.setText(bean.getProgressStatus());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_image) ImageView img;
		@Bind(R.id.balanceType) TextView balanceType;
		@Bind(R.id.value)
		TextView value;
		@Bind(R.id.createdAt)
		TextView createdAt;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class ViewHolder2 {
		@Bind(R.id.serialNo)
		TextView serialNo;
		@Bind(R.id.bankName)
		TextView bankName;
		@Bind(R.id.cardNumber)
		TextView cardNumber;
		@Bind(R.id.createdAt)
		TextView createdAt;
		@Bind(R.id.progressStatus)
		TextView progressStatus;
		@Bind(R.id.payType)
		TextView payType;
		ViewHolder2(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
