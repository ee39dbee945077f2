/*
 * Offers camera, gallery and cancel choices in a bottom popup that dims the host activity's window
 * while it is shown. The caller supplies photoUri. The camera choice hands it to PhotoUtil with
 * REQUEST_CODE_CAMERA. Gallery and cancel delete the content at that uri through the activity's
 * content resolver. Each choice dismisses the popup, and dismissing restores full window opacity.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.PhotoUtil;

public class PhotoPopupWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Public so the host activity can match its results against the codes handed to PhotoUtil.
	 */
	public static final int REQUEST_CODE_CAMERA = 1;
	public static final int REQUEST_CODE_PICK = 2;

	private LinearLayout photoCameraBtn;
	private LinearLayout photoPickBtn;
	private LinearLayout photoCancelBtn;

	private Activity context;
	/**
	 * Target for a camera shot; any choice other than camera deletes what it points to.
	 */
	private Uri photoUri;

	public PhotoPopupWindow(Activity cx, Uri uri) {
		super();
		context = cx;
		photoUri = uri;
	}

	public void showPhotoPopupWindow() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.photo_popupwindow, null);
		photoCameraBtn = (LinearLayout) view
				.findViewById(R.id.photo_popwindow_camera_ll);
		photoCameraBtn.setOnClickListener(this);
		photoPickBtn = (LinearLayout) view
				.findViewById(R.id.photo_popwindow_pick_ll);
		photoPickBtn.setOnClickListener(this);
		photoCancelBtn = (LinearLayout) view
				.findViewById(R.id.photo_popwindow_cancel_ll);
		photoCancelBtn.setOnClickListener(this);
		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}

		});
		// Dims the activity window to 70%; the dismiss listener registered above resets it to 1.
		backgroundAlpha(0.7f);

	}

	private void backgroundAlpha(float bgAlpha) {

		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.photo_popwindow_camera_ll:
			PhotoUtil.photoFromCamera(context, photoUri, REQUEST_CODE_CAMERA);
			dismiss();
			break;
		case R.id.photo_popwindow_pick_ll:
			// The entry at photoUri is deleted because a gallery pick does not use it.
			context.getContentResolver().delete(photoUri, null, null);
			PhotoUtil.photoFromGallery(context, REQUEST_CODE_PICK);
			dismiss();
			break;
		case R.id.photo_popwindow_cancel_ll:
			context.getContentResolver().delete(photoUri, null, null);
			dismiss();
			break;
		default:
			break;
		}
	}
}
