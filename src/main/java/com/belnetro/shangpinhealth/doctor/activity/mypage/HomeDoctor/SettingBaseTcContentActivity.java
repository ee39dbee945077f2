/*
 * Lets the user choose how many times or minutes a package item includes, works out its price and
 * returns the choice to EditContentActivity_New. initView reads the item's title, type,
 * serviceItemId, unitPrice, position and current includeTime from the intent. onCreate then calls
 * getDict(type), which fills a grid with the preset values plus a final "自定义" entry and preselects
 * the incoming value. Tapping a grid cell or editing the custom count sets etPrice to unitPrice
 * times the count. Both the hardware back key and the title's left button run the same check and
 * then call savaData, which sets the result and finishes.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.TcTime_GridViewAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐内容
 */
public class SettingBaseTcContentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.rl_count)
    RelativeLayout rlCount;
    @Bind(R.id.et_count)
    EditText etCount;
    @Bind(R.id.tv_include_time)
    TextView tvIncludeTime;
    @Bind(R.id.tv_tcTitle)
    TextView tvTcTitle;
    @Bind(R.id.gridView)
    GridView gridView;
    private List<IdentityBean> dataList;
    @Bind(R.id.et_price)
    EditText etPrice;
    private Context context;
    private TcTime_GridViewAdapter adapter;
    /**
     * Price of one unit, 1 when the caller sends none. Every price shown is this value times the
     * count.
     */
    private Double unitPrice;
    /**
     * dictItem holds the selected grid label, or the incoming includeTime until the user taps.
     * unit is the suffix that initView picks from type.
     */
    private String dictItem, unit;
    private String title = "套餐内容设置";
    /**
     * Dictionary type sent to the server, 35 when absent. Type 35 counts in 次 and every other
     * value counts in 分钟.
     */
    private int type;
    private int serviceItemId;
    /**
     * Index sent by the caller, -1 when absent, and returned unchanged by savaData.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_base_tc_content);
        context = this;
        ButterKnife.bind(this);
        // initView has to run before getDict because it sets type, unit, unitPrice and dictItem,
        // which the response handler reads.
        initView();
        gridView.setOnItemClickListener(this);
        getDict(type);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean should = false;
        // Only the first back press is handled here. Repeats go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With no selection yet, saving goes ahead at once and savaData decides what to
            // report.
            if (TextUtil.isEmpty(dictItem)){
                savaData();
            }else{
                // With the custom entry selected, an empty count box blocks leaving and shows a
                // prompt for a count (type 35) or for minutes. The screen stays open.
                if (dictItem.contains("自定义")){
                    if (TextUtil.isEmpty(etCount.getText().toString())){
                        if (type==35){
                            ToastUtil.showShortToast(context, "请输入次数");
                        }else{
                            ToastUtil.showShortToast(context, "请输入分钟");
                        }

                    }else{
                        savaData();
                    }

                }else{
                    savaData();
                }
            }

            // Back is always consumed here, so the screen closes only through savaData's finish
            // call.
            should = true;
        } else {
            should = super.onKeyDown(keyCode, event);
        }
        return should;
    }
    private void initView() {
        // Giving the title focus first keeps focus off the count and price fields when the screen
        // opens.
        tvTcTitle.setFocusable(true);
        tvTcTitle.setFocusableInTouchMode(true);
        tvTcTitle.requestFocus();
        Tools.setPricePoint(etPrice);
        Intent intent = getIntent();
        tvTcTitle.setText(intent.getStringExtra("title"));
        type = intent.getIntExtra("type", 35);
        serviceItemId = intent.getIntExtra("serviceItemId", 0);
        // Without these extras unitPrice is 1 and position is -1, so a price shown without a
        // caller value equals the count.
        unitPrice = intent.getDoubleExtra("unitPrice", 1);
        position = intent.getIntExtra("position", -1);
        dictItem = intent.getStringExtra("includeTime");
        // An includeTime of "0" is shown and matched as the unlimited entry "不限量".
        if ("0".equals(dictItem)) {
            dictItem = "不限量";
        }
        Log.e("ces", position + "position");
        // Type 35 uses 次 and changes the label to 选择次数. Types 36, 37 and any other value use 分钟.
        switch (type) {
            case 35:
                unit = "次";
                tvIncludeTime.setText("选择次数");
                break;
            case 36:
                unit = "分钟";
                break;
            case 37:
                unit = "分钟";
                break;
            default:
                unit = "分钟";
                break;
        }
        // The price box cannot be typed into, so its text is set only by the code here.
        etPrice.setFocusable(false);
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the count shows 0.0. Otherwise the price is unitPrice times the count,
                // for example unitPrice 20 and count 7 give "140.0".
                if (s.toString().equals("")) {
                    etPrice.setText("0.0");
                } else {
                    etPrice.setText(unitPrice * Double.parseDouble(s.toString())+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getDict(int type) {

        RequestParams params = new RequestParams();
        // The item's type is the only request parameter.
        params.put("type", type);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject object1 = new JSONObject(jsonStr);
                    String code = object1.optString("code");
                    // Any other code, or a reply with no result array, leaves the grid with no
                    // adapter set.
                    if ("10000".equals(code)) {
                        JSONObject object = new JSONObject(object1.toString());
                        JSONArray array = object.optJSONArray("result");
                        if (array != null) {
                            dataList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.optJSONObject(i);
                                if (jsonObject != null) {
                                    IdentityBean b = new IdentityBean();
                                    // The label is set with the unit appended, but parseJson then
                                    // puts back the plain dictItem, so the grid shows "5", not "5次".
                                    b.setDictItem(jsonObject.optString("dictItem") + unit);
                                    b.parseJson(jsonObject);
                                    dataList.add(b);
                                    Log.e("ces", jsonObject.optString("dictItem"));
                                }else{
                                    // An entry that is not an object is skipped and hides the
                                    // grid.
                                    gridView.setVisibility(View.GONE);
                                }
                            }
                            // When presets exist, "自定义" is always added last. The no-match branch
                            // below depends on it being in that position.
                            if (dataList.size() != 0) {
                                IdentityBean b = new IdentityBean();
                                b.setDictItem("自定义");
                                dataList.add(b);
                                adapter = new TcTime_GridViewAdapter(dataList, context);
                                gridView.setAdapter(adapter);
                            } else {
                                gridView.setVisibility(View.GONE);
                            }

                            // Preselects the first grid item whose label equals the incoming
                            // value, scanning in order.
                            if (dictItem != null && !dictItem.equals("")) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    IdentityBean b = dataList.get(i);
                                    if (b.getDictItem().equals(dictItem)) {
                                        adapter.setSeclection(i);
                                        // A matched preset other than unlimited fills in the
                                        // price, for example unitPrice 20 and includeTime "5" give
                                        // "100.0".
                                        if (!dictItem.contains("不限量")) {
                                            etPrice.setText(unitPrice * Integer.valueOf(dictItem) + "");
                                        }

                                        break;
                                    }else{
                                        // no matching preset: the last item is the custom entry
                                        if (i+1>=dataList.size()){
                                            // For example, includeTime "7" with presets 1, 5 and
                                            // 10 selects index 3 and puts 7 in the count box,
                                            // which also fires the watcher. The price then shows
                                            // 140.0 at unitPrice 20, and dictItem becomes "自定义" so
                                            // that saving reads the count box.
                                            adapter.setSeclection(i);
                                            etCount.setText(dictItem);
                                            etPrice.setText(unitPrice * Integer.valueOf(dictItem) + "");
                                            dictItem = b.getDictItem();
                                            rlCount.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // Without presets no adapter was created, which is why the null
                                // check is needed.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the grid stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorCode, String message, String json) {
                super.onFailure(statusCode, errorCode, message, json);
                // On failure the grid is hidden and Global.showNetWorrry is called.
                gridView.setVisibility(View.GONE);
                Global.showNetWorrry(context);
            }

        };
        manager.post("http://203.0.113.10/shangpin/common/dict/list.do", params, httpResponseHandler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        // The title's left button runs the same check as the back key before saving.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtil.isEmpty(dictItem)){
                    savaData();
                }else{
                    if (dictItem.contains("自定义")){
                        if (TextUtil.isEmpty(etCount.getText().toString())){
                            if (type==35){
                                ToastUtil.showShortToast(context, "请输入次数");
                            }else{
                                ToastUtil.showShortToast(context, "请输入分钟");
                            }

                        }else{
                            savaData();
                        }

                    }else{
                        savaData();
                    }
                }

            }
        });

    }

    private void savaData() {
        // This intent only carries data back through setResult. Its target class is never started.
        Intent intent = new Intent(context, EditContentActivity_New.class);
        // There are three cases. A price with a selection sends full details, a selection without
        // a price sends price "0", and a null dictItem sends "请设置" as both price and dictItem.
        if (!TextUtil.isEmpty(etPrice.getText().toString()) && dictItem != null) {
            intent.putExtra("price", etPrice.getText().toString());
            // For the custom entry the label is rebuilt from the count box, for example count 7
            // with type 35 gives dictItem "7次" and includeTime "7".
            if (dictItem.contains("自定义")) {
                intent.putExtra("dictItem", etCount.getText().toString() + unit);
                intent.putExtra("includeTime", etCount.getText().toString());
            } else {
                intent.putExtra("dictItem", dictItem);
                // includeTime is the label with the unit text removed, so "5次" becomes "5". A
                // label without the unit passes through unchanged.
                intent.putExtra("includeTime", dictItem.replace(unit, ""));
            }
            intent.putExtra("unitPrice", unitPrice);
            intent.putExtra("serviceItemId", serviceItemId);
            intent.putExtra("serviceItemName", tvTcTitle.getText().toString());
        } else if (TextUtil.isEmpty(etPrice.getText().toString()) && dictItem != null) {
            // Reached, for example, after picking "不限量", whose tap clears the price box. It sends
            // price "0" and includeTime "不限量".
            intent.putExtra("price", 0 + "");
            intent.putExtra("dictItem", dictItem);
            intent.putExtra("unitPrice", unitPrice);
            intent.putExtra("serviceItemId", serviceItemId);
            intent.putExtra("includeTime", dictItem.replace(unit, ""));
            intent.putExtra("serviceItemName", tvTcTitle.getText().toString());
        } else {
            intent.putExtra("price", "请设置");
            intent.putExtra("dictItem", "请设置");
        }
        // position is added in every case, including the one where nothing was selected.
        intent.putExtra("position", position);
        // The result code is EditContentActivity_New's isFrom_SettingBaseTcContentActivity
        // constant.
        setResult(EditContentActivity_New.isFrom_SettingBaseTcContentActivity, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped cell and redraws the grid, then keeps its label in dictItem for
        // savaData.
        adapter.setSeclection(position);
        adapter.notifyDataSetChanged();
        IdentityBean b = dataList.get(position);
        dictItem = b.getDictItem();
        // The custom entry shows the count row and leaves the price unchanged until the count is
        // edited.
        if (dictItem.contains("自定义")) {
            rlCount.setVisibility(View.VISIBLE);
        } else {
            rlCount.setVisibility(View.GONE);
            // Unlimited clears the price and shows the hint 请输入. Saving with the price box empty
            // then sends price "0".
            if (dictItem.contains("不限量")) {
                etPrice.setText("");
                etPrice.setHint("请输入");
            } else {
                // For other presets the unit text is removed and the rest is multiplied, for
                // example label "10" at unitPrice 20 gives "200.0".
                String k = dictItem.replace(unit, "");
                etPrice.setText(unitPrice * Double.parseDouble(k) + "");
            }
        }
    }

}
