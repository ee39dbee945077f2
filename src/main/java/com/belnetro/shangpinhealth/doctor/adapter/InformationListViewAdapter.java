/*
 * Feeds a ListView with one row per InformationZiXunBean from the list handed to the constructor.
 * The adapter keeps that list itself and reads its size and elements on each call. getView
 * inflates item_information_listview only when no recycled view is passed in, and caches the four
 * child views in a ViewHolder stored as the view's tag. It then fills in the title, summary, date
 * and thumbnail for the requested position on every call.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资讯列表：缩略图、标题、摘要和日期
 */
public class InformationListViewAdapter extends BaseAdapter {

	private Context context;
	private List<InformationZiXunBean> dataList;

	public InformationListViewAdapter(Context context, List<InformationZiXunBean> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public InformationZiXunBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id, so ids shift whenever items are inserted or
		// removed ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_information_listview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.information_item_iv);
			holder.title = (TextView) convertView.findViewById(R.id.information_item_title);
			holder.summary = (TextView) convertView.findViewById(R.id.information_item_summary);
			holder.date = (TextView) convertView.findViewById(R.id.information_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound even on a recycled view, because that view may still show another
		// row's text and picture.
		InformationZiXunBean bean = dataList.get(position);
		holder.title.setText(bean.getZixunTitle());
		holder.summary.setText(bean.getSummary());
		holder.date.setText(bean.getZixunDate());
		// Universal Image Loader fetches the thumbnail asynchronously into the ImageView, with
		// list options built around R.drawable.default_image.
		ImageLoader.getInstance().displayImage(bean.getZixunImage(), holder.image,
				UniversalImageLoaderOptions.getListOptions(R.drawable.default_image));
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so reused rows skip repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView summary;
		TextView date;
	}
}
