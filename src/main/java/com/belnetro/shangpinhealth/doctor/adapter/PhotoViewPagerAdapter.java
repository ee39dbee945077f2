/*
 * Shows a list of photos as swipeable pages. Each page inflates the pager item layout and loads
 * its PhotoInfo URI into a zoomable PhotoView through the shared ImageLoader. The page view is
 * then held in a position-keyed map until the pager destroys it.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerAdapter extends PagerAdapter{
    private LayoutInflater inflater;
    private List<PhotoInfo> infos;
    /**
     * Holds the live page view for each position. instantiateItem adds the entry, and destroyItem
     * uses it to find, detach and forget that same view.
     */
    private Map<Integer, View> map = new HashMap<Integer, View>();
    private Activity activity;

    public PhotoViewPagerAdapter(List<PhotoInfo> Infos, Activity activity) {
        this.activity = activity;
        this.infos = Infos;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated layout itself as the page key.
        return view == object;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(map.get(position));
        map.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.photo_view_pager_item, null);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photoView);
        RelativeLayout layout = (RelativeLayout) imageLayout.findViewById(R.id.layout);
        PhotoInfo info = infos.get(position);
        // Uses the application-wide ImageLoader with the banner display options.
        ImageLoader.getInstance().displayImage(info.getUri(), imageView, ShangPinApplication.getInstance().bannerOptions);
        map.put(position, imageLayout);
        container.addView(imageLayout);
        return imageLayout;
    }
}
