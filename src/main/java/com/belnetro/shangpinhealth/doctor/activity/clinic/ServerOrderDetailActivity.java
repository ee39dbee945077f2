package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UserCommentActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_server_order_detail)
public class ServerOrderDetailActivity extends BaseActivity {
    private Context context;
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

    @Extra
    public String orderTypeName;

    @Extra
    public String serviceOrderNo;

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
                if (orderTypeName.equals("预约挂号订单")) {
                    orderStatus.setText("已接单");
                    handlerOrder(orderId, 1);
                }
                break;
            case R.id.btn_cancel:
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
        rp.put("serviceOrderNo", serviceOrderNo);
    }


    private void handlerOrder(int orderId, int action) {
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
    }

}
