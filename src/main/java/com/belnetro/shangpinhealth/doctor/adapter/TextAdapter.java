/*
 * Shows a fixed String array as a list with one text row per element, reusing row views through
 * ViewHolder.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * 一行一个文字的列表
 */
public class TextAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference; getCount reads its length directly, so a null array throws and callers
	 * must pass at least an empty one.
	 */
	private String[] datas;

	public TextAdapter(Context context, String[] datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.length;
	}

	@Override
	public String getItem(int position) {
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_text, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text);
			// The holder is stored in the tag only when the row is inflated, which is why the else
			// branch can read it back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(datas[position]);
		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
}
