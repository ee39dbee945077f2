/*
 * Feeds a list of PhotoInfo entries into a grid of square thumbnails, sizing each cell from the
 * screen width so four fit across after 75dp of spacing. getView inflates or reuses a cell through
 * a tagged holder, shows a translucent overlay on one position only, loads the image with
 * Universal Image Loader, and forwards taps to the caller's ListenerMethod by position.
 */
package com.yuntongxun.kitsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.PhotoInfo;
import com.belnetro.shangpinhealth.doctor.utils.DisplayUtility;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoInfo> photoInfos;
	private LayoutInflater inflater;
	private ListenerMethod listenerMethod;
	private Activity activity;
	private int width;
	private int iamgeWidth;

	public GridViewAdapter(Context context, List<PhotoInfo> photoInfos, ListenerMethod listenerMethod) {
		this.context = context;
		this.photoInfos = photoInfos;
		this.inflater = LayoutInflater.from(context);
		this.listenerMethod=listenerMethod;
		// The context must be an Activity; any other Context makes this cast throw.
		activity = (Activity)context;
		DisplayUtility.instance().updateDisplayMetrics(activity);
		// If dip2px(75) gives 225 on a 1080 px wide screen, each cell is (1080 - 225) / 4 = 213
		// px, with integer division dropping any remainder.
		width=(activity.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtility.instance().dip2px(75))/4;
		iamgeWidth=width;
	}

	@Override
	public int getCount() {
		return photoInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return photoInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PhotoInfo photoInfo= photoInfos.get(position);
		ViewHorld holder;
		if (convertView == null) {
            holder = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_photo_more_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.moreImage=(ImageView) convertView.findViewById(R.id.moreImage);
			holder.photoMoreLayout=(LinearLayout) convertView.findViewById(R.id.photoMoreLayout);
			holder.ImageLayout=(RelativeLayout) convertView.findViewById(R.id.ImageLayout);
			// Sizes are applied only on first inflation, since a recycled view keeps the layout
			// params it was given here.
			holder.ImageLayout.getLayoutParams().width=width;
			holder.ImageLayout.getLayoutParams().height=width;
			holder.photoMoreLayout.getLayoutParams().width=iamgeWidth;
			holder.photoMoreLayout.getLayoutParams().height=iamgeWidth;
			// Alpha 80 of 255 makes the overlay background mostly see-through.
			holder.photoMoreLayout.getBackground().setAlpha(80);
			holder.photo.getLayoutParams().width=iamgeWidth;
			holder.photo.getLayoutParams().height=iamgeWidth;
			holder.moreImage.getLayoutParams().width=iamgeWidth/2;
			holder.moreImage.getLayoutParams().height=iamgeWidth/10;
			convertView.setTag(holder);
        }else {
            holder = (ViewHorld) convertView.getTag();
        }

		// the fourth cell carries the "more" overlay
		if(position == 3) {
			holder.photoMoreLayout.setVisibility(View.VISIBLE);
		}else {
			// A recycled cell may have shown the overlay at position 3, so it is hidden explicitly
			// for every other position.
			holder.photoMoreLayout.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(photoInfo.getUri(),
				holder.photo, ShangPinApplication.getInstance().options);

		if (!Tools.isEmpty(photoInfo.getUri())) {
			holder.photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listenerMethod.OnBackListener(position);
				}
			});
		}else{
			// An empty listener replaces whatever click handler a recycled cell carried, so taps
			// on cells without a uri do nothing.
			holder.photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches a cell's child views in the view's tag so recycling skips repeated lookups.
	 */
	private class ViewHorld {
		ImageView moreImage;
		LinearLayout photoMoreLayout;
		ImageView photo;
		RelativeLayout ImageLayout;
	}

	/**
	 * getView only ever calls the int overload, passing the tapped position.
	 */
	public interface ListenerMethod{
		void OnBackListener(int postion);
		void OnBackListener();
	}
}
