/*
 * Lets the user edit one custom package item's title and content and hands the result back to the
 * calling screen through setResult. onCreate reads the title, position, description and item id
 * extras and decides whether the title may be edited. The title bar's left button runs savaData,
 * which returns title, content, id and position. The back key returns only the position and sets
 * EditContentActivity_New.onKeyBack to true. Both paths use
 * EditContentActivity_New.isFrom_SettingOtherTcContentActivity as the result code, so the caller
 * tells them apart by the extras and that flag.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.yuntongxun.kitsdk.utils.TextUtil;

/**
 * 修改自定义套餐标题、内容
 */
public class SettingOtherTcContentAcitivty extends BaseActivity {
	@Bind(R.id.tv_title)
	EditText tvTitle;
	@Bind(R.id.et_content)
	EditText etContent;
	private Context context;
	/**
	 * List index of the item being edited, echoed back unchanged; -1 when the caller passed none.
	 */
	private int position;
	private String title = "套餐内容设置";
	private int serviceItemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_other_tc_content_acitivty);
		ButterKnife.bind(this);
		context = this;
		Intent intent = getIntent();
		String TITLE = intent.getStringExtra("title");
		position = intent.getIntExtra("position", -1);
		// A supplied title is shown read-only so only the content can change; an empty one means
		// the user types their own title.
		if (Tools.isEmpty(TITLE)) {// 自定义标题
			tvTitle.setEnabled(true);
		} else {
			tvTitle.setText(TITLE);
			tvTitle.setEnabled(false);
		}
		if (intent.getStringExtra("discription") != null) {
			etContent.setText(Tools.formateNullData(intent
					.getStringExtra("discription")));
		}
		// 套餐项目的id，未传入时为0
		serviceItemId = intent.getIntExtra("serviceItemId", 0);
		initView();
	}

	private void initView() {// 让标题输入框获得焦点
		tvTitle.setFocusable(true);
		tvTitle.setFocusableInTouchMode(true);
		tvTitle.requestFocus();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savaData();
			}
		});
	}

	// 重写返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyBack = true;
		// Only the first back press (repeat count 0) is handled here: it finishes without saving
		// and returns true, while every other key goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(context, EditContentActivity_New.class);
			intent.putExtra("position", position);
			EditContentActivity_New.onKeyBack = true;
			setResult(EditContentActivity_New.isFrom_SettingOtherTcContentActivity,
					intent);
			finish();
		} else {
			isKeyBack = super.onKeyDown(keyCode, event);
		}

		return isKeyBack;
	}

	private void savaData() {
		Intent intent = new Intent(context, EditContentActivity_New.class);
		// The title is required. With both fields filled, or with only the content empty (sent as
		// ""), the item is returned and the screen closes; with an empty title the screen stays
		// open and a toast asks for one.
		if (!TextUtil.isEmpty(etContent.getText().toString())
				&& !TextUtil.isEmpty(tvTitle.getText().toString())) {
			intent.putExtra("content", etContent.getText().toString());
			intent.putExtra("serviceItemName", tvTitle.getText().toString());
			intent.putExtra("serviceItemId", serviceItemId);
			intent.putExtra("position", position);
			setResult(
					EditContentActivity_New.isFrom_SettingOtherTcContentActivity, intent);
			finish();
		} else {
			if (TextUtil.isEmpty(etContent.getText().toString())
					&& !TextUtil.isEmpty(tvTitle.getText().toString())) {
				intent.putExtra("serviceItemName", tvTitle.getText().toString());
				intent.putExtra("serviceItemId", serviceItemId);
				intent.putExtra("content", "");
				intent.putExtra("position", position);
				setResult(
						EditContentActivity_New.isFrom_SettingOtherTcContentActivity,
						intent);
				finish();
			} else if (TextUtil.isEmpty(tvTitle.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入自定义标题");
			}
		}

	}
}
