package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BitmapUtils {

	/** what of the message carrying the uploaded addresses, joined by ",". */
	public static final int UPLOAD_SUCCESS = 127;
	/** The two trailing tiles of a picture grid ("add" tile and its label), not pictures. */
	private static final String ADD_TILE = "添加照片";

	/**
	 * Compresses the bitmap as JPEG to at most maxKb kilobytes into the app's image cache and
	 * returns the file path ("" when it cannot be written).
	 */
	public static String saveImg(Context context, Bitmap bitmap, int maxKb) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.toByteArray().length / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		File file = new File(Tools.getCacheDir(context, "shangpin/image/"),
				System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(out.toByteArray());
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Compresses the pictures to maxKb each and uploads them one by one; then sends handler the
	 * message UPLOAD_SUCCESS whose obj holds the uploaded addresses joined by ",". onlyPictures
	 * false: the list ends with the grid's "add" tiles ("" and "添加照片"), which are skipped. If an
	 * upload fails the progress is closed and a toast tells it; nothing is sent.
	 */
	public static void doSomePicture2(final Activity activity, boolean onlyPictures, List<String> filePath,
			final Handler handler, final int maxKb) {
		final List<String> pictures = new ArrayList<String>();
		for (String path : filePath) {
			if (!onlyPictures && (Tools.isEmpty(path) || ADD_TILE.equals(path))) {
				continue;
			}
			pictures.add(path);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> compressed = new ArrayList<String>();
				for (String path : pictures) {
					compressed.add(saveImg(activity, BitmapFactory.decodeFile(path), maxKb));
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						upload(activity, compressed, 0, new StringBuilder(), handler);
					}
				});
			}
		}).start();
	}

	private static void upload(final Activity activity, final List<String> files, final int index,
			final StringBuilder urls, final Handler handler) {
		if (index >= files.size()) {
			Message msg = handler.obtainMessage(UPLOAD_SUCCESS, urls.toString());
			handler.sendMessage(msg);
			return;
		}
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		try {
			params.put("file", new File(files.get(index)));
		} catch (FileNotFoundException e) {
			uploadFailed(activity);
			return;
		}
		params.put("tokenId", AccountInfo.getUesrInfoCookie(activity));
		manager.post(ApiConstants.fileupload_single, params, new HttpResponseHandler(activity, false, manager) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					if ("10000".equals(json.optString("code"))) {
						if (urls.length() > 0) {
							urls.append(",");
						}
						urls.append(json.optString("result"));
						upload(activity, files, index + 1, urls, handler);
					} else {
						uploadFailed(activity);
					}
				} catch (JSONException e) {
					uploadFailed(activity);
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String message, String content) {
				super.onFailure(statusCode, code, message, content);
				uploadFailed(activity);
			}
		});
	}

	private static void uploadFailed(Activity activity) {
		ProgressManager.getInstance().cancelProgress();
		ToastUtil.showShortToast(activity, "图片上传失败，请重试");
	}

	/**
	 * Shows the pictures of urls in the grid, three a row.
	 */
	public static void setGv(GridView gridView, final List<String> urls, final Context context) {
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Object getItem(int position) {
				return urls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(context);
					int size = (int) Dip2px.dip2px(context, 80);
					imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				ShangPinApplication.getImageLoader().displayImage(urls.get(position), imageView,
						ShangPinApplication.getInstance().options);
				return imageView;
			}
		});
		ListViewUtil.setGridViewHeightBasedOnChildren(gridView, 3);
	}
}
