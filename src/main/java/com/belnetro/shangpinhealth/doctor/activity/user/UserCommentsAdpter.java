/*
 * Binds user evaluations of a doctor into list rows, showing a rating label, the date, a masked
 * reviewer name and the item plus the comment text. Rows are recycled through a ViewHolder, and
 * every field is rewritten on each bind. The list passed in is used directly as the data source.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;

public class UserCommentsAdpter extends BaseAdapter {

	private Context mContext;
	private ArrayList<UserToDoctorEvaluatBean_new> evaluatBeans;

	public UserCommentsAdpter(Context mContext,
			ArrayList<UserToDoctorEvaluatBean_new> userCommentsList) {
		super();
		this.mContext = mContext;
		this.evaluatBeans = userCommentsList;
	}

	@Override
	public int getCount() {
		return evaluatBeans.size();
	}

	@Override
	public UserToDoctorEvaluatBean_new getItem(int position) {
		return evaluatBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserToDoctorEvaluatBean_new UserToDoctorEvaluatBean = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.activity_star_doctor_info_review_item1,
					null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.isOpinion = (TextView) convertView
					.findViewById(R.id.isOpinion);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Maps the rating code to a label: 1 is satisfied, 2 is very satisfied and 3 is
		// dissatisfied. Any other value, including the parser's default of 0, shows blank.
		switch (UserToDoctorEvaluatBean.getTotalOpinion()) {
		case 1:
			viewHolder.isOpinion.setText("满意");
			break;
		case 2:
			viewHolder.isOpinion.setText("很满意");
			break;
		case 3:
			viewHolder.isOpinion.setText("不满意");
			break;
		default:
			viewHolder.isOpinion.setText("");
			break;
		}

		viewHolder.date.setText(UserToDoctorEvaluatBean.getEvaluatedDatetime());
		// mask the name locally so a rebound row is not masked again
		String nameStr;
		// An empty name shows "匿名". Otherwise the first character is kept and each remaining
		// character becomes "*", so a 3-character name shows as its first character plus "**" and
		// a 1-character name shows unmasked.
		if (Tools.isEmpty(UserToDoctorEvaluatBean.getActualName())) {
			nameStr = "匿名";
		} else {
			String xing = UserToDoctorEvaluatBean.getActualName().substring(0, 1);
			nameStr = xing;
			for (int i = 0; i < UserToDoctorEvaluatBean.getActualName().length() - 1; i++) {
				nameStr = nameStr + "*";
			}
		}
		// Writes the placeholder into the bean itself, so later binds of this row find non-empty
		// content.
		if(Tools.isEmpty(UserToDoctorEvaluatBean.getContent())){
			UserToDoctorEvaluatBean.setContent("他/她还没评价");
		}
		viewHolder.name.setText(nameStr);
		// Item and content are joined with two spaces.
		viewHolder.title.setText(UserToDoctorEvaluatBean.getItem()+"  "+UserToDoctorEvaluatBean.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView isOpinion;
		TextView date;
		TextView title;

	}
}
