/*
 * Lists IdentityBean dictionary items as grid cells whose taps write the item's text into an
 * EditText supplied by the caller. type chooses the mode: 1 replaces the field's text with the
 * tapped item, 2 appends the item to a comma-separated list, and any other value ignores taps.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.List;

public class EditInfoGridViewAdapter extends BaseAdapter {
	private List<IdentityBean> dataList;
	private Context context;
	private EditText editText;
	private int type;

	public EditInfoGridViewAdapter(List<IdentityBean> dataList, int type, Context context, EditText editText) {
		this.dataList = dataList;
		this.context = context;
		this.editText = editText;
		this.type = type;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_editinfo, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final IdentityBean bean = dataList.get(position);
		viewHolder.tvDictItem.setText(bean.getDictItem());
		// The listener is set again on every call, so a recycled cell acts on its current bean
		// rather than the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 1) {
					// contains checks for substrings, so an item is rejected whenever its text
					// appears anywhere in the field, even inside another item.
					if (!editText.getText().toString().contains(bean.getDictItem())) {
						editText.setText(bean.getDictItem());
					} else {
						Toast.makeText(context, "已经添加该标签啦。",Toast.LENGTH_SHORT).show();
					}
				} else if (type == 2) {
					if (!editText.getText().toString().contains(bean.getDictItem())) {
						// Puts a full-width comma after existing text: with Cardiology already
						// entered, tapping Surgery gives Cardiology，Surgery, while an empty field
						// gets just Surgery.
						if (!TextUtil.isEmpty(editText.getText().toString())) {
							editText.append("，" + bean.getDictItem());
						} else
							editText.append(bean.getDictItem());
					} else {
						Toast.makeText(context, "已经添加该标签啦。",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_dictItem)
		TextView tvDictItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
