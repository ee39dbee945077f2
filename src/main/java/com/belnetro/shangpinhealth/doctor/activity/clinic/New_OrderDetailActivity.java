/*
 * Shows one clinic order's details to a doctor and lets the doctor confirm, start or finish the
 * order. onCreate binds the views, reads an order number and a type from the intent to choose the
 * first visible buttons, and wires the clicks. onResume fetches the order detail every time the
 * screen returns. That fetch fills the text fields and the photo grid, and keeps orderId, userId
 * and actualName for later requests. Button clicks call handlerOrder with action 1, 2 or 3.
 * handlerOrder posts the action and, when the response code is "10000", updates the status text
 * and buttons locally. Action 2 also opens a chat with the patient.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.ECDeviceKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets one onClick method serve the three buttons and the user row.
 */
public class New_OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate before any request runs. It is used for the token lookup, the dialogs and
     * the intents.
     */
    private Context context;
    @Bind(R.id.tv_orderNumber)
    TextView tvOrderNumber;
    @Bind(R.id.tv_itemName)
    TextView tvItemName;
    @Bind(R.id.tv_originalCharge)
    TextView tvOriginalCharge;
    @Bind(R.id.tv_startDatetime)
    TextView tvStartDatetime;
    @Bind(R.id.tv_payStatus)
    TextView tvPayStatus;
    @Bind(R.id.tv_orderStatus)
    TextView tvOrderStatus;

    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.img_userPhoto)
    CircleImage imgUserPhoto;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.et_hospitalName)
    TextView tvActualName;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_desc)
    LinearLayout llDesc;
    @Bind(R.id.gridView_newOrder)
    GridView gridViewNewOrder;
    @Bind(R.id.btn_new_sureOder)
    Button btnNewSureOder;
    @Bind(R.id.btn_new_start)
    Button btnNewStart;
    @Bind(R.id.btn_new_finish)
    Button btnNewFinish;
    private String title = "问诊中心订单";
    /**
     * Both stay 0 (the int default) until a detail load succeeds, because they are filled only
     * from its result.
     */
    private int orderId;
    private int userId;
    private String actualName;
    /**
     * Set from the serviceStatus in a successful action response.
     */
    private int serviceStatus;
    /**
     * Read from the intent. It keys the detail request and is passed to the chat screen on start.
     */
    private String orderNo;

    /**
     * Photo URLs from the latest detail load. The list is cleared before refilling, so repeated
     * loads on resume do not duplicate entries.
     */
    private List<String> PhotoDataList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_detail);
        // Must follow setContentView so the views exist, and must precede every use of the bound
        // fields below.
        ButterKnife.bind(this);
        context = this;
        orderNo = getIntent().getStringExtra("orderNo");
        // type defaults to -1 when the extra is missing. 1 shows only Start, 2 shows only Confirm,
        // and any other value leaves the layout's own visibility.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            btnNewSureOder.setVisibility(View.GONE);
            btnNewStart.setVisibility(View.VISIBLE);
            btnNewFinish.setVisibility(View.GONE);
        } else if (type == 2) {
            btnNewSureOder.setVisibility(View.VISIBLE);
            btnNewStart.setVisibility(View.GONE);
            btnNewFinish.setVisibility(View.GONE);
        }
        // Runs after binding, because the button fields are null before it.
        setAllListener();
    }

    private void setAllListener() {
        btnNewSureOder.setOnClickListener(this);
        btnNewStart.setOnClickListener(this);
        btnNewFinish.setOnClickListener(this);
        rlUser.setOnClickListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Reloading here rather than in onCreate refreshes the status and buttons whenever the user
     * comes back to this screen.
     */
    protected void onResume() {
        super.onResume();
        getOrderDetail(orderNo);
    }

    /**
     * Posts the stored token and the order number. The anonymous handler fills the views when the
     * response arrives.
     */
    private void getOrderDetail(String orderNo) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("orderNo", orderNo);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // Only code "10000" with a non-null result updates the screen. Any other code,
                    // or a missing result, leaves the views unchanged without a message.
                    if ("10000".equals(response.optString("code"))) {
                        JSONObject result = response.optJSONObject("result");
                        if (result != null) {
                            // optInt returns 0 for a missing key. A response without orderId
                            // therefore keeps the Start click inert.
                            orderId = result.optInt("orderId");
                            userId = result.optInt("userId");
                            tvOrderNumber.setText(result.optString("orderNumber"));
                            tvItemName.setText(result.optString("itemName"));
                            // The charge is read as a double, turned into a string, passed through
                            // Tools.formateRate and prefixed with the yuan sign.
                            tvOriginalCharge.setText("￥" + Tools.formateRate(String.valueOf(result.optDouble("originalCharge"))));
                            tvStartDatetime.setText(result.optString("startDatetime"));
                            tvPayStatus.setText(Global.getPayStatus(result.optInt("payStatus")));
                            tvOrderStatus.setText(Global.getOrderName(result.optInt("orderStatus"),
                                    result.optInt("serviceStatus")));
                            ImageLoader.getInstance().displayImage(result.optString("userPhoto"),
                                    imgUserPhoto, ShangPinApplication.getInstance().options);
                            tvGender.setText(Global.getGender(result.optString("gender")));
                            // Age is set only when Tools.isNullData reports the field as present.
                            // Otherwise tvAge keeps its earlier text.
                            if (!Tools.isNullData(result.optString("age"))) {
                                tvAge.setText(Global.getAge(Integer.valueOf(result.optString("age"))));
                            }
                            tvContent.setText(result.optString("content"));
                            actualName = result.optString("actualName");
                            tvActualName.setText(actualName);

                            // The grid is rebuilt only for a non-empty list. A missing or empty
                            // photoList leaves both PhotoDataList and the grid as they were.
                            JSONArray array = result.optJSONArray("photoList");
                            if (array != null) {
                                if (array.length() > 0) {
                                    PhotoDataList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        String url = array.optString(i);
                                        PhotoDataList.add(url);
                                    }
                                    BitmapUtils.setGv(gridViewNewOrder, PhotoDataList, context);
                                }
                            }
                            // This local string shadows the int field of the same name, so the
                            // checks below compare against string literals.
                            String serviceStatus = result.optString("serviceStatus");
                            // Buttons are reassigned only when payStatus is 1. Otherwise they keep
                            // the state set from the intent type or an earlier load. Service 2
                            // with order 1 hides all, service 1 with order 1 shows Start and
                            // Finish, and service 0 with order 0 shows Confirm.
                            if (result.optInt("payStatus") == 1) {
                                if ("2".equals(serviceStatus) && result.optInt("orderStatus") == 1) {
                                    btnNewStart.setVisibility(View.GONE);
                                    btnNewSureOder.setVisibility(View.GONE);
                                    btnNewFinish.setVisibility(View.GONE);
                                } else if ("1".equals(serviceStatus) && result.optInt("orderStatus") == 1) {
                                    btnNewStart.setVisibility(View.VISIBLE);
                                    btnNewSureOder.setVisibility(View.GONE);
                                    btnNewFinish.setVisibility(View.VISIBLE);
                                } else if ("0".equals(serviceStatus) && result.optInt("orderStatus") == 0) {
                                    btnNewSureOder.setVisibility(View.VISIBLE);
                                    btnNewFinish.setVisibility(View.GONE);
                                    btnNewStart.setVisibility(View.GONE);
                                } else {
                                    // Reached for combinations the three cases above miss. For
                                    // example, service "1" with order 0 skips them all, is not 2,
                                    // 4 or 5, and so falls to orderStatus 0, which shows Confirm.
                                    if ("2".equals(serviceStatus) || "4".equals(serviceStatus)
                                            || "5".equals(serviceStatus)) {
                                        btnNewSureOder.setVisibility(View.GONE);
                                        btnNewFinish.setVisibility(View.GONE);
                                        btnNewStart.setVisibility(View.GONE);
                                    } else {
                                        // With service "0" and order 1, this path shows only
                                        // Start.
                                        if (result.optInt("orderStatus") == 0) {
                                            btnNewSureOder.setVisibility(View.VISIBLE);
                                            btnNewStart.setVisibility(View.GONE);
                                            btnNewFinish.setVisibility(View.GONE);
                                        } else if (result.optInt("orderStatus") == 1) {
                                            btnNewSureOder.setVisibility(View.GONE);
                                            btnNewStart.setVisibility(View.VISIBLE);
                                            btnNewFinish.setVisibility(View.GONE);
                                        } else {
                                            btnNewSureOder.setVisibility(View.GONE);
                                            btnNewFinish.setVisibility(View.GONE);
                                            btnNewStart.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, so the screen keeps its previous
                    // content.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
                // Every failed request shows the shared network-error prompt, on top of the base
                // handler's own handling.
                Global.showNetWorrry(context);
            }

        };
        manager.post(ApiConstants.NEW_ORDERDETAIL, params, httpResponseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                Intent intent = new Intent(context, PatientDetail_HomeUser_Activity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("patientType", 2);
                startActivity(intent);
                // Finishing after the launch means that pressing back on the patient screen does
                // not return to this order.
                finish();
                break;
            // Unlike Start, Confirm sends the held ids without checking them. Before a detail
            // load, both ids are 0.
            case R.id.btn_new_sureOder:
                handlerOrder(1, userId, orderId);
                break;
            case R.id.btn_new_start:
                // Starting needs the order and user from the detail load.
                if (orderId != 0) {
                    handlerOrder(2, userId, orderId);
                }
                break;
            case R.id.btn_new_finish:
                // Action 3 is sent only when the user accepts the finish dialog and it calls back.
                Global.showFinishOrderDialog(context, new Global.OnHandlerOrderCallback() {
                    @Override
                    public void OnHandlerOrderCallback() {
                        handlerOrder(3, userId, orderId);
                    }
                });
                break;
        }
    }

    /**
     * The action values come from the clicks: 1 confirms, 2 starts and 3 finishes. The doctor id
     * and token are added from the stored account info.
     */
    private void handlerOrder(final int action, final int userId, int orderId) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("orderId", orderId);
        params.put("action", action);
        params.put("userId", userId);
        params.put("doctorId", AccountInfo.getDocId(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        JSONObject result = response.optJSONObject("result");
                        // Stores the returned serviceStatus in the field, replacing any earlier
                        // value.
                        serviceStatus = result.optInt("serviceStatus");
                        // The status text and buttons are set locally from the action rather than
                        // by reloading the detail. The next onResume load replaces them with the
                        // server's state.
                        switch (action) {
                            case 1:
                                tvOrderStatus.setText("已接单");
                                btnNewSureOder.setVisibility(View.GONE);
                                btnNewStart.setVisibility(View.VISIBLE);
                                btnNewFinish.setVisibility(View.GONE);
                                break;
                            case 2:
                                tvOrderStatus.setText("服务中");
                                btnNewSureOder.setVisibility(View.GONE);
                                btnNewStart.setVisibility(View.VISIBLE);
                                btnNewFinish.setVisibility(View.VISIBLE);

                                // Opens the chat keyed by "user" plus the id, so userId 42 gives
                                // "user42". actualName from the detail load serves as the name,
                                // and orderNo is passed along with it.
                                ECDeviceKit.getIMKitManager().startConversationActivity("user" + userId, actualName, orderNo);

                                break;
                            case 3:
                                tvOrderStatus.setText("已完成");
                                btnNewSureOder.setVisibility(View.GONE);
                                btnNewStart.setVisibility(View.GONE);
                                btnNewFinish.setVisibility(View.GONE);
                                break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg,
                                  String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }

        };
        // Uses the same post and handler pattern as the detail request, against the order-action
        // endpoint.
        manager.post(ApiConstants.SURE_ORDER, params, httpResponseHandler);
    }
}
