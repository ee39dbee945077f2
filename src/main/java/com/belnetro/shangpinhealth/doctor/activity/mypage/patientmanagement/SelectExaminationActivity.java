/*
 * Lets the user pick or type an examination type and hands the text back to the caller. onCreate
 * binds the views, registers the activity as the title field's text watcher and requests
 * dictionary type 42. The returned items fill a grid whose adapter calls onItemChecked, which
 * copies the chosen item into the text field. afterTextChanged then enables the save button based
 * on the text's length, and onClick returns the field's text as the "type" extra before finishing.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Select_GridViewAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义体检类型
 */
public class SelectExaminationActivity extends BaseActivity implements View.OnClickListener, Select_GridViewAdapter.CallBack, TextWatcher {


	private String title = "体检类型";
	/**
	 * Bound to the btn_save view; it has no click listener until afterTextChanged first sees valid
	 * text.
	 */
	@Bind(R.id.btn_save)
	Button btnPhone;
	private GridView gridView;
	/**
	 * Replaced on each successful dictionary load; onItemChecked indexes into it by grid position.
	 */
	private List<IdentityBean> dataList;
	private Select_GridViewAdapter adapter;
	private EditText editText;
	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_examination);
		ButterKnife.bind(this);
		context=this;
		gridView= (GridView) findViewById(R.id.gridView);
		editText= (EditText) findViewById(R.id.et_title);
		editText.addTextChangedListener(this);
		getDict(42);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		// The activity itself handles clicks on the back area, and onClick treats them like save.
		setLeftClickListener(this);
	}

	private void getDict(int type) {
		RequestParams params = new RequestParams();
		params.put("type", type);

		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(SelectExaminationActivity.this, false,httpManager){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Items are read only when the response's code field is "10000"; any other
					// code leaves the grid as it was.
					if("10000".equals(jsonObject.optString("code"))){
						JSONObject obj = new JSONObject(jsonObject.toString());
						JSONArray jsonArray = obj.optJSONArray("result");
						if (jsonArray != null) {
							dataList = new ArrayList<IdentityBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.optJSONObject(i);
								if(object!=null){
									IdentityBean bean = new IdentityBean();
									bean.parseJson(object);
									dataList.add(bean);
								}else{
									gridView.setVisibility(View.GONE);
								}
							}
							// If the array holds no objects, the grid is hidden instead of being
							// given an empty adapter.
							if(dataList.size() != 0 ){
								// The activity is passed as the adapter's CallBack so that
								// checking a cell reaches onItemChecked.
								adapter = new Select_GridViewAdapter(dataList, context,SelectExaminationActivity.this);
								gridView.setAdapter(adapter);
							}else {
								gridView.setVisibility(View.GONE);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String content, String t) {
				super.onFailure(statusCode, code, content, t);
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/common/dict/list.do", params, responseHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_save:
				intent = new Intent();
				// Save returns whatever text is in the field as the "type" extra with result code
				// 0, then closes.
				intent.putExtra("type",editText.getText().toString());
				setResult(0, intent);
				finish();
				break;
			case R.id.title_left_layout:
				intent = new Intent();
				// The back area returns the same extra without the length check, so empty or
				// over-long text can be sent back.
				intent.putExtra("type",editText.getText().toString());
				setResult(0, intent);
				finish();
				break;
		}
	}

	@Override
	public void onItemChecked(int position) {
		// Redraws the grid cells before the text is replaced.
		adapter.notifyDataSetChanged();
		// Setting the text fires afterTextChanged, so picking an item whose dictItem has 2 to 20
		// characters enables save.
		editText.setText(dataList.get(position).getDictItem());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = editText.getText().toString();
		int length = content.length();
		// Valid text has 2 to 20 characters: "ab" enables save, while "a" or a 21-character string
		// greys the button out and makes it unclickable.
		if (TextUtil.isEmpty(content) || length < 2 || length > 20) {
			btnPhone.setBackgroundResource(R.drawable.shape_btn_off);
			btnPhone.setClickable(false);
		} else {
			btnPhone.setBackgroundResource(R.drawable.shape_btn_on);
			btnPhone.setClickable(true);
			// The listener is attached here and not in onCreate, so save does nothing until the
			// text has been valid at least once.
			btnPhone.setOnClickListener(this);
		}
	}
}
