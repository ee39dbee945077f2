/*
 * Downloads an APK from the start intent's "path" extra into a cache file, shows progress in an
 * ongoing notification, then opens the installer. onStart launches a worker thread that streams
 * the file and sends progress messages to mHandler, which was created on the service's thread and
 * updates the notification there. A message whose byte count equals its total triggers install,
 * notification removal and stopSelf. The worker's finally block also queues a cancel, so failures
 * stop the service too.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.belnetro.shangpinhealth.doctor.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程下载应用的服务类
 * 
 */
public class ExDownloadService extends Service {

	private String packagePath;
	@SuppressWarnings("deprecation")
	private Notification notification;
	private NotificationManager notificationMrg;
	private int Id = 0;
	private static final int DOWN_APK_PROGRESS = 0x01;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationMrg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		packagePath = Tools.getCacheDir(getApplicationContext(), "shangping/apk_dir/")
				+ "shangpinguser.apk";
		System.out.println("安装包 = " + packagePath);
		Log.v("downAPK", "安装包=" + packagePath);
		displayNotificationMessage();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A restart can deliver a null intent with no URL to fetch, so the notification is removed
		// and the service stops.
		if (intent == null) {
			cancel();
			return;
		}
		downloadDrawable(this, intent.getStringExtra("path"), packagePath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancel();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@SuppressWarnings("deprecation")
	private void displayNotificationMessage() {
		notification = new Notification(R.drawable.login_pic_logo, "上品专医",
				System.currentTimeMillis());
		// The ongoing flag keeps the entry from being swiped away during the download. The bar
		// starts at max 100 and is later rescaled to the byte total.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.ex_layout_update_app_notification);
		contentView.setTextViewText(R.id.n_title, "下载提示");
		contentView.setTextViewText(R.id.n_text, "当前进度：0%");
		contentView.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView = contentView;
		notificationMrg.notify(Id, notification);

	}

	/**
	 * 更新通知栏上的信息
	 */
	@SuppressWarnings("deprecation")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_APK_PROGRESS:
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				String percent = Tools.myPercent(arg1, arg2);
				notification.contentView.setTextViewText(R.id.n_text, "当前进度：" + percent);
				notification.contentView.setProgressBar(R.id.n_progress, arg2, arg1, false);
				notificationMrg.notify(Id, notification);
				System.out.println(arg1 + "===" + arg2);
				// Equal counts mean completion. The worker sends them only on the final chunk when
				// the length is known, or after the loop with both set to the byte count when it
				// is not.
				if (arg1 == arg2) {
					installation(packagePath);
					notificationMrg.cancel(Id);
					stopSelf();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 在后台线程中下载安装包并保存到指定路径，同时发送进度消息
	 * 
	 * @param context
	 * @param urlPath
	 * @param packagePath
	 */
	public void downloadDrawable(final Context context, final String urlPath,
			final String packagePath) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream in = null;
				HttpURLConnection conn = null;
				FileOutputStream fos = null;
				try {
					Log.v("downAPK", "开始下载");
					Log.v("downAPK", "url=" + urlPath);
					URL url = new URL(urlPath); // 连接路径
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(60000);
					conn.setRequestMethod("GET");
					Log.v("downAPK", "ResponseCode" + conn.getResponseCode());
					if (conn.getResponseCode() == 200) {
						in = conn.getInputStream();
						Log.v("downAPK", "InputStream");
						fos = new FileOutputStream(packagePath);
						Log.v("downAPK", "保存路径" + packagePath);
						byte[] bytes = new byte[1024];
						int currentLenth = 0;
						int i = 0;
						int k = 0;
						long sumTime = 0;
						while ((i = in.read(bytes)) > 0) {
							fos.write(bytes, 0, i);
							currentLenth += i;
							// The clock starts at the first chunk, and k counts the timed messages
							// sent, so at most one goes out per elapsed second. For example, at
							// 2300 ms with k = 1, 2300 - 1000 >= 1000 sends and k becomes 2. The
							// final chunk is left to the check below.
							if (sumTime == 0) {
								sumTime = System.currentTimeMillis();
							}
							if ((System.currentTimeMillis() - sumTime - (k * 1000)) >= 1000
									&& currentLenth != conn.getContentLength()) {
								k++;
								Message msg2 = new Message();
								msg2.arg1 = currentLenth;
								msg2.arg2 = conn.getContentLength();
								msg2.what = DOWN_APK_PROGRESS;
								mHandler.sendMessage(msg2);
							}
							if (currentLenth == conn.getContentLength()) {
								Message msg2 = new Message();
								msg2.arg1 = currentLenth;
								msg2.arg2 = conn.getContentLength();
								msg2.what = DOWN_APK_PROGRESS;
								mHandler.sendMessage(msg2);
							}
						}
						// getContentLength gives -1 when the server sends no length, so the
						// equality check above never fired. This reports the byte count as its own
						// total to mark completion.
						if (conn.getContentLength() < 0) {
							Message msg2 = new Message();
							msg2.arg1 = currentLenth;
							msg2.arg2 = currentLenth;
							msg2.what = DOWN_APK_PROGRESS;
							mHandler.sendMessage(msg2);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (in != null) {
							in.close();
						}
						if (conn != null) {
							conn.disconnect();
						}
						// This is posted to mHandler after any completion message, so the handler
						// installs before this removes the notification. On a non-200 response or
						// an exception, it is the only step that stops the service.
						cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void cancel() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				notificationMrg.cancel(Id);
				stopSelf();
			}
		});
	}

	// 安装应用
	private void installation(String filePath) {
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context. The file
		// URI with the APK MIME type routes the intent to the package installer.
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
