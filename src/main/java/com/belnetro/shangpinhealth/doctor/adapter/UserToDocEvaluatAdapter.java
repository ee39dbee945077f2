/*
 * Builds the rows of a list of UserEvaluation beans. getView reuses or inflates the
 * item_usertodocevaluat row, keeping its ViewHolder as the row's tag. It then copies the bean's
 * name, content, evaluation time and item text into the row and turns the numeric total opinion
 * into a fixed label. The same list goes to SuperBaseAdapter and is kept here as dataList, so both
 * work on one list.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.UserEvaluation;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;

import java.util.List;

public class UserToDocEvaluatAdapter extends SuperBaseAdapter {
	private List<UserEvaluation> dataList;
	private Context context;

	/**
	 * The raw List is stored unchecked as List<UserEvaluation>. An element of another type fails
	 * with a ClassCastException only when getView reads it.
	 */
	public UserToDocEvaluatAdapter(List data, Context context) {
		super(data, context);
		this.dataList = data;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its holder is
		// bound once. Otherwise the holder saved in the tag is reused, so setTag must stay paired
		// with the inflate.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_usertodocevaluat, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserEvaluation bean = dataList.get(position);

		viewHolder.tvActualName.setText(bean.getActualName());

		viewHolder.tvContent.setText(bean.getContent());
		viewHolder.tvEvaluatedDatetime.setText(bean.getEvaluatedDatetime());
		viewHolder.tvItem.setText(bean.getItem());
		
		
		// Maps code 1, 2 and 3 to three fixed labels. Any other value sets empty text, so a
		// recycled row never keeps the previous row's label.
		switch (bean.getTotalOpinion()) {
		case 1:
			viewHolder.tvTotalOpinion.setText("满意");
			break;
		case 2:
			viewHolder.tvTotalOpinion.setText("很满意");
			break;
		case 3:
			viewHolder.tvTotalOpinion.setText("不满意");
			break;
		default:
			viewHolder.tvTotalOpinion.setText("");
			break;
		}
		
		
		return convertView;
	}

	/**
	 * Field names match the binder's lookups. ButterKnife.bind in the constructor fills all five
	 * from the row view and fails if any id is absent.
	 */
	static class ViewHolder {
		@Bind(R.id.et_hospitalName)
		TextView tvActualName;
		@Bind(R.id.tv_totalOpinion)
		TextView tvTotalOpinion;
		@Bind(R.id.tv_item)
		TextView tvItem;
		@Bind(R.id.tv_content)
		TextView tvContent;
		@Bind(R.id.tv_evaluatedDatetime)
		TextView tvEvaluatedDatetime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
