/*
 * Lists fans as rows with a round photo and name. It can also show either an "add" or a "has
 * added" marker, chosen by the item's patient flag. Tapping "add" reports the fan's user id to the
 * OnTextClickListener passed in. A fansType of 1 hides both markers on every row.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.model.MyFansList;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFansAdapter extends BaseAdapter {
	private List<MyFansList> dataList;
	private Context context;
	/**
	 * 1 hides both markers for the whole adapter. Any other value, including the default 0 from
	 * the two-argument constructor, shows one marker per row.
	 */
	private int fansType;
	/**
	 * Receives the user id when an "add" marker is tapped. The two-argument constructor leaves it
	 * null.
	 */
	public OnTextClickListener listener;

	public interface OnTextClickListener {
		void onTextClick(int userId);
	}

	public MyFansAdapter(Context context, List<MyFansList> data, int fansType, OnTextClickListener listener) {
		this.context = context;
		dataList = data;
		this.fansType = fansType;
		this.listener = listener;
	}

	public MyFansAdapter(List<MyFansList> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not called for it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myfans, null);
			viewHolder = new ViewHolder();
			viewHolder.hasAdd = convertView.findViewById(R.id.tv_patient_has);
			viewHolder.add = convertView.findViewById(R.id.tv_patient_add);
			viewHolder.img = (CircleImage) convertView.findViewById(R.id.img);
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);

			// Hiding happens only at inflation. This holds because fansType is fixed per adapter
			// and the branches below leave both markers alone when it is 1.
			if (fansType == 1) {
				viewHolder.add.setVisibility(View.GONE);
				viewHolder.hasAdd.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyFansList myFansList = (MyFansList) getItem(position);
		viewHolder.info.setText(myFansList.getActualName());
		ImageLoader.getInstance().displayImage(myFansList.getPhoto(), viewHolder.img, ShangPinApplication.getInstance().options);
		// For fansType other than 1, a patient flag of exactly "1" shows "has added". Any other
		// value, including null, shows "add".
		if ("1".equals(myFansList.getispatient()) && fansType != 1) {
			viewHolder.add.setVisibility(View.GONE);
			viewHolder.hasAdd.setVisibility(View.VISIBLE);
		} else if (!"1".equals(myFansList.getispatient()) && fansType != 1) {
			viewHolder.add.setVisibility(View.VISIBLE);
			viewHolder.hasAdd.setVisibility(View.GONE);
		}
		// The click listener is attached only while "add" is visible. It captures this row's item,
		// so the reported id belongs to the current entry.
		if (viewHolder.add.getVisibility() == View.VISIBLE) {
			viewHolder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 listener.onTextClick(myFansList.getUserId());
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		CircleImage img;
		TextView info;
		View add, hasAdd;
	}
}
