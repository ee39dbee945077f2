/*
 * Downloads an APK from the URL in the starting Intent's "path" extra into a fixed cache file,
 * showing progress in a notification. When the download finishes, it opens the package installer
 * only if the archive has this app's package name and signature set. onCreate prepares the
 * notification builder and target path, and onStart launches a worker thread that streams the file
 * and sends progress messages to mHandler. The handler updates the notification and starts
 * installation once the byte count reaches the content length. The worker's finally block posts
 * cancel, which removes the notification and stops the service on every exit path.
 */
package com.belnetro.shangpinhealth.doctor.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ExDownloadService extends Service {

  /**
   * Message code for progress; arg1 carries the bytes so far and arg2 the total length.
   */
  private final static int DOWN_APK_PROGRESS = 1;
    /**
     * Notification id passed to cancel; it stays 0, the same id that handleMessage passes to
     * notify.
     */
    private int Id = 0;

    private NotificationCompat.Builder builder;
    private Notification notification;
    private NotificationManager mNotificationManager;
    /**
     * Set in onCreate and used both as the download destination and as the archive handed to the
     * installer.
     */
    private String packagePath;

    @Override
    public void onCreate() {
      super.onCreate();
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);

        // A fixed file name, and FileOutputStream truncates an existing file, so each download
        // overwrites the previous one.
        packagePath = Tools.getCacheDir(this, "shangpin/apk_dir/") + "shangpin_doc.apk";
        Log.v("downAPK", "安装包=" + packagePath);

        // Starts as a determinate bar at 0 of 100 until the first progress message sets the real
        // length.
        builder.setSmallIcon(R.drawable.login_pic_logo)
                .setProgress(100, 0, false).setContentTitle("更新版本")
                .setContentText("下载进度");

    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Without an intent there is no URL to download, so this start request is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return;
        }
        // A missing "path" extra makes new URL throw inside the worker; the exception is printed
        // and the finally block still stops the service.
        downloadDrawable(this, intent.getStringExtra("path"), packagePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_APK_PROGRESS:
                    int location = msg.arg1, max = msg.arg2;
                    String percent = Tools.myPercent(location, max);
                    builder.setContentText("下载进度 " + percent);
                    // 第三个为false表示显示进度，true表示显示一个不知道长度加载动画
                    builder.setProgress(max, location, false);
                    mNotificationManager.notify(0, builder.build());
                    // Installation needs an exact match, e.g. 5,000,000 of 5,000,000 bytes. If the
                    // server gives no length, getContentLength is -1, so this never matches and
                    // the service only stops via cancel.
                    if (location == max) {
                        installation(packagePath);
                        mNotificationManager.cancel(Id);
                        stopSelf();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Runs the connection and file copy on a new thread; only the Handler touches the
     * notification.
     */
    public void downloadDrawable(final Context context, final String UrlPath,
                                 final String packagePath) {
        new Thread(new Runnable() {
            public void run() {
                InputStream in = null;
                HttpURLConnection conn = null;
                FileOutputStream outStream = null;
                try {
                    URL url = new URL(UrlPath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60 * 1000);
                    conn.setRequestMethod("GET");
                    // Any status other than 200 skips the copy and goes straight to the finally
                    // block.
                    if (conn.getResponseCode() == 200) {
                        in = conn.getInputStream();
                        Log.v("downAPK", "InputStream");
                        outStream = new FileOutputStream(packagePath);
                        Log.v("downAPK", "保存路径" + packagePath);
                        byte[] buf = new byte[1024];
                        // temp counts throttled progress messages already sent, which paces them
                        // to about one per elapsed second.
                        int ch = -1, currentLenth = 0, temp = 0;
                        long startTime = 0;
                        while ((ch = in.read(buf)) > 0) {
                            outStream.write(buf, 0, ch);
                            currentLenth += ch;
                            // Timing starts after the first chunk arrives, not when the connection
                            // opens.
                            if (startTime == 0) {
                                // 记住开始下载时间
                                startTime = System.currentTimeMillis();
                            }
                            // Example: with temp at 2, a chunk at 2,500 ms gives 2500 - 2000 =
                            // 500, so nothing is sent; a chunk at 3,000 ms gives 1000, so a
                            // message is sent and temp becomes 3. The final chunk is excluded here
                            // so that the branch below always reports it.
                            if (System.currentTimeMillis() - startTime - temp
                                    * 1000 >= 1000
                                    && currentLenth != conn.getContentLength()) {
                                temp++;
                                Message msg = new Message();
                                msg.arg1 = currentLenth;
                                msg.arg2 = conn.getContentLength();
                                msg.what = DOWN_APK_PROGRESS;
                                mHandler.sendMessage(msg);
                            } else if (currentLenth == conn.getContentLength()) {
                                Message msg = new Message();
                                msg.arg1 = currentLenth;
                                msg.arg2 = conn.getContentLength();
                                msg.what = DOWN_APK_PROGRESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outStream != null)
                            outStream.close();
                        if (in != null)
                            in.close();
                        if (conn != null)
                            conn.disconnect();
                        // cancel is posted after any progress message sent above, so the handler
                        // runs the final progress update and installation before it clears the
                        // notification and stops the service.
                        cancel();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }).start();
    }

    private void cancel() {
        // Posting to mHandler runs the removal and stopSelf on the handler's thread, after any
        // messages already queued there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancel(Id);
                stopSelf();
            }
        });
    }

    private void installation(String filePath) {

        // An archive that fails the check is deleted and the installer is never opened.
        if (!isSignedLikeThisApp(filePath)) {
            Log.v("downAPK", "安装包签名不一致");
            new File(filePath).delete();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在服务中开启activity必须设置flag
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, carries this app's
     * package name, and its signature set equals the installed app's set. Order and duplicates are
     * ignored, and any exception gives false.
     */
    private boolean isSignedLikeThisApp(String filePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Signature.equals compares the signature bytes, so the two sets match only on
            // identical certificates.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
