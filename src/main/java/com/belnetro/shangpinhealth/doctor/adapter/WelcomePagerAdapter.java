/*
 * Pages a list of welcome images, inflating one ex_layout_welcom_item page per position with the
 * image's resource and a button. On every page, the button sets the SPUtil WELCOME flag to true,
 * opens Login_New_Activity and finishes the hosting activity. The constructor casts the context to
 * Activity, so it must be given an Activity.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.WelComeImage;
import com.belnetro.shangpinhealth.doctor.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomePagerAdapter extends PagerAdapter {
	private Context context;
	private Activity activity;
	private List<WelComeImage> welComeImages;
	private LayoutInflater inflater;
	/**
	 * Holds inflated pages by position while they are attached. instantiateItem never stores
	 * position 2, and destroyItem removes entries.
	 */
	private Map<Integer, View> map = new HashMap<Integer, View>();

	public WelcomePagerAdapter(List<WelComeImage> welComeImages, Context context) {
		this.context = context;
		this.welComeImages = welComeImages;
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison matches a page to its key.
		return view == object;
	}

	@Override
	public int getCount() {
		return welComeImages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page from the container and drops its map entry. Removing a position that is
		// not in the map, such as 2, does nothing.
		container.removeView((View) object);
		map.remove(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WelComeImage welComeImage = welComeImages.get(position);
		// Inflated with a null root, so the page joins the container only through the addView call
		// below.
		View view = inflater.inflate(R.layout.ex_layout_welcom_item, null);
		ImageView photoImageV = (ImageView) view.findViewById(R.id.photoImageV);
		Button btn = (Button) view.findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SPUtil.setSPBoolean(activity, SPUtil.WELCOME, true);
				Intent i = new Intent(activity, Login_New_Activity.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		photoImageV.setImageResource(welComeImage.getResId());
		if (position != 2) {
			map.put(position, view);
		}
		container.addView(view);
		return view;
	}
}
