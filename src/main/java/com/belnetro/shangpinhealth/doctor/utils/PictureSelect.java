/*
 * Shows a bottom popup offering camera, gallery or cancel, and starts the matching activity for a
 * result on the host Activity, whose onActivityResult receives the photo. with builds a fresh
 * instance, kept in a static field, bound to a context that must be an Activity; initPopuwidow
 * then stores the callback, wires the buttons and shows the popup. The camera path gives the
 * callback the output file path before launching, while the gallery path opens the in-app picker
 * or the system picker depending on the flag passed to with.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.imagepicker.ImagesGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelect {
    private static PictureSelect pictureSelect = null;
    private Context context;
    private View view;
    private PopupWindow popupWindow;
    private Button camera, catagery, cancle, submit;
    private ImageView img;
    /**
     * Request codes the host must match in onActivityResult: 1 for the camera and 2 for the system
     * picker; the in-app picker uses 1433.
     */
    private int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    private int REQUEST_CODE_PICK_IMAGE = 2;
    private int PHOTO_PICKED_WITH_DATA = 3;
    private File cameraFile;
    private OnPhotoCallBack onPhotoCallBack;
    private static final int SCALE = 10;
    private boolean isRZ = false;//true时打开图片选择页，false时打开系统相册
    private List<String> photos = new ArrayList<String>();
    public OnPhotoCallBack getOnPhotoCallBack() {
        return onPhotoCallBack;
    }

    /**
     * Each call replaces the static instance, so the latest context and flag take effect.
     */
    public static PictureSelect with(Context ctx, boolean isRZ) {
        pictureSelect = new PictureSelect(ctx, isRZ);
        return pictureSelect;
    }

    private PictureSelect(Context context, boolean isRZ) {
        this.context = context;
        this.isRZ = isRZ;
    }

    /**
     * isYHRZ only chooses the camera file name, while the isRZ given to with chooses which gallery
     * opens.
     */
    public void initPopuwidow(View rootview, OnPhotoCallBack onPhotoCallBack, final boolean isYHRZ) {
        this.onPhotoCallBack = onPhotoCallBack;
        view = LayoutInflater.from(context).inflate(R.layout.popwindow, null);

        camera = (Button) view.findViewById(R.id.camera);
        catagery = (Button) view.findViewById(R.id.catagery);
        cancle = (Button) view.findViewById(R.id.cancle_select);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictureFromCamera(isYHRZ);
                popupWindow.dismiss();
            }
        });

        catagery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRZ) {
                    photo();
                } else {
                    getPictureFromCatagery();
                }
                popupWindow.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    popupWindow.dismiss();

            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background, even a drawable wrapping no bitmap, is set so that touches outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    public void getPictureFromCamera(boolean isYHRZ) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filename = "";
            // With isYHRZ each shot gets a name from the current milliseconds, so earlier photos
            // are kept; otherwise every shot overwrites new.png.
            if (isYHRZ) {
                filename="new"+System.currentTimeMillis()+".png";
            } else {
                filename = "new.png";
            }
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/file/");
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                // mkdir creates only this single level under the external storage root.
                fileDir.mkdir();
            }
            cameraFile = new File(fileDir, filename);
            // The callback hears the path before the camera starts, because EXTRA_OUTPUT makes the
            // camera write the photo to that file and the result Intent need not carry it.
            if (onPhotoCallBack != null) {
                onPhotoCallBack.onPhotoCallBack( cameraFile.getPath());
                Log.e("ces", cameraFile.getPath());
            }
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            ((Activity) context).startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(context.getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Throws ClassCastException when the context given to with is not an Activity.
     */
    public void getPictureFromCatagery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    //选择图片
    private void photo() {
        Activity ctx = (Activity) context;
        Intent intent = new Intent();
        intent.setClass(context, ImagesGridActivity.class);
        ctx.startActivityForResult(intent, 1433);

    }

    public interface OnPhotoCallBack {
        public void onPhotoCallBack(String url);
    }

}
