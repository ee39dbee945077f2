/*
 * Stands in for a list's data when there is nothing to show. The count is fixed at 1, and the
 * single row inflates item_null_data and sets its text from R.string.no_data. getItem returns null
 * because the row carries no bean.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * The one "暂无数据" row a list shows when it has nothing.
 */
public class NullDataAdapter extends BaseAdapter {

	private Context context;

	public NullDataAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Disabling every position means the placeholder row cannot be clicked or selected.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_null_data, parent, false);
			holder = new ViewHolder();
			holder.tvNoData = (TextView) convertView.findViewById(R.id.tv_no_data);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind rather than only after inflation, so a reused view is
		// always reset to the no-data string.
		holder.tvNoData.setText(R.string.no_data);
		return convertView;
	}

	static class ViewHolder {
		TextView tvNoData;
	}
}
