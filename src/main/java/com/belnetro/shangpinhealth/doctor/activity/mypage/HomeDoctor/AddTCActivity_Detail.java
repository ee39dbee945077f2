/*
 * Screen for adding or editing one doctor service package. onCreate reads doctorServiceSetId and
 * type from the intent, then starts two POST requests: getTcList gathers the items of the
 * predefined set named "自定义" into def_data, and getTcDetail fills the form and two item lists.
 * Taps go through onClick to picker screens whose answers return in onActivityResult, to the
 * content editor, to the delete dialog, or to commit_sava, which validates the form before
 * saveData posts it. type is 0 when adding and 1 when editing. It decides which rows and title
 * show, what status is sent, and which screens close after a delete.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.belnetro.shangpinhealth.doctor.adapter.AddTc_DetailAdapter;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 添加套餐的第一步或者编辑套餐
 */
public class AddTCActivity_Detail extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_visible)
    LinearLayout llVisible;
    @Bind(R.id.tv_tcObject)
    TextView tvTcObject;
    @Bind(R.id.rl_tcObject)
    RelativeLayout rlTcObject;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.tv_tcContent)
    TextView tvTcContent;
    @Bind(R.id.rl_tcContent)
    RelativeLayout rlTcContent;
    @Bind(R.id.et_serviceArea)
    EditText etServiceArea;
    @Bind(R.id.tv_tcCycle)
    TextView tvTcCycle;
    @Bind(R.id.rl_tcCycle)
    RelativeLayout rlTcCycle;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.img_tcContent)
    ImageView img_tcContent;
    @Bind(R.id.cbx_tcStatu)
    CheckBox cbx_tcStatu;
    @Bind(R.id.rl_tcStatu)
    RelativeLayout rlTcStatu;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_tcCycle)
    EditText etTcCycle;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.listView)
    ListViewForScrollView listView;
    @Bind(R.id.tv_tcName)
    TextView tvTcName;
    @Bind(R.id.rl_tcName)
    RelativeLayout rlTcName;
    @Bind(R.id.et_orgPrice)
    EditText etOrgPrice;
    @Bind(R.id.et_tcTitle)
    EditText etTcTitle;
    @Bind(R.id.rl_inputTcName)
    RelativeLayout rlInputTcName;
    @Bind(R.id.ll_layout_bottom)
    LinearLayout ll_bottom;
    
    /**
     * Set from the detail response, where any value other than 1 or 2 is forced to 0. saveData
     * reads it to choose between the predefined form (isDefine 0 plus serviceSetId) and the custom
     * form (isDefine 1).
     */
    private int serviceSetId;
    private Context context;
    private String dictItem;
    private int type; // 0 : 只有添加的状态下。1；编辑跟进按钮才会出现。
    private String dictItemValue;
    private String cycle_dictItemValue;
    private int doctorServiceSetId;

    /**
     * Both the object picker and the cycle picker are started with REQUEST_CODE. onActivityResult
     * therefore tells their answers apart by resultCode, not by request code.
     */
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_CODE_EDIT = 200;

    private AddTc_DetailAdapter lv_adapter;
    private String title = "添加套餐服务";

    private List<TcItemBean> def_data = new ArrayList<>(); //预定义列表中自定义套餐的条目，用于在编辑的时候传到下一个页面。
    private List<TcItemBean> data = new ArrayList<>(); //列表中显示的套餐条目.用户在下一页修改之后返回更新
    private List<TcItemBean> intent_data = new ArrayList<>(); //编辑时候该套餐定制的内容。
    private boolean isDefault = true;

    /**
     * True while the list shows every item, false while it is cut to the first three. Only the
     * rl_more branch of onClick flips it.
     */
    private boolean isExpand = false; 
    /**
     * Blocks a second delete dialog from rapid taps on the title button. It is cleared 500 ms
     * after a dialog is shown.
     */
    private boolean isDialog = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tc);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        // A missing extra gives 0 for both values, which means add mode and an id of 0 sent to the
        // server.
        doctorServiceSetId = intent.getIntExtra("doctorServiceSetId", 0);
        type = intent.getIntExtra("type", 0);
        initViews();
        // The two requests run asynchronously and may finish in either order. This is safe here
        // because they write to different lists: def_data for getTcList, and data and intent_data
        // for getTcDetail.
        getTcList();
        // The first load passes true for both flags: it fills every form field, and the list shows
        // at most three items.
        getTcDetail(true, true);
        // In add mode the llVisible block and the content row are hidden, so the content editor
        // cannot be opened from this screen.
        if (type == 0) {
            llVisible.setVisibility(View.GONE);
            rlTcContent.setVisibility(View.GONE);
        } else {
            llVisible.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        // In edit mode a delete icon is added to the title bar. Its click reaches onClick through
        // setRightClickListener(this) and is handled by the R.id.title_right_layout branch.
        if (type == 1) { //编辑的时候才显示删除按钮
            setRightImage(R.drawable.icon_del_write);
            setRightClickListener(this);
            title = "编辑套餐服务";
        }
        setTitleText(title);
    }

    private void initViews() {
        btnSave.setText("保存");
        gridView.setVisibility(View.GONE);
        // The adapter is built on the data list, which getTcDetail refills in place before calling
        // notifyDataSetChanged.
        lv_adapter = new AddTc_DetailAdapter(data, context);
        listView.setAdapter(lv_adapter);
        lv_adapter.notifyDataSetChanged();
        btnSave.setOnClickListener(this);
        rlMore.setOnClickListener(this);
        rlTcStatu.setOnClickListener(this);
        rlTcObject.setOnClickListener(this);
        rlTcContent.setOnClickListener(this);
        rlTcCycle.setOnClickListener(this);
        tvTcObject.setFocusable(true);//控制输入框默认不能聚焦
        tvTcObject.setFocusableInTouchMode(true);
        tvTcObject.requestFocus();
    }

    /**
     * 描述：获取套餐列表
     *
     */
    private void getTcList() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject resObj = new JSONObject(jsonStr);
                    String code = resObj.optString("code");
                    if ("10000".equals(code)) {
                        JSONObject jobj = new JSONObject(resObj.toString());
                        JSONArray res_array = jobj.optJSONArray("result");
                        if (res_array != null) {
                            for (int i = 0; i < res_array.length(); i++) {
                                JSONObject obj = res_array.optJSONObject(i);
                                String serviceSetName =  obj.optString("serviceSetName");
                                // Only the set whose serviceSetName is "自定义" is read. Its items
                                // are appended to def_data, which goes unchanged to the content
                                // editor as list_def.
                                switch (serviceSetName){
                                    case "自定义": //自定义配置需要额外的处理一下
                                        JSONArray items_def = obj.optJSONArray("items");
                                        for (int j = 0; j < items_def.length(); j++) {
                                            TcItemBean bean_def = new TcItemBean(items_def.optJSONObject(j));
                                            def_data.add(bean_def);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMsg, String jsonStr) {
                super.onFailure(statusCode, errorCode, errorMsg, jsonStr);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/predefined.do", params, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                commit_sava();
                break;
            case R.id.rl_tcStatu:
                // The whole status row acts as a toggle by flipping the checkbox through
                // Tools.changeCheckbox.
                Tools.changeCheckbox(cbx_tcStatu);
                break;
            case R.id.rl_tcObject: //套餐对象
                Intent intent_obj = new Intent(context, SelectObjectActivity.class);
                intent_obj.putExtra("activity", 1);
                startActivityForResult(intent_obj, REQUEST_CODE);
                break;
            case R.id.rl_more://展开更多
                // Add mode and edit mode behave the same way. Expanding refetches the details with
                // isLoad3Item false to show all items, and collapsing refetches with true to show
                // three. isChangeAllData is false in both cases, so text the user typed into the
                // form is not overwritten.
                if (isExpand && 0 == type) { //如果是添加的状态、
                    tvMore.setText("展开全部");
                    imgMore.setBackgroundResource(R.drawable.icon_open_cir);
                    isExpand = false;
                    getTcDetail(true, false);
                }else if (!isExpand && 0 == type) {
                    tvMore.setText("收起");
                    imgMore.setBackgroundResource(R.drawable.icon_shut_cir);
                    isExpand = true;
                    getTcDetail(false, false);
                }else if (1 == type &&isExpand){
                    tvMore.setText("展开全部");
                    imgMore.setBackgroundResource(R.drawable.icon_open_cir);
                    isExpand = false;
                    getTcDetail(true, false);
                }else if (1 == type &&!isExpand){
                    tvMore.setText("收起");
                    imgMore.setBackgroundResource(R.drawable.icon_shut_cir);
                    isExpand = true;
                    getTcDetail(false, false);
                }
                break;
            // The editor receives copies of intent_data (every item of this package, never cut to
            // three) and def_data, together with the package id and type. Its resultCode 200 makes
            // onActivityResult reload the list.
            case R.id.rl_tcContent://点击进行套餐内容的编辑
                Intent intent;
                intent = new Intent(context,EditContentActivity_New.class);
                ArrayList<TcItemBean> list = new ArrayList<>();
                ArrayList<TcItemBean> list_def = new ArrayList<>();
                list.addAll(intent_data);//将需要在下一个页面展示的数据传递过去
                list_def.addAll(def_data);//将默认的值传递过去
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list_def", list_def);
                bundle.putParcelableArrayList("list", list);
                bundle.putInt("doctorServiceSetId",doctorServiceSetId);
                bundle.putInt("type",type);
                intent.putExtra("bundle",bundle);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.rl_tcCycle://套餐周期
                intent = new Intent(context,SelectCycleActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.title_right_layout://删除套餐服务
                // Taps within 500 ms of showing a dialog are ignored. After that, the flag resets
                // whether or not the dialog is still open.
                if (!isDialog) {
                    isDialog = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("温馨提示").setMessage("您确认要删除该套餐吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button starts the delete request. The
                                    // negative button has a null listener and only dismisses the
                                    // dialog.
                                    deleteService();
                                }
                            });
                    builder.create().show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isDialog = false;
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * 描述：保存完成之后回到套餐界面
     *
     */
    private void saveData() {

        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);
        params.put("serviceType", tvTcObject.getText().toString()); //服务对象
        params.put("serviceArea", etServiceArea.getText().toString());//服务区域
        params.put("period", etTcCycle.getText().toString()); //套餐周期
        params.put("unit", tvTcCycle.getText().toString()); //套餐单位
        params.put("price", etPrice.getText().toString());//套餐的价格
        params.put("originalPrice", etOrgPrice.getText().toString());//套餐的原价
        int serviceId = serviceSetId;
        // Example: if the detail response gave serviceSetId 2, this sends isDefine 0 and
        // serviceSetId 2. If it gave 5, getTcDetail already forced it to 0, so isDefine 1 is sent
        // with no serviceSetId.
        if (serviceId == 1 || serviceId == 2) {//默认为医院的时候只需要这个，
            params.put("isDefine", 0);
            params.put("serviceSetId", serviceId);//套餐信息的id，自定义的时候不需要，医院预定义的时候需要
        } else { //默认为自定义
            params.put("isDefine", 1);
        }
        // In add mode status is always 1, and the checkbox is not read. In edit mode the checkbox
        // state gives 1 or 0.
        if (type == 0) { //添加默认为开启状态
            params.put("status", 1);
        } else {
            if (cbx_tcStatu.isChecked()) {
                params.put("status", 1);
            } else {
                params.put("status", 0);
            }
        }
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject resObj = new JSONObject(jsonStr);
                    String code = resObj.optString("code");
                    // When the code is "10000" the screen closes. For any other code the server's
                    // message is shown and the form stays open for another attempt.
                    if ("10000".equals(code)) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, resObj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMsg, String jsonStr) {
                super.onFailure(statusCode, errorCode, errorMsg, jsonStr);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/edit.do", params, handler);
    }

    /**
     * 描述：删除套餐
     *
     */
    private void deleteService(){
        RequestParams paramas= new RequestParams();//请求的参数设置
        paramas.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        paramas.put("doctorServiceSetId",doctorServiceSetId);

        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this,false,httpManager){
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.optString("code");
                    if ("10000".equals(code)){
                        // Edit mode also finishes the screen held in HomeDoctorActivity.instance,
                        // so two screens close. Add mode closes only this one.
                        if (type == 1) { //只有编辑套餐进行删除的时候前面的页面才关闭
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            HomeDoctorActivity.instance.finish();
                        }
                        finish();
                    }else {
                        ToastUtil.showShortToast(context,jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMsg, String jsonStr) {
                super.onFailure(statusCode, errorCode, errorMsg, jsonStr);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/delete.do",paramas,handler);
    }

    /**
     * 描述：请求套餐详情
     *
     */
    private void getTcDetail(final boolean isLoad3Item, final boolean isChangeAllData) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorServiceSetId", doctorServiceSetId);

        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Both lists are emptied at the start of each successful HTTP response, so every
                // call replaces the items instead of appending to them.
                data.clear();
                intent_data.clear();
                try {
                    JSONObject resObj = new JSONObject(jsonStr);
                    if ("10000".equals(resObj.optString("code"))) {
                        JSONObject jobj = new JSONObject(resObj.toString());
                        JSONObject result = jobj.optJSONObject("result");
                        if (isChangeAllData) {
                            tvTcObject.setText(Tools.formateNullData(result.optString("serviceType")));
                            etServiceArea.setText(Tools.formateNullData(result.optString("serviceArea")));
                            etPrice.setText(Tools.formateNullData(result.optString("price")));
                            //返回的serviceSetName可能为null或空
                            String title_name = result.optString("serviceSetName");
                            // optString returns "" for a missing key, and a JSON null comes back
                            // as the text "null". Both cases, and a null value, show the name
                            // "自定义".
                            if (title_name == null || title_name.equals("") || title_name.equals("null")) {
                                tvTcName.setText("自定义");
                            } else {
                                tvTcName.setText(result.optString("serviceSetName"));
                            }
                            //更新当前被修改完成的套餐详情
                            int status = result.optInt("status"); //0禁用、1启用
                            if (status == 0) {
                                cbx_tcStatu.setChecked(false);
                            } else {
                                cbx_tcStatu.setChecked(true);
                            }
                            serviceSetId = result.optInt("serviceSetId"); //1表示一年，2表示周、0表示自定义
                            //当前套餐为1或者2的话，是无法进行修改的
                            if (serviceSetId == 1 || serviceSetId == 2) {
                                if (serviceSetId == 1) {
                                    tvTcCycle.setText("年");
                                    etTcCycle.setText("1");
                                } else {
                                    tvTcCycle.setText("天");
                                    etTcCycle.setText("7");
                                }
                                rlTcCycle.setEnabled(false);
                                etTcCycle.setEnabled(false);
                                etTcCycle.setBackgroundResource(0);
                            } else {
                                serviceSetId = 0; //将该值进行强制规定为0
                                // optInt yields 0 when period is missing, so the field then shows
                                // "0".
                                etTcCycle.setText(Tools.formateNullData("" + result.optInt("period")));
                                tvTcCycle.setText(Tools.formateNullData(result.optString("unit")));
                            }
                        }
                        JSONArray res_items_array = result.optJSONArray("items");//套餐详情列表
                        if (res_items_array != null) {
                            // intent_data always receives every item, whatever isLoad3Item is,
                            // because the content editor needs the full package.
                            for (int i = 0; i < res_items_array.length(); i++) { //全部数据传递到另外一个类中
                                JSONObject obj = res_items_array.optJSONObject(i);
                                TcItemBean bean = new TcItemBean();
                                bean.parserObj(obj);
                                intent_data.add(bean);
                            }
                            // Example: with 5 items and isLoad3Item true, data gets items 0 to 2.
                            // With false it gets all 5. With 2 items both are shown either way.
                            // Each loop parses new beans, so data and intent_data never share
                            // instances.
                            if (res_items_array.length() >= 4) { //当数组长度大于等于4的时候可只显示前三条
                                if (isLoad3Item) { //只显示3条数据的情况
                                    for (int i = 0; i < 3; i++) { //先显示前三个，点击展开全部时展开全部。
                                        JSONObject obj = res_items_array.optJSONObject(i);
                                        TcItemBean bean = new TcItemBean();
                                        bean.parserObj(obj);
                                        data.add(bean);
                                    }
                                } else {// 展开所有信息
                                    for (int i = 0; i < res_items_array.length(); i++) { 
                                        JSONObject obj = res_items_array.optJSONObject(i);
                                        TcItemBean bean = new TcItemBean();
                                        bean.parserObj(obj);
                                        data.add(bean);
                                    }
                                }
                                
                            } else { //当数组长度不足4位的时候全部显示
                                for (int i = 0; i < res_items_array.length(); i++) { //直接将结果返回即可
                                    JSONObject obj = res_items_array.optJSONObject(i);
                                    TcItemBean bean = new TcItemBean();
                                    bean.parserObj(obj);
                                    data.add(bean);
                                }
                            }
                            // The adapter is notified only when the response has an items array.
                            // Without one, the lists are cleared but the adapter is not told.
                            lv_adapter.notifyDataSetChanged();
                        }
                    } 
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMsg, String jsonStr) {
                super.onFailure(statusCode, errorCode, errorMsg, jsonStr);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/set/get.do", params, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, such as a picker closed with back, changes nothing. The branches
        // use the picker's resultCode and ignore requestCode.
        if (data != null) {
            if (resultCode == 600) { //选择套餐对象
                tvTcObject.setText(data.getStringExtra("dictItem"));
                dictItemValue = data.getStringExtra("dictItemValue");
            }else if (resultCode == 900){ //选择套餐周期
                tvTcCycle.setText(data.getStringExtra("dictItem"));
                cycle_dictItemValue = data.getStringExtra("dictItemValue");
            }else if (resultCode == 200){ //编辑套餐服务后返回此页面，重新进行网络请求
                // After the content editor returns, the list is refetched collapsed to three
                // items, and the form fields are kept.
                getTcDetail(true, false);
            }
        }
    }

    /**
     * 描述：保存所有信息之前的判断。
     *
     */
    private void commit_sava() {
        if (TextUtil.isEmpty(tvTcObject.getText().toString())) {
            Toast.makeText(context, "请设置套餐服务对象", Toast.LENGTH_SHORT).show();
        } else if (TextUtil.isEmpty(etServiceArea.getText().toString())) {
            Toast.makeText(context, "请设置服务区域", Toast.LENGTH_SHORT).show();
        } else if (TextUtil.isEmpty(etTcCycle.getText().toString())||TextUtil.isEmpty(tvTcCycle.getText().toString())) {
            Toast.makeText(context, "请设置套餐周期", Toast.LENGTH_SHORT).show();
        } else if (TextUtil.isEmpty(etPrice.getText().toString())||TextUtil.isEmpty(etOrgPrice.getText().toString())) {
            Toast.makeText(context, "请设置套餐价格或折前价格",Toast.LENGTH_SHORT).show();
        } else {
            saveData(); //保存套餐服务
        }
    }
}
