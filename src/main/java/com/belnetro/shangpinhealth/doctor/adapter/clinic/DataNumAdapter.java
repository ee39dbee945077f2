package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * Registration quota grid: 3 rows (上午, 下午, 晚上) of 7 days. Cells start empty; the screen writes
 * each count into the cell's text1 itself, so a reused cell keeps what was written.
 */
public class DataNumAdapter extends BaseAdapter {
	private static final int COUNT = 21;
	private Context context;

	public DataNumAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_data_num, null);
		}
		return convertView;
	}
}
