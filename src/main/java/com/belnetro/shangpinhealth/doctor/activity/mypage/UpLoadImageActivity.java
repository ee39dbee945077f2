/*
 * Lets the user pick up to num images through a multi-image selector, shows them in a grid, and
 * uploads them one at a time before returning the server results. The grid shows filePath, which
 * holds the selected paths followed by two placeholder entries. onActivityResult replaces the
 * selection. The title's right text shows a progress dialog and sends message 2 to the handler.
 * The handler compresses the first path on a worker thread and then calls uploadUserPortrait on
 * the UI thread. Each response posts message 0 (done) or 1 (failed). Message 0 removes the
 * uploaded path and repeats until only the placeholders remain, then returns the collected values
 * in the "images" extra with RESULT_OK.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadImageActivity extends BaseActivity implements OnClickListener {

	/**
	 * Local image paths in display and upload order, always followed by the two placeholders ""
	 * (add tile) and "添加照片" (text tile). "Images remain" is therefore tested as size greater than
	 * 2 with a non-empty first entry.
	 */
	private ArrayList<String> filePath;
	/**
	 * Values from the result field of each successful upload, in upload order; joined into the
	 * "images" extra when the chain ends.
	 */
	private ArrayList<String> getFilePath;
	private Context context;
	private GridView gv;
	private ProgressDialog progressDialog;
	/**
	 * Largest number of images the selector may return, taken from the "num" extra with 9 as
	 * default.
	 */
	private int num;
	private GvAdapter adapter;
	/**
	 * Failed tries of the image now being sent; after three, message 1 gives up.
	 */
	private int retries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_load_image_layout);
		num = getIntent().getIntExtra("num", 9);
		context = this;
		initDialog();
		gv = (GridView) findViewById(R.id.upload_image_gv);
		filePath = new ArrayList<String>();
		getFilePath = new ArrayList<String>();
		// Seeds the two placeholders; selected paths are always inserted in front of them.
		filePath.add("");
		filePath.add("添加照片");
		adapter = new GvAdapter();
		gv.setAdapter(adapter);
		findViewById(R.id.title_right_text).setOnClickListener(this);
	}

	private void initDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示信息");
		progressDialog.setMessage("正在上传图片，请稍后......");
		// Not cancelable, so the dialog stays up for the whole upload chain until the handler or
		// an error callback dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public void canSetTitle() {
		setRightText("上传");
		setTitleText("上传图片");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				// The selector was opened with the current paths preselected, so its result is the
				// full new selection: the list is reset to the placeholders, and the returned
				// paths go in front. For example, [a, "", "添加照片"] plus result [a, b] gives [a, b,
				// "", "添加照片"].
				if (filePath.size() != 0) {
					filePath.clear();
					filePath.add("");
					filePath.add("添加照片");
				}
				filePath.addAll(0, data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			// Always true because of the placeholders; the check for real images happens in
			// message 2, which closes the dialog again if none are selected.
			if (filePath.size() != 0) {
				progressDialog.show();
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * filePath is the compressed copy that is actually sent, while fileImg is the original path.
	 * fileImg travels in msg.obj so that message 0 can find and remove the grid entry, and message
	 * 1 can recompress the original for a retry.
	 */
	private void uploadUserPortrait(final String filePath, final String fileImg) {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		File file = new File(filePath);
		try {
			// If the file cannot be opened, the trace is printed and the request is still posted
			// without the file part.
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.optString("code").equals("10000")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = fileImg;
						// sendMessage only queues the message; case 0 later joins getFilePath, so
						// the result added on the next line has to be in the list by then.
						UpLoadImageActivity.this.handler.sendMessage(msg);
						getFilePath.add(jsonObject.optString("result"));
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = fileImg;
						UpLoadImageActivity.this.handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON ends the chain without sending message 1, so
					// no retry is attempted; the dialog is closed so the user can press upload
					// again.
					UpLoadImageActivity.this.handler.post(new Runnable() {
						@Override
						public void run() {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							ToastUtil.showShortToast(UpLoadImageActivity.this, "图片上传失败");
						}
					});
				}
				super.onSuccess(jsonStr);
			}

			@Override
			public void onFailure(int statusCode, String error_msg, String returnCode, String description) {
				super.onFailure(statusCode, error_msg, returnCode, description);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = fileImg;
				UpLoadImageActivity.this.handler.sendMessage(msg);
			}
		};
		httpManager.post(ApiConstants.fileupload_single, params, httpResponseHandler);
	}

	/**
	 * Message 2 starts the chain. Message 0 marks one upload done and either continues or
	 * finishes. Message 1 uploads the path in obj again when obj is set, up to three times, and
	 * then closes the dialog so the user can try again.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each image gets its own retry budget, so failures on an earlier image do not
				// count against the next one.
				retries = 0;
				String string = msg.obj.toString();
				if (string != null) {
					for (int i = 0; i < filePath.size(); i++) {
						// Removes only the first entry equal to the uploaded original path; later
						// duplicates of the same path stay and are uploaded in turn.
						if (filePath.get(i).equals(string)) {
							filePath.remove(i);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					// Same test as in message 2: the next image is again whatever is now at index
					// 0.
					if (!filePath.get(0).equals("") && filePath.size() > 2) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The decode and save run off the UI thread; saveImg returns the
								// path of the file to send, and the upload is then started back on
								// the UI thread.
								final String s = BitmapUtils.saveImg(UpLoadImageActivity.this, BitmapFactory.decodeFile(filePath.get(0)), 500);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										uploadUserPortrait(s, filePath.get(0));
									}
								});
							}
						}).start();
					} else {
						// Every value gets a trailing comma, so two uploads returning u1 and u2
						// give "u1,u2,".
						StringBuffer sb = new StringBuffer();
						for (String s : getFilePath) {
							sb.append(s + ",");
						}
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						ToastUtil.showShortToast(UpLoadImageActivity.this, "图片上传成功！");
						Intent intent = new Intent();
						intent.putExtra("images", sb.toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				break;
			case 1:
				// retries is compared before it increments: values 0, 1 and 2 allow a re-upload,
				// so one image is sent at most four times in total. A null obj goes straight to
				// the give-up branch.
				if (msg.obj != null && retries++ < 3) {
					final String string1 = msg.obj.toString();
					new Thread(new Runnable() {
						@Override
						public void run() {
							final String s = BitmapUtils.saveImg(UpLoadImageActivity.this, BitmapFactory.decodeFile(string1), 500);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploadUserPortrait(s, string1);
								}
							});
						}
					}).start();
				} else {
					// Reset so that the next press of the upload button starts with a full retry
					// budget.
					retries = 0;
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtil.showShortToast(UpLoadImageActivity.this, "图片上传失败");
				}
				break;
			case 2:
				// Starts the chain only if at least one real path sits in front of the
				// placeholders; otherwise the dialog shown by onClick is closed and the user is
				// asked to choose images.
				if (!filePath.get(0).equals("") && filePath.size() > 2) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							final String s = BitmapUtils.saveImg(UpLoadImageActivity.this, BitmapFactory.decodeFile(filePath.get(0)), 500);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploadUserPortrait(s, filePath.get(0));
								}
							});
						}
					}).start();
				} else {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtil.showShortToast(UpLoadImageActivity.this, "请选择需要上传的图片");
				}
				break;
			}
			return true;
		}
	});

	private class GvAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return filePath.size();
		}

		@Override
		public Object getItem(int position) {
			return filePath.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each entry is drawn as one of three tiles, chosen by its value: "" shows the add tile,
		 * "添加照片" shows the text tile, and any other value is a local image with a remove button.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.send_circle_gv_topic_item, null);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.send_circle_gv_topic_iv);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				RelativeLayout rl_image = (RelativeLayout) convertView.findViewById(R.id.send_circle_gv_topic_rl);
				TextView textView = (TextView) convertView.findViewById(R.id.send_circle_gv_topic_tv);
				RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.send_circle_gv_topic_rl_iv);
				ImageView iv_remove = (ImageView) convertView.findViewById(R.id.send_circle_gv_topic_iv_remove);
				holder = new ViewHolder(imageView, rl_image, textView, relativeLayout, iv_remove);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String str = getItem(position).toString();
			if (str.equals("")) {
				holder.rl_iv.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.rl.setVisibility(View.VISIBLE);
				holder.rl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UpLoadImageActivity.this, MultiImageSelectorActivity.class);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, num);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
						if (filePath != null) {
							// Preselects the real paths, which are the first size minus 2 entries.
							// For example, [a, b, "", "添加照片"] passes [a, b], and an empty
							// selection passes an empty list, because the first entry is then ""
							// and the loop stops at once.
							if (filePath.size() >= 2) {
								ArrayList<String> list = new ArrayList<String>();
								for (String s : filePath) {
									if (!filePath.get(0).equals("")) {
										if ((filePath.size() - 2) > list.size()) {
											list.add(s);
										} else {
											break;
										}
									} else {
										break;
									}
								}
								intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, list);
							}
						}
						// Request code 2 is the only one onActivityResult handles.
						startActivityForResult(intent, 2);
					}
				});
			} else if (str.equals("添加照片")) {
				holder.rl.setVisibility(View.GONE);
				holder.rl_iv.setVisibility(View.GONE);
				holder.tv.setVisibility(View.VISIBLE);
				holder.tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UpLoadImageActivity.this, MultiImageSelectorActivity.class);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, num);
						intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
						if (filePath != null) {
							// Same preselection as the add tile; with exactly the two
							// placeholders, no list is attached.
							if (filePath.size() > 2) {
								ArrayList<String> list = new ArrayList<String>();
								for (String s : filePath) {
									if (!filePath.get(0).equals("")) {
										if ((filePath.size() - 2) > list.size()) {
											list.add(s);
										} else {
											break;
										}
									} else {
										break;
									}
								}
								intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, list);
							}
						}
						startActivityForResult(intent, 2);
					}
				});
			} else {
				holder.rl.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.rl_iv.setVisibility(View.VISIBLE);
				// Local paths are wrapped in the file scheme so that ImageLoader reads them from
				// disk, using the application's shared display options.
				ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(str), holder.iv, ShangPinApplication.getInstance().options);
				holder.iv_remove.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < filePath.size(); i++) {
							// The removal matches by value rather than by index, so only the first
							// entry equal to this tile's path is removed.
							if (filePath.get(i).equals(getItem(position))) {
								filePath.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			ImageView iv;
			RelativeLayout rl;
			RelativeLayout rl_iv;
			ImageView iv_remove;
			TextView tv;

			public ViewHolder(ImageView iv, RelativeLayout rl, TextView tv, RelativeLayout relativeLayout, ImageView iv_remove) {
				this.iv = iv;
				this.rl = rl;
				this.rl_iv = relativeLayout;
				this.tv = tv;
				this.iv_remove = iv_remove;
			}
		}
	}
}
