/*
 * Picks the app's storage folders: a ShangPin folder on external storage when it is mounted,
 * otherwise one under the package's private data folder, plus an image subfolder and a databases
 * folder, each returned as a path ending in a slash.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/***
 * 文件存储相关工具类
 */
public class FilePathUtils {


    //判断sd卡是否存在
    public static boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; storage that is read-only or absent returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /***
     * 获取根目录
     */
    public static String getRootDir(Context context) {
        String rootDir;

        if (isHasSdcard()) {
            rootDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/ShangPin/";

            if (!FileUtil.isFileExist(rootDir)) {
                // When mkdirs fails the private fallback path is returned instead, and that folder
                // is not created here, nor is the image subfolder built on it.
                if (!new File(rootDir).mkdirs())
                    rootDir = "/data/data/" + context.getPackageName() + "/ShangPin/";
            }

        } else {
            rootDir = "/data/data/" + context.getPackageName() + "/ShangPin/";
        }

        return rootDir;
    }

    /***
     * 获取图片缓存文件夹
     */
    public static String getImageCacheDir(Context context) {
        return getRootDir(context) + "image/";
    }

    public static String getDatabasePath(Activity activity) {
        String dir = "/data/data/" + activity.getPackageName() + "/databases/";
        //如果文件夹不存在，则创建文件夹
        if (!FileUtil.isFileExist(dir))
            FileUtil.creatSDDir(dir);
        return dir;
    }

}
