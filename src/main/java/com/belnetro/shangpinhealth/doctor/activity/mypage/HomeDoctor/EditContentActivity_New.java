/*
 * Merges two bundle lists into one editable list: "list" holds the items already in the package
 * and "list_def" the predefined ones. TcItemAdapter drives the list, reporting ticks through
 * onChecked and opening an item's setting screen for a result through onJump2Choice_0/1.
 * onActivityResult writes the returned values into the item at the returned "position" and stores
 * any returned price in priceList under that position, so dataList must keep its order after
 * initData. saveItems sends the ticked and required items as one JSON array. onCreate clears the
 * static onKeyBack before any result can arrive.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.TcItemAdapter;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑套餐内容：勾选套餐项目，设置图文/语音/视频的次数或时长，自定义项目的标题和描述，保存到服务器。
 * 新建套餐时保存后进入套餐详情设置（AddTCActivity_Detail，type 0）；从套餐详情进入时返回 200。
 */
public class EditContentActivity_New extends BaseActivity implements TcItemAdapter.CallBack, View.OnClickListener {
    /** SettingBaseTcContentActivity 返回的 resultCode */
    public static int isFrom_SettingBaseTcContentActivity = 300;
    /** SettingOtherTcContentAcitivty 返回的 resultCode */
    public static int isFrom_SettingOtherTcContentActivity = 400;
    /** SettingOtherTcContentAcitivty 以返回键退出（未保存）时为 true */
    public static boolean onKeyBack = false;

    public static final int REQUEST_CODE = 100;
    /**
     * Result code returned, after a successful save, to a caller that started this screen for a
     * result.
     */
    public static final int RESULT_CODE_EDIT = 200;

    private ListView listView;
    private Button btnSave;
    private LinearLayout llTcInfo;
    private TextView tvTcName;
    private TextView tvTcObject;
    private Context context;

    /**
     * Stays 0 when the intent carries no bundle.
     */
    private int doctorServiceSetId;
    private List<TcItemBean> dataList = new ArrayList<>();
    /** 各项目在设置页算出的价格，按列表位置存放 */
    private SparseArray<String> priceList = new SparseArray<>();
    private TcItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content_new);
        context = this;
        listView = (ListView) findViewById(R.id.listView);
        btnSave = (Button) findViewById(R.id.btn_save);
        llTcInfo = (LinearLayout) findViewById(R.id.ll_tcInfo);
        tvTcName = (TextView) findViewById(R.id.tv_tcName);
        tvTcObject = (TextView) findViewById(R.id.tv_tcObject);
        onKeyBack = false;

        Bundle bundle = getIntent().getBundleExtra("bundle");
        ArrayList<TcItemBean> list = null;
        ArrayList<TcItemBean> list_def = null;
        if (bundle != null) {
            doctorServiceSetId = bundle.getInt("doctorServiceSetId");
            list = bundle.getParcelableArrayList("list");
            list_def = bundle.getParcelableArrayList("list_def");
            String titleName = bundle.getString("titleName");
            String serviceObject = bundle.getString("serviceObject");
            // The package name and target row is hidden only when both values are empty; a single
            // empty value is shown through Tools.formateNullData.
            if (Tools.isEmpty(titleName) && Tools.isEmpty(serviceObject)) {
                llTcInfo.setVisibility(View.GONE);
            } else {
                tvTcName.setText(Tools.formateNullData(titleName));
                tvTcObject.setText(Tools.formateNullData(serviceObject));
            }
        } else {
            llTcInfo.setVisibility(View.GONE);
        }
        initData(list, list_def);
        adapter = new TcItemAdapter(this, context, dataList);
        listView.setAdapter(adapter);
        btnSave.setOnClickListener(this);
    }

    /**
     * 已有的套餐项目勾选在前；预定义的自定义套餐中其余的项目未勾选排在后面（必选项目始终勾选）。
     */
    private void initData(List<TcItemBean> list, List<TcItemBean> list_def) {
        if (list != null) {
            for (TcItemBean bean : list) {
                TcItemBean def = findItem(list_def, bean.getServiceItemId());
                // An existing item whose price is 0 or NaN takes unit price and unit from the
                // predefined item with the same id; a nonzero price is kept.
                if (def != null && (bean.getUnitPrice() == 0 || Double.isNaN(bean.getUnitPrice()))) {
                    bean.setUnitPrice(def.getUnitPrice());
                    bean.setUnit(def.getUnit());
                }
                bean.setChecked(true);
                dataList.add(bean);
            }
        }
        if (list_def != null) {
            // List ids 3 and 5 with list_def ids 3, 5, 7 and 0 give 3 and 5 ticked, then 7 and 0
            // appended, each ticked only when its isRequired is 1.
            for (TcItemBean def : list_def) {
                // Id 0 items have nothing to match on, so every one of them is appended.
                if (def.getServiceItemId() == 0 || findItem(dataList, def.getServiceItemId()) == null) {
                    def.setChecked(def.getIsRequired() == 1);
                    dataList.add(def);
                }
            }
        }
    }

    private TcItemBean findItem(List<TcItemBean> list, int serviceItemId) {
        // Id 0 never matches, so two unrelated entries that both lack an id are never paired.
        if (list == null || serviceItemId == 0) {
            return null;
        }
        for (TcItemBean bean : list) {
            if (bean.getServiceItemId() == serviceItemId) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("编辑套餐内容");
    }

    @Override
    public void onJump2Choice_0(Intent intent) {
        // Both jumps use REQUEST_CODE; onActivityResult tells the two setting screens apart by
        // resultCode instead.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onJump2Choice_1(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onChecked(int position, boolean isChecked) {
        // position is the adapter row, which is the same index in dataList because the adapter was
        // given this list.
        dataList.get(position).setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveItems();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing, whatever its code.
        if (data == null) {
            return;
        }
        int position = data.getIntExtra("position", -1);
        // Rejects a missing "position" (-1) or one beyond the list.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        TcItemBean bean = dataList.get(position);
        if (resultCode == isFrom_SettingBaseTcContentActivity) {
            String includeTime = data.getStringExtra("includeTime");
            if (includeTime != null) { // 未选择时返回"请设置"，不改动该项目
                bean.setIncludeTime(includeTime);
                bean.setDiscription(data.getStringExtra("dictItem"));
                // Keeps the current unit price when the extra is absent.
                bean.setUnitPrice(data.getDoubleExtra("unitPrice", bean.getUnitPrice()));
                // Stored by list position so saveItems can attach it to the same row.
                priceList.put(position, data.getStringExtra("price"));
                bean.setChecked(true);
                bean.setIsChanged(true);
            }
        } else if (resultCode == isFrom_SettingOtherTcContentActivity) {
            if (onKeyBack) { // 返回键退出：放弃修改，未填写标题的自定义项目不勾选
                onKeyBack = false;
                if (Tools.isEmpty(bean.getServiceItemName())) {
                    bean.setChecked(false);
                }
            } else {
                bean.setServiceItemName(data.getStringExtra("serviceItemName"));
                bean.setDiscription(data.getStringExtra("content"));
                // Keeps the current id when the extra is absent.
                bean.setServiceItemId(data.getIntExtra("serviceItemId", bean.getServiceItemId()));
                bean.setChecked(true);
                bean.setIsChanged(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存勾选的套餐项目
     */
    private void saveItems() {
        JSONArray items = new JSONArray();
        try {
            for (int i = 0; i < dataList.size(); i++) {
                TcItemBean bean = dataList.get(i);
                // Required items are sent even when unticked; all others only when ticked.
                if (!bean.isChecked() && bean.getIsRequired() != 1) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                obj.put("serviceItemId", bean.getServiceItemId());
                obj.put("serviceItemName", bean.getServiceItemName());
                obj.put("includeTime", Tools.formateNullData(bean.getIncludeTime()));
                obj.put("description", Tools.formateNullData(bean.getDiscription()));
                obj.put("isRequired", bean.getIsRequired());
                // Sent items are numbered 1, 2, 3… in list order, skipping unsent rows. With rows
                // 0 and 2 ticked and row 1 not, they get 1 and 2, and row 2's price still comes
                // from priceList.get(2).
                obj.put("sequence", items.length() + 1);
                // A price is sent only for rows whose setting screen returned one.
                if (priceList.get(i) != null) {
                    obj.put("price", priceList.get(i));
                }
                items.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With nothing ticked or required, no request is made.
        if (items.length() == 0) {
            ToastUtil.showShortToast(context, "请选择套餐内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        // The whole item list goes as one JSON string parameter.
        params.put("items", items.toString());
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        // getCallingActivity is set only when this screen was launched with
                        // startActivityForResult, which is what separates the two branches.
                        if (getCallingActivity() != null) { // 从套餐详情进入，返回后刷新
                            setResult(RESULT_CODE_EDIT, new Intent());
                        } else { // 新建套餐：继续设置对象、区域、周期和价格
                            Intent intent = new Intent(context, AddTCActivity_Detail.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("doctorServiceSetId", doctorServiceSetId);
                            startActivity(intent);
                        }
                        // Finishes in both branches, so the new-package path leaves this screen
                        // off the back stack.
                        finish();
                    } else {
                        // Other codes show the server's message and keep the screen open for
                        // another try.
                        Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Shown after the base handler's own failure handling.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/set/item/edit.do", params, httpResponseHandler);
    }
}
