/*
 * Shows one service order and lets the doctor accept, cancel, finish or review it.
 * AndroidAnnotations injects the extras and views. onResume reloads the details through
 * getOrderDetail every time the screen comes to the front, and stores orderId and the minute
 * counts in fields that btnClick later passes to handlerOrder. handlerOrder posts an action code.
 * On success it updates the status text; on failure it shows the server message and reloads the
 * details.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UserCommentActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

@EActivity(R.layout.activity_server_order_detail)
public class ServerOrderDetailActivity extends BaseActivity {
    private Context context;
    /**
     * Taken from the latest detail response. Until that arrives it is 0, and a button action would
     * send orderId 0.
     */
    private int orderId;
    private int remainingNumber;
    private int orderedNumber;
    @Extra
    int orderTypeStatus;
    @ViewById(R.id.btn_sure)
    Button sure;
    @ViewById(R.id.btn_cancel)
    Button cancel;
    @ViewById(R.id.my_count_my_balance)
    TextView orderTime;
    @ViewById
    TextView orderStatus;
    @ViewById
    TextView orderNum;
    @ViewById
    TextView orderMoney;
    @ViewById
    TextView orderType;
    @ViewById
    TextView gender;
    @ViewById
    TextView age;
    @ViewById
    TextView name;
    @ViewById(R.id.rl_orderedNumber)
    RelativeLayout rl_orderedNumber;
    @ViewById(R.id.rl_remainingNumber)
    RelativeLayout rl_remainingNumber;
    @ViewById
    TextView appointmentTime;
    @ViewById(R.id.orderedNumber)
    TextView tv_orderedNumber;
    @ViewById(R.id.remainingNumber)
    TextView tv_remainingNumber;
    @ViewById(R.id.btnEvaluation)
    Button btnEvaluation;
    @ViewById(R.id.btnDone)
    Button finishOrder;
    @ViewById
    CircleImage userHeadPic;
    @ViewById
    TextView mobile;
    @ViewById
    TextView illDes;
    @ViewById
    TextView orderGiveStatus;

    @Extra
    int userId;

    /**
     * Shown in the order type field, and compared in btnClick, where only "预约挂号订单" lets the
     * confirm button act.
     */
    @Extra
    public String orderTypeName;

    @Extra
    public String serviceOrderNo;

    /**
     * This is the intent extra, not the serviceStatus in the detail response. Only the string "1"
     * allows finishing the order.
     */
    @Extra
    public String serviceStatus;

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("订单详情");
        orderType.setText(orderTypeName);
    }

    @AfterViews
    public void init() {
        context = this;

    }

    /**
     * Loading here rather than in init refreshes the order whenever the user returns, for example
     * from UserCommentActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail(serviceOrderNo);
    }

    @Click(R.id.rl_userInfo)
    void intentUserPage() {
    }

    @Click({R.id.btn_sure, R.id.btn_cancel, R.id.btnEvaluation, R.id.btnDone})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // For other order types, confirm does nothing. The status text is set before the
                // request; handlerOrder overwrites it on success or reloads it from the server on
                // failure.
                if (orderTypeName.equals("预约挂号订单")) {
                    orderStatus.setText("已接单");
                    handlerOrder(orderId, 1);
                }
                break;
            case R.id.btn_cancel:
                // The cancel request (action 0) is sent only when the dialog invokes its callback.
                Global.showCancelOrderDialog(context, new Global.OnHandlerOrderCallback() {
                    public void OnHandlerOrderCallback() {
                        handlerOrder(orderId, 0);
                    }
                });
                break;
            case R.id.btnEvaluation:
                startActivity(new Intent(context, UserCommentActivity.class));
                break;
            case R.id.btnDone:
                // When the extra is not "1" the doctor only sees a toast. Otherwise action 3 is
                // sent after the confirmation dialog's callback.
                if (serviceStatus.equals("1")) {
                    Global.showFinishOrderDialog(context, new Global.OnHandlerOrderCallback() {
                        public void OnHandlerOrderCallback() {
                            handlerOrder(orderId, 3);
                        }
                    });
                } else {
                    Toast.makeText(this, "您还没有开始服务。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getOrderDetail(String serviceOrderNo) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("orderNo", serviceOrderNo);
        rp.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        // Only onSuccess with a JSONObject is overridden, so a failed request or a non-object body
        // does not update the screen.
        client.post(HttpManager.serverUrl(ApiConstants.NEW_ORDERDETAIL), rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // result is read before the code check, but it is used only after the check
                // passes.
                JSONObject result = response.optJSONObject("result");
                if (!"10000".equals(response.optString("code"))) {
                    Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                orderId = result.optInt("orderId");
                orderedNumber = result.optInt("orderedNumber");
                remainingNumber = result.optInt("remainingNumber");
                orderNum.setText(serviceOrderNo);
                // optDouble prints the double as is: 12.5 shows "￥12.5", 30 shows "￥30.0", and a
                // missing value shows "￥NaN".
                orderMoney.setText("￥" + result.optDouble("actualPay"));
                orderTime.setText(result.optString("createdAt"));
                orderGiveStatus.setText(Global.getPayStatus(result.optInt("payStatus")));
                orderStatus.setText(Global.getOrderName(result.optInt("orderStatus"), result.optInt("serviceStatus")));
                // Both counts are shown as minutes, e.g. 15 becomes "15分钟".
                tv_orderedNumber.setText(orderedNumber + "分钟");
                tv_remainingNumber.setText(remainingNumber + "分钟");
                ImageLoader.getInstance().displayImage(result.optString("userPhoto"), userHeadPic, ShangPinApplication.getInstance().options);
                name.setText(result.optString("actualName"));
                gender.setText(Global.getGender(result.optString("gender")));
                age.setText(Global.getAge(result.optInt("age")));
                mobile.setText("联系电话：" + result.optString("mobile"));
                appointmentTime.setText(result.optString("appointmentTime"));
                illDes.setText(result.optString("illDescription"));
            }
        });
    }


    /**
     * action is 1 to accept, 0 to cancel and 3 to finish, as passed by btnClick. The parameter
     * orderId hides the field of the same name.
     */
    private void handlerOrder(int orderId, final int action) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The persistent cookie store sends saved cookies with this request along with tokenId;
        // getOrderDetail sets no cookie store.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        client.setCookieStore(cookieStore);
        client.post(HttpManager.serverUrl(ApiConstants.SURE_ORDER), new RequestParams("action", action, "orderId", orderId, "userId", userId, "tokenId", AccountInfo.getUesrInfoCookie(this)), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if ("10000".equals(response.optString("code"))) {
                    // 1 maps to "已接单" and 0 to "已取消"; any other action, such as 3, shows "已完成".
                    orderStatus.setText(action == 1 ? "已接单" : action == 0 ? "已取消" : "已完成");
                } else {
                    Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    // Reloading replaces any status text that btnClick set before the request with
                    // the server's current state.
                    getOrderDetail(serviceOrderNo);
                }
            }
        });
    }

}
