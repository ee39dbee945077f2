/*
 * Shows the photos of one health record as an image grid loaded by Universal Image Loader with the
 * application's shared display options. Tapping any image builds a PhotoInfo list from all the
 * photos in order and opens PhotoViewActtacherActivity with that list and the tapped position. The
 * viewer therefore starts on the tapped image and can page through the rest.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.home.PhotoViewActtacherActivity;
import com.belnetro.shangpinhealth.doctor.bean.PhotoInfo;
import com.belnetro.shangpinhealth.doctor.model.HealthPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条体检资料的图片宫格，点击查看大图
 */
public class HealthPicturesAdapter extends BaseAdapter {

    private Context context;
    private List<HealthPhoto> photos;

    public HealthPicturesAdapter(Context context, List<HealthPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public HealthPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener can send it to the viewer.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_health_picture, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called on every bind so a recycled ImageView is pointed at the current row's URL.
        ImageLoader.getInstance().displayImage(getItem(position).getPhotoUrl(), holder.picture,
                ShangPinApplication.getInstance().options);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt at click time from the full list, so the viewer receives every photo and
                // not just the tapped one.
                ArrayList<PhotoInfo> infos = new ArrayList<PhotoInfo>();
                for (HealthPhoto photo : photos) {
                    PhotoInfo info = new PhotoInfo();
                    info.setUri(photo.getPhotoUrl());
                    infos.add(info);
                }
                Intent intent = new Intent(context, PhotoViewActtacherActivity.class);
                intent.putExtra("infos", infos);
                // Because infos keeps the order of photos, this position still indexes the tapped
                // image.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView picture;
    }
}
