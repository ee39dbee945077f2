/*
 * Queries the device's external image store for file paths, newest first, and shows them as grid
 * thumbnails. It returns the tapped path to the caller as the "path" extra with RESULT_OK. The
 * activity and its adapter share one paths list, which loadImages fills before the adapter is set.
 */
package com.belnetro.shangpinhealth.doctor.activity.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出手机里的图片，点击一张后把它的路径（"path"）返回给调用者
 */
public class ImagesGridActivity extends BaseActivity {

	private GridView gridView;
	private List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_grid);
		gridView = (GridView) findViewById(R.id.gv_images);
		loadImages();
		// With no images, including a null cursor, the grid gets NullDataAdapter and no click
		// listener, so nothing can be selected.
		if (paths.size() == 0) {
			gridView.setAdapter(new NullDataAdapter(this));
			return;
		}
		gridView.setAdapter(new ImagesAdapter(this, paths));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes the same list the adapter draws, so the returned path is the
				// one under the tap.
				data.putExtra("path", paths.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void canSetTitle() {
		setTitleText("选择图片");
	}

	private void loadImages() {
		// Only the DATA column is requested, so column 0 of each row is the file path; sorting by
		// DATE_MODIFIED descending puts recently changed images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		cursor.close();
	}

	private static class ImagesAdapter extends BaseAdapter {

		private Context context;
		private List<String> paths;

		ImagesAdapter(Context context, List<String> paths) {
			this.context = context;
			this.paths = paths;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public String getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused; the holder keeps the ImageView so
			// findViewById runs only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_images_grid, null);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), holder.image,
					ShangPinApplication.getInstance().options);
			return convertView;
		}

		class ViewHolder {
			ImageView image;
		}
	}
}
