/*
 * Drives the screen where a doctor creates a service package. On start it hides several sections
 * and fetches the predefined package catalogue, which fills a grid of package names and keeps each
 * package's item list. Picking a grid entry switches between a custom package, which needs a typed
 * title, and one of two presets, which show their items in a list. Saving needs a package object,
 * chosen in SelectObjectActivity. It then chains two posts: create, then edit title. After that it
 * opens EditContentActivity_New with the new id and item lists, and closes this screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.AddTc_ListViewAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TcList_GridViewAdapter;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建套餐页
 *
 */
public class AddTCActivity_New extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final int REQUEST_CODE = 100;
	@Bind(R.id.rl_tcName) RelativeLayout rlTcName;
	@Bind(R.id.et_orgPrice) EditText etOrgPrice;
	@Bind(R.id.gridView) GridView gridView;
	@Bind(R.id.listView) ListViewForScrollView listView;
	@Bind(R.id.tv_tcName) TextView tvTcName;
	@Bind(R.id.et_price) EditText etPrice;
	@Bind(R.id.img_tcContent) ImageView img_tcContent;
	@Bind(R.id.tv_tcContent) TextView tvTcContent;
	@Bind(R.id.rl_tcContent) RelativeLayout rlTcContent;
	@Bind(R.id.btn_save) Button btnSave;
	@Bind(R.id.cbx_tcStatu) CheckBox cbx_tcStatu;
	@Bind(R.id.rl_tcStatu) RelativeLayout rlTcStatu;
	@Bind(R.id.view) View line;
	@Bind(R.id.ll_visible) LinearLayout llVisible;
	@Bind(R.id.rl_more) RelativeLayout rlMore;
	@Bind(R.id.rl_tcCycle) RelativeLayout rlTcCycle;
	@Bind(R.id.et_tcCycle) EditText etTcCycle;
	@Bind(R.id.tv_tcCycle) TextView tvTcCycle;
	@Bind(R.id.et_serviceArea) EditText etServiceArea;
	@Bind(R.id.rl_tcObject) RelativeLayout rlTcObject;
	@Bind(R.id.tv_tcObject) TextView tvTcObject;
	@Bind(R.id.tv_more) TextView tvMore;
	@Bind(R.id.img_more) ImageView imgMore;
	@Bind(R.id.rl_inputTcName) RelativeLayout rlInputTcName;
	@Bind(R.id.ll_layout_bottom) LinearLayout ll_bottom;
	@Bind(R.id.et_tcTitle) EditText etTcTitle;
	private Context context;
	/**
	 * Set together with dictItemValue from the SelectObjectActivity result. It is shown in
	 * tvTcObject and later sent as serviceType.
	 */
	private String dictItem;
	private String dictItemValue;

	/**
	 * Shown in the title bar by canSetTitle.
	 */
	private String title = "添加服务套餐";
	private int type;
	/**
	 * Grid labels, in the order the catalogue returned them. onItemClick reads a label by grid
	 * position, so this list and the adapter must hold the same order.
	 */
	private List<String> gv_data;
	private TcList_GridViewAdapter gv_adapter;
	private AddTc_ListViewAdapter lv_adapter;
	/**
	 * Items of the custom package. These are always passed on to the next screen, whichever grid
	 * entry is chosen.
	 */
	private List<TcItemBean> def_data = new ArrayList<>();
	private List<TcItemBean> data = new ArrayList<>();
	private List<TcItemBean> data7 = new ArrayList<>();
	/**
	 * True while the custom entry is selected. It starts as true, so a title is required if the
	 * user saves before picking anything in the grid.
	 */
	private boolean isDefault = true;

	/**
	 * Set by onItemClick to 0 for custom, 1 for the basic family package and 2 for the 7-day
	 * package. saveTitle and the next screen's list choice both branch on these values.
	 */
	private int serviceSetId;
	/**
	 * Filled from the create response, then used by saveTitle and passed to the next screen.
	 */
	private int doctorServiceSetId;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, and binding must come before
		// setViewVisible and initViews, which use the bound views.
		setContentView(R.layout.activity_add_tc);
		ButterKnife.bind(this);
		context = this;
		setViewVisible();
		initViews();
		getTcList();
	}

	@Override public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	/**
	 * gv_data is created here, so initViews has to run before getTcList, whose callback appends to
	 * it.
	 */
	private void initViews() {
		btnSave.setText("下一步");
		gv_data = new ArrayList<>();
		gridView.setOnItemClickListener(this);
		btnSave.setOnClickListener(this);
		rlTcObject.setOnClickListener(this);
	}

	/**
	 * 获取套餐目录
	 */
	private void getTcList() {
		// Asks for the predefined catalogue. A result entry is used only when its serviceSetName
		// matches one of the three known names, and other entries are skipped. For example,
		// entries named custom, basic and 7-day give three grid labels at positions 0, 1 and 2.
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
			@Override public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					// The list is read only when the code field equals "10000". Any other code
					// leaves the grid empty, and no message is shown.
					if ("10000".equals(response.optString("code"))) {
						JSONArray result = new JSONObject(response.toString()).optJSONArray("result");
						if (result != null) {
							for (int i = 0; i < result.length(); i++) {
								JSONObject obj = result.optJSONObject(i);
								switch (obj.optString("serviceSetName")) {
								case "自定义":
									gv_data.add("自定义");
									JSONArray items_def = obj.optJSONArray("items");
									for (int j = 0; j < items_def.length(); j ++) {
										TcItemBean bean = new TcItemBean(items_def.optJSONObject(j));
										def_data.add(bean);
									}
									break;
								case "家庭基础服务套餐":
									// The basic and 7-day lists are cleared before being refilled,
									// so a repeated entry replaces the earlier items. The custom
									// list is appended to instead.
									data.clear();
									gv_data.add("家庭基础服务套餐");
									JSONArray items = obj.optJSONArray("items");
									for (int j = 0; j < items.length(); j++) {
										TcItemBean bean = new TcItemBean(items.optJSONObject(j));
										data.add(bean);
									}
									break;
								case "7天体验套餐":
									data7.clear();
									gv_data.add("7天体验套餐");
									JSONArray items7 = obj.optJSONArray("items");
									for (int j = 0; j < items7.length(); j++) {
										TcItemBean bean = new TcItemBean(items7.optJSONObject(j));
										data7.add(bean);
									}
									break;
								}
							}
							// The adapter is built only after the loop, so the grid appears once
							// with every matched label.
							gv_adapter = new TcList_GridViewAdapter(gv_data, context);
							gridView.setAdapter(gv_adapter);
							gv_adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/shangpin/doctor/service/set/predefined.do", params, httpResponseHandler);
	}

	private void setViewVisible() {
		line.setVisibility(View.GONE);
		rlMore.setVisibility(View.GONE);
		llVisible.setVisibility(View.GONE);
		ll_bottom.setVisibility(View.GONE);
		rlTcContent.setVisibility(View.GONE);
	}

	/**
	 * The title is checked only for the custom entry. The package object is checked for every
	 * package, so a preset can be saved without a title.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save: // 下一步
			if (isDefault && TextUtil.isEmpty(etTcTitle.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入套餐标题");
			} else if (TextUtil.isEmpty(tvTcObject.getText().toString())) {
				ToastUtil.showShortToast(context, "请选择套餐对象");
			} else {
				addTC();
			}
			break;
		case R.id.rl_tcObject:	//套餐对象
			Intent intent = new Intent(context, SelectObjectActivity.class);
			// 600 is the request code here. onActivityResult, however, checks the returned result
			// code for 600.
			startActivityForResult(intent, 600);
			break;
		}
	}

	/**
	 * 创建服务集
	 */
	private void addTC() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// The custom package leaves serviceSetId out of the request. The presets send 1 or 2.
		if (!isDefault) {
			params.put("serviceSetId", serviceSetId);
		}

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
			@Override public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						JSONObject result = new JSONObject(response.toString()).optJSONObject("result");
						doctorServiceSetId = result.optInt("doctorServiceSetId");
						saveTitle();
					} else {
						Global.showNetWorrry(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
			}
		};
		manager.post("http://203.0.113.10/shangpin/doctor/service/set/create.do", params, httpResponseHandler);
	}

	/**
	 * 编辑服务集标题
	 */
	private void saveTitle() {
		RequestParams params = new RequestParams();
		params.put("doctorServiceSetId", doctorServiceSetId);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Presets send their fixed catalogue name, and the custom package sends the typed title.
		// For example, serviceSetId 2 sends the 7-day name, whatever is in etTcTitle.
		if (serviceSetId == 1) {
			params.put("serviceSetName", "家庭基础服务套餐");
		} else if (serviceSetId == 2) {
			params.put("serviceSetName", "7天体验套餐");
		} else {
			params.put("serviceSetName", etTcTitle.getText().toString());
		}
		params.put("serviceType", dictItem);

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
			@Override public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						//套餐目录写入自定义套餐项目
						Intent intent = new Intent(context, EditContentActivity_New.class);
						Bundle bundle = new Bundle();
						bundle.putInt("doctorServiceSetId", doctorServiceSetId);
						// The item lists are copied into ArrayLists because putParcelableArrayList
						// accepts only that type.
						ArrayList<TcItemBean> list_def = new ArrayList<>();
						list_def.addAll(def_data);
						bundle.putParcelableArrayList("list_def", (list_def));
						bundle.putString("dictItem", dictItem);
						bundle.putString("dictItemValue", dictItemValue);
						bundle.putString("serviceObject", tvTcObject.getText().toString());
						// The next screen gets titleName for a custom package, or the matching
						// preset's items under "list". Only one of the two is ever set.
						if (isDefault) {
							bundle.putString( "titleName", etTcTitle.getText().toString());
						} else {
							if (serviceSetId == 1) {
								ArrayList<TcItemBean> list = new ArrayList<>();
								list.addAll(data);
								bundle.putParcelableArrayList("list", (list));
							} else if (serviceSetId == 2) {
								ArrayList<TcItemBean> list = new ArrayList<>();
								list.addAll(data7);
								bundle.putParcelableArrayList("list", (list));
							}
						}
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						// Closing this screen means going back from the editor skips the create
						// screen.
						finish();
					} else {
						Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/shangpin/doctor/service/set/edit.do", params, httpResponseHandler);
	}

	/**
	 * The grid position indexes gv_data to pick the branch. Each branch sets isDefault,
	 * serviceSetId and which of the name field and item list is visible. The preset branches build
	 * a new list adapter on every click.
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		gv_adapter.setSeclection(position);
		gv_adapter.notifyDataSetChanged();
		switch (gv_data.get(position)) {
		case "自定义":
			isDefault = true;
			rlInputTcName.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			serviceSetId = 0;
			break;
		case "家庭基础服务套餐":
			listView.setVisibility(View.VISIBLE);
			lv_adapter = new AddTc_ListViewAdapter(data, context);
			listView.setAdapter(lv_adapter);
			lv_adapter.notifyDataSetChanged();
			isDefault = false;
			rlInputTcName.setVisibility(View.GONE);
			serviceSetId = 1;
			break;
		case "7天体验套餐":
			isDefault = false;
			listView.setVisibility(View.VISIBLE);
			lv_adapter = new AddTc_ListViewAdapter(data7, context);
			listView.setAdapter(lv_adapter);
			lv_adapter.notifyDataSetChanged();
			rlInputTcName.setVisibility(View.GONE);
			serviceSetId = 2;
			break;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a result code of 600 updates the package object. Otherwise dictItem and the shown
		// text keep their previous values.
		if (resultCode == 600) {
			dictItem = intent.getStringExtra("dictItem");
			dictItemValue = intent.getStringExtra("dictItemValue");
			tvTcObject.setText(dictItem);
		}
	}
}
