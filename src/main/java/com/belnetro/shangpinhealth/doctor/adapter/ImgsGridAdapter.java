/*
 * Backs a picture-upload grid whose list holds the picked images plus a final placeholder cell
 * showing an "add picture" asset. Regular cells load their image from a file path and show a
 * delete button that removes that entry and refreshes the grid. Tapping the placeholder opens
 * PictureSelect's popup, and the chosen path is handed back through AdapterCallBack; the adapter
 * itself does not add it to the list. Once the list holds more than five entries, a tap only shows
 * a toast about the five-picture limit.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.informations.photo.util.ImageItem;
import com.belnetro.shangpinhealth.doctor.utils.PictureSelect;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The ArrayAdapter is given no data (resource 0, no list), so getCount and getItem are overridden
 * to read imageItems instead.
 */
public class ImgsGridAdapter extends ArrayAdapter<ImageItem> {
    private ArrayList<ImageItem> imageItems;
    private Activity mActivity;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * Reassigned on every getView, so it only holds the scheme of the last cell bound.
     */
    private ImageDownloader.Scheme scheme;
    private AdapterCallBack callBack;

    public ImgsGridAdapter(Activity activity, List<ImageItem> imageItems, AdapterCallBack callBack) {
        super(activity, 0);
        mActivity = activity;
        // The caller must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        this.imageItems = (ArrayList<ImageItem>) imageItems;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are never recycled; every cell is inflated anew
        if (true) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.img_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getItem(position);
        // The last cell is the "add picture" placeholder
        if (position == getCount() - 1) {
            scheme = ImageDownloader.Scheme.ASSETS;
            holder.delete.setVisibility(View.GONE);
            imageLoader.displayImage(scheme.wrap("bg_upload.png"), holder.image);
        } else {
            // FILE.wrap prefixes the local path with the file scheme so the loader reads it from
            // storage.
            scheme = ImageDownloader.Scheme.FILE;
            holder.delete.setVisibility(View.VISIBLE);
            imageLoader.displayImage(scheme.wrap(getItem(position).imagePath), holder.image);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; notifyDataSetChanged then rebinds
                // every cell with its new position.
                imageItems.remove(position);
                notifyDataSetChanged();
            }
        });
        // The size includes the placeholder, so five pictures plus the placeholder give 6 > 5 and
        // switch every cell to the limit toast.
        if (imageItems.size() > 5) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mActivity, "最多只能上传5张图片", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last position (the placeholder) opens the picker; taps on picture
                    // cells do nothing here.
                    if(imageItems.size() == 0  || position == imageItems.size()-1){
                        PictureSelect.with(getContext(), true).initPopuwidow(LayoutInflater.from(getContext()).inflate(R.layout.activity_upload_head_pic, null), new PictureSelect.OnPhotoCallBack() {
                            @Override
                            public void onPhotoCallBack(String pic_path) {
                                callBack.onPhotoPath(pic_path);
                            }
                        }, true);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView image;
        private ImageView delete;
    }

    /**
     * Implemented by the owner of the grid to receive the path picked for the placeholder cell.
     */
    public interface AdapterCallBack {
        void onPhotoPath(String pic_path);
    }
}
