package com.belnetro.shangpinhealth.doctor.widgets.crop_image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.crop_image.basic.BaseFragment;

import java.io.InputStream;

/**
 * Picks a picture from the gallery, shows it, and on "确定" cuts the largest centred square out
 * of it; the activity finishes with the square's file path as extra "path".
 */
public class MainFragment extends BaseFragment {

	private static final int REQUEST_PICK = 1;

	private ImageView ivCrop;
	private Button btnPick;
	private Button btnSure;
	private Bitmap bitmap;

	public static MainFragment newInstance() {
		return new MainFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_crop_main;
	}

	@Override
	protected void initViews(View view) {
		ivCrop = (ImageView) view.findViewById(R.id.iv_crop);
		btnPick = (Button) view.findViewById(R.id.btn_pick);
		btnSure = (Button) view.findViewById(R.id.btn_sure);
	}

	@Override
	protected void initEvents() {
		btnPick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK);
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bitmap == null) {
					ToastUtil.showShortToast(getActivity(), "请先选择图片");
					return;
				}
				int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
				Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
						(bitmap.getHeight() - size) / 2, size, size);
				String path = BitmapUtils.saveImg(getActivity(), square, 500);
				Intent data = new Intent();
				data.putExtra("path", path);
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			try {
				Uri uri = data.getData();
				InputStream in = getActivity().getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				ivCrop.setImageBitmap(bitmap);
			} catch (Exception e) {
				ToastUtil.showShortToast(getActivity(), "图片读取失败");
			}
		}
	}
}
