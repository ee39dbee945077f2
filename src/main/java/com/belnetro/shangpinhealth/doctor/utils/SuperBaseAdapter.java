/*
 * Gives subclasses a list and a context with count, item and id already handled, so only getView
 * remains. getCount reports 0 for a null list, and an item's id is its position.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; subclasses draw the rows in getView.
 */
public abstract class SuperBaseAdapter extends BaseAdapter {

	protected List dataList;
	protected Context context;

	public SuperBaseAdapter(List dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
