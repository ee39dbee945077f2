/*
 * Runs a payment screen as a support Fragment: it reads the original price, business type, order
 * number and points from its arguments, loads the account balance and points from the server, and
 * lets the user pick one pay method (payType) and at most one deduction (red packet, coupon or
 * points) that lowers the shared price field. The pay button posts the generic confirm request in
 * toPay or, when busType is 230, the points-goods request in toShoppingPay; balance payment first
 * asks for a trade password in a bottom dialog. For payType 2 or 3 an accepted order is handed to
 * the external payment in payType(), whose results return as broadcasts that onAttach registers
 * and onDestroy unregisters. On success the host activity gets RESULT_OK with the order number and
 * is finished.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.PayDemoActivity;
import com.belnetro.shangpinhealth.doctor.activity.settings.PasswordSettingActivity;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.wxapi.WeiXinPayMethod;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付中心
 */

public class PayFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PayFragment";

    private View view;

    /**
     * Host activity captured in onAttach; requests, toasts, broadcasts, setResult and finish all
     * go through it, so every method below assumes onAttach has already run.
     */
    private Activity mContext;
    private LinearLayout integral_layout;//积分抵扣布局
    private String tokenId;
    private String baseId;
    /**
     * Kept as the raw argument string: initView shows it in the points label and toShoppingPay
     * sends it as pointUse without parsing it.
     */
    private String points;//使用的积分数

    /**
     * Index order matches layouts and selectPay: 0 balance, 1 back_layout, 2 Alipay, 3 Weixin;
     * onClick maps payType 1, 4, 2, 3 onto these indexes.
     */
    private CheckBox[] payBoxs;
    /**
     * Index 0 red packet, 1 coupon, 2 points; onCheckedChanged keeps at most one of them checked
     * and each check recomputes price.
     */
    private CheckBox[] moneyBoxs;
    private LinearLayout[] layouts;
    private TextView initial_price_tv;
    private TextView yue_text;
    private TextView red_packets_text;
    private TextView discount_text;
    private TextView integral_text;
    private TextView price_tv;
    private TextView red_packets_tv;
    private TextView discount_tv;
    private TextView integral_tv;

    /**
     * Never changes after onAttach; every deduction is computed from this value rather than from
     * the current price, so switching deductions never stacks them.
     */
    private double initial_price;//最初传入的钱
    private double discount = -1;
    /**
     * Yuan value of the points entered in the points dialog; set there before the points box is
     * made visible and checked.
     */
    private double integral = -1;
    /**
     * Amount the user will actually pay, as a float; starts equal to initial_price and is
     * rewritten by onCheckedChanged whenever a deduction box toggles.
     */
    private float price = 0;
    private AccountInfo accountinfo;
    private Button toPayBtn;
    /**
     * -1 when the arguments lack it; 150 picks the service-package success action, and 230 picks
     * the points-goods request, the password dialog target and a reduced layout.
     */
    private int busType = -1;

    /**
     * Stays 0 unless the account reply reports a positive payable balance, so balance payment is
     * refused until that reply arrives.
     */
    private double yue = 0;

    private int payType = 0;//0代表未选择，1代表余额 2代表支付宝 3代表微信,4对应back_layout
    private String orderNoStr;//订单号
    private String orderTnStr;//支付接口返回的结果
    private RedPacket redPacket;//选中的红包券
    private DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Equals initial_price minus price after a deduction box is checked and 0 after one is
     * unchecked; toPay sends it only when it is above 0.
     */
    private double discountPrice = 0;//抵扣的总金额

    private SharedPreferences sp;

    /**
     * Keeps the last checked type even after that box is unchecked; toPay then sends no deduction
     * because discountPrice has been reset to 0.
     */
    private int DeductibleType = -1;//抵扣类型:0代表红包，1代表优惠券，2代表使用积分

    /**
     * Reads login data and order arguments before any view exists, so initView can already use
     * busType and points; also registers the payment-result receiver and the Weixin payment, which
     * onDestroy pairs with unregistering.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        Bundle bundle = getArguments();
        sp = mContext.getSharedPreferences("user", Activity.MODE_PRIVATE);
        tokenId = AccountInfo.getUesrInfoCookie(mContext);
        baseId = AccountInfo.getbaseId(mContext);
        if (bundle != null) {
            initial_price = bundle.getDouble("price", 0);
            busType = bundle.getInt("busType", -1);
            // The double goes through a String to become a float, e.g. 88.5 becomes 88.5f; it
            // equals the original price until a deduction changes it.
            price = Float.valueOf(initial_price + "");
            orderNoStr = bundle.getString("orderNoStr");
            points = bundle.getString("points");
        }
        registerBoradcastReceiver();
        WeiXinPayMethod.regist_WeiXinPay(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only once; later calls detach the cached view from its
        // old parent and return it, so checked boxes and computed prices survive.
        if (view != null) {
            ViewGroup prent = (ViewGroup) view.getParent();
            if (prent != null) {
                prent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_to_doubt2, container, false);
            initView();
            initData();
            initListener();
        }
        return view;


    }

    private void initView() {
        payBoxs = new CheckBox[]{(CheckBox) view.findViewById(R.id.yue_check), (CheckBox) view.findViewById(R.id.back_check),
                (CheckBox) view.findViewById(R.id.zhifubao_check), (CheckBox) view.findViewById(R.id.weixin_check)};
        moneyBoxs = new CheckBox[]{(CheckBox) view.findViewById(R.id.hongbao_check), (CheckBox) view.findViewById(R.id.youhui_check),
                (CheckBox) view.findViewById(R.id.jifen_check)};
        layouts = new LinearLayout[]{(LinearLayout) view.findViewById(R.id.yue_layout), (LinearLayout) view.findViewById(R.id.back_layout),
                (LinearLayout) view.findViewById(R.id.zhifubao_layout), (LinearLayout) view.findViewById(R.id.weixin_layout)};
        initial_price_tv = (TextView) view.findViewById(R.id.initial_price);
        price_tv = (TextView) view.findViewById(R.id.price);
        yue_text = (TextView) view.findViewById(R.id.yue_text);
        red_packets_text = (TextView) view.findViewById(R.id.red_packets_tv);
        discount_text = (TextView) view.findViewById(R.id.discount_tv);
        integral_text = (TextView) view.findViewById(R.id.integral_tv);
        red_packets_tv = (TextView) view.findViewById(R.id.red_packets);
        discount_tv = (TextView) view.findViewById(R.id.discount);
        integral_tv = (TextView) view.findViewById(R.id.integral);
        toPayBtn = (Button) view.findViewById(R.id.pay_paybtn);
        integral_layout = (LinearLayout) view.findViewById(R.id.integral_layout);
        // Points goods (busType 230) hide yljLayout and disable the points row, showing the fixed
        // points from the arguments instead of letting the user pick them.
        if (busType == 230) {
            view.findViewById(R.id.yljLayout).setVisibility(View.GONE);
            integral_layout.setEnabled(false);
            integral_text.setText("使用" + points + "积分");
            if (initial_price == 0) {//当实付金额为0时,不显示支付方式
                view.findViewById(R.id.selectPayLayout).setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        initial_price_tv.setText("￥" + initial_price + "元");
        price_tv.setText("￥" + initial_price + "元");
        // Both price labels start at the original price; only the balance and points labels wait
        // for the account reply.
        getAccountInfo();

    }

    /**
     * 获取用户账户信息
     */
    private void getAccountInfo() {
        // Posts the token and fills accountinfo from the reply; accountinfo stays null until this
        // succeeds, and the points row is only made clickable inside this success path.
        com.belnetro.shangpinhealth.doctor.http.HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, true, httpManager) {
            @Override
            public void onSuccess(String content) {
                if (JsonParseUtil.isValidate(content)) {
                    accountinfo = JsonParseUtil.getAccountInfo(content);
                    double s = accountinfo.getCanPayBalance();
                    // A non-positive balance shows 0.0 and removes the balance row listener, so
                    // the user cannot select payType 1 from that row.
                    if (s > 0) {
                        yue = s;
                        yue_text.setText(Tools.formatMoney("" + yue));
                    } else {
                        yue_text.setText("0.0");
                        layouts[0].setOnClickListener(null);
                    }
                    // The points row gets its click listener only here, when the account has
                    // points; initListener never registers it.
                    if (accountinfo.getPoint() > 0) {
                        integral_tv.setText("可用积分" + accountinfo.getPoint());
                        integral_layout.setOnClickListener(PayFragment.this);
                    } else {
                        integral_tv.setText("暂无积分");
                    }
                } else {
                    ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorContent, String content) {
                super.onFailure(statusCode, errorCode, errorContent, content);
            }
        };
        httpManager.post(ApiConstants.GETACCOUNTINFO, params, httpResponseHandler);
    }

    private void initListener() {
        // Registers the four pay rows, the pay button, the red packet row and the coupon row; the
        // points row is registered only by getAccountInfo.
        for (LinearLayout layout : layouts) {
            layout.setOnClickListener(this);
        }
        toPayBtn.setOnClickListener(this);
        view.findViewById(R.id.red_packets_layout).setOnClickListener(this);
        view.findViewById(R.id.discount_layout).setOnClickListener(this);
    }


    /**
     * 选择抵扣方式
     */

    private void selectMoney(int position) {
        for (int i = 0; i < moneyBoxs.length; i++) {
            if (position == i) {
                if (moneyBoxs[i].isChecked()) {
                    moneyBoxs[i].setChecked(false);
                } else {
                    moneyBoxs[i].setChecked(true);
                }
            } else {
                moneyBoxs[i].setChecked(false);
            }
        }
    }

    /**
     * 选择支付方式
     */
    private void selectPay(int position) {
        for (int i = 0; i < payBoxs.length; i++) {
            if (position == i) {
                payBoxs[i].setChecked(true);
            } else {
                payBoxs[i].setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yue_layout://可用余额
                // The balance must be strictly above the current price, which already includes any
                // checked deduction, e.g. balance 50 and price 50 shows the recharge toast.
                if (yue > price) {
                    payType = 1;
                    selectPay(0);
                } else {
                    ToastUtil.showLongToast(mContext, "余额不足，请充值");
                }
                break;
            case R.id.back_layout:
                payType = 4;
                selectPay(1);
                break;
            case R.id.zhifubao_layout://支付宝
                payType = 2;
                selectPay(2);
                break;
            case R.id.weixin_layout://微信
                payType = 3;
                selectPay(3);
                break;
            // Balance payment goes through the password dialog, which later calls the same request
            // method with the typed password; other methods send an empty password that neither
            // request adds unless payType is 1.
            case R.id.pay_paybtn://支付按钮
                //获取支付密码
                if (1 == payType) {
                    // The local flag is checked first; both request replies also open the same
                    // password setting screen when the server reports the missing-password error.
                    if (!Global.isHaveTransPwd) {//如果未设置进行支付密码设置
                        Intent intent = new Intent(mContext, PasswordSettingActivity.class);
                        intent.putExtra("type", 200);
                        mContext.startActivity(intent);
                        ToastUtil.showLongToast(mContext, "请先设置交易密码");
                        return;
                    }
                    ShowPopupWindow();//输入支付密码后在走支付流程
                } else if (busType == 230) {//积分商品支付
                    toShoppingPay("");
                } else {
                    toPay("");
                }
                break;
            case R.id.hongbao_check://红包抵扣
                selectMoney(0);
                break;
            case R.id.youhui_check://优惠券抵扣
                selectMoney(1);
                break;
            case R.id.jifen_check://积分抵扣
                selectMoney(2);
                break;
            case R.id.discount_layout:
                Toast.makeText(mContext, "优惠卷..", Toast.LENGTH_SHORT).show();
                break;
            // Reached only after getAccountInfo saw more than 0 points, since that is the only
            // place this listener is set, so accountinfo is filled here.
            case R.id.integral_layout:
                if (accountinfo.getPoint() == 0) {
                    ToastUtil.showLongToast(mContext, "您没有可以使用的积分");
                } else {
                    JFShowPopupWindow();//积分抵扣
                }
                break;
        }
    }

    /**
     * 执行支付
     */
    private void toPay(String passwod) {
        if (payType == 0) {
            ToastUtil.showShortToast(mContext, "请选择支付方式");
            return;
        }
        // A price of exactly 0 passes this check and is still sent to the server.
        if (price < 0) {
            ToastUtil.showShortToast(mContext, "请输入有效金额");
            return;
        }
        //进行判空
        if ("".equals(tokenId)) {
            ToastUtil.showLongToast(mContext, "未登录,请先登录");
            return;
        }
        if (1 == payType) {//若为余额支付
            if (price > yue) {
                ToastUtil.showLongToast(mContext, "余额不足,请充值...");
                return;
            }
        }
        // The button stays enabled for balance payment; for other methods both callbacks below
        // re-enable it once the reply arrives.
        if (1 != payType) {//非余额支付时请求期间禁用支付按钮
            toPayBtn.setEnabled(false);
        }
        com.belnetro.shangpinhealth.doctor.http.HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", tokenId);
        params.put("serviceOrderNo", orderNoStr);
        // totalAmount is the undiscounted price and actualPay the float after deduction, e.g.
        // 100.0 and 80.0 after a 20 percent red packet.
        params.put("totalAmount", initial_price);
        params.put("actualPay", price);
        if (1 == payType) {
            params.put("tradePassword", passwod);
        }
        // Only one deduction is sent, chosen by DeductibleType: points as useScore, a red packet
        // as its id plus amount; a coupon (1) adds no field.
        if (DeductibleType == 2) {//使用积分抵扣
            if (discountPrice > 0) {
                params.put("useScore", discountPrice);
            }
        } else if (DeductibleType == 0 && redPacket != null) {//使用红包抵扣
            if (discountPrice > 0) {
                params.put("redpackageId", redPacket.getRedPackId());
                params.put("redpackageUse", discountPrice);
            }
        }
        params.put("payType", payType);
        if (redPacket != null) {
            Log.e("支付", "红包id===" + redPacket.getRedPackId() + "抵扣金额===" + discountPrice);
        }
        HttpResponseHandler handler = new HttpResponseHandler(mContext, true, manager) {
            @Override
            public void onSuccess(String content) {
                // Any exception while reading the reply is printed and swallowed, so the button is
                // still re-enabled after this block.
                try {
                    if (JsonParseUtil.isValidate(content)) {
                        String action = "";
                        orderTnStr = JsonParseUtil.getresult(content);
                        if (1 == payType) {//余额支付成功时关闭页面，其他支付方式继续调起对应支付
                            Log.i("YJ", "余额支付成功。准备关闭页面");
                            setResqult();
                            mContext.sendBroadcast(new Intent("update_my"));
                            // Service packages (150) broadcast their own success action, every
                            // other business type the goods action; this path never sends the
                            // points-goods action that the receiver uses.
                            if (busType == 150) {//服务包支付成功
                                action = "server_packge_pay_success";
                            } else {
                                action = "shangping_pay_success";
                            }
                            Intent intent = new Intent(action);
                            mContext.sendBroadcast(intent);
                            mContext.finish();
                        } else {
                            payType();
                        }

                    } else if ("10021".equals(JsonParseUtil.getErrorCode(content))) {//未设置交易密码
                        Intent intent = new Intent(mContext, PasswordSettingActivity.class);
                        intent.putExtra("type", 200);
                        mContext.startActivity(intent);
                        ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                    } else if ("10022".equals(JsonParseUtil.getErrorCode(content))) {
                        ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(content);
                toPayBtn.setEnabled(true);
            }


            @Override
            public void onFailure(int statusCode, String errorCode, String errorContent, String content) {
                super.onFailure(statusCode, errorCode, errorContent, content);
                toPayBtn.setEnabled(true);
            }
        };
        String url = "http://203.0.113.10/shangpin/doctor/personalPage/confirmToPay.do";
        manager.post(url, params, handler);
    }

    /**
     * 商品支付接口
     *
     * @param passwod 交易密码
     */
    private void toShoppingPay(String passwod) {
        if (initial_price != 0) {//金额为0.不走这个
            if (payType == 0) {
                ToastUtil.showShortToast(mContext, "请选择支付方式");
                return;
            }
            if (price < 0) {
                ToastUtil.showShortToast(mContext, "请输入有效金额");
                return;
            }
            if (1 == payType) {//若为余额支付
                if (price > yue) {
                    ToastUtil.showLongToast(mContext, "余额不足,请充值...");
                    return;
                }
            }
        }
        if (1 != payType) {//非余额支付时请求期间禁用支付按钮
            toPayBtn.setEnabled(false);
        }
        com.belnetro.shangpinhealth.doctor.http.HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", tokenId);
        params.put("orderNo", orderNoStr);
        // Writing the shared field, not a local copy, is what makes the reply below take the
        // balance-success branch for a free order.
        if (initial_price == 0) {
            this.payType = 1;
        }
        params.put("payType", payType);
        if (1 == payType) {
            params.put("tradePassword", passwod);
        }
        // Sends the points string from the arguments, not any amount from the points dialog.
        params.put("pointUse", points);
        HttpResponseHandler handler = new HttpResponseHandler(mContext, true, manager) {
            @Override
            public void onSuccess(String content) {
                // Unlike toPay, the button is re-enabled before the reply is examined, and every
                // error branch shows the server message.
                super.onSuccess(content);
                toPayBtn.setEnabled(true);

                if (JsonParseUtil.isValidate(content)) {
                    orderTnStr = JsonParseUtil.getresult(content);
                    // Balance success here broadcasts only update_my and finishes; no business
                    // success action is sent on this path.
                    if (1 == payType) {//余额支付成功时关闭页面，其他支付方式继续调起对应支付
                        Log.i("YJ", "余额支付成功。准备关闭页面");
                        setResqult();
                        mContext.sendBroadcast(new Intent("update_my"));
                        mContext.finish();
                    } else {
                        payType();
                    }

                } else if ("10021".equals(JsonParseUtil.getErrorCode(content))) {//未设置交易密码
                    Intent intent = new Intent(mContext, PasswordSettingActivity.class);
                    intent.putExtra("type", 200);
                    mContext.startActivity(intent);
                    ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                } else if ("10022".equals(JsonParseUtil.getErrorCode(content))) {
                    ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                } else {
                    ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                }
            }


            @Override
            public void onFailure(int statusCode, String errorCode, String errorContent, String content) {
                super.onFailure(statusCode, errorCode, errorContent, content);
                ToastUtil.showLongToast(mContext, JsonParseUtil.getMessage(content));
                toPayBtn.setEnabled(true);
            }
        };
        String url = "http://203.0.113.10/shangpin/api/v2/payment/pay.do";
        manager.post(url, params, handler);
    }


    /**
     * Hands the accepted order to the external payment; only payType 2 and 3 have cases, so
     * balance (1) and back_layout (4) do nothing here.
     */
    private void payType() {
        switch (payType) {
            case 2: //2代表支付宝
                Intent intent = new Intent(mContext, PayDemoActivity.class);
                intent.putExtra("name", formatCodeToName(busType));
                intent.putExtra("describe", "上品专医服务");
                // The float is passed as text, e.g. 80.0f becomes "80.0".
                intent.putExtra("price", price + "");
                intent.putExtra("orderNumber", orderNoStr);
                startActivity(intent);
                break;
            case 3: //3代表微信
                // Converts yuan to whole fen, e.g. 12.35f times 100 rounds to 1235 even when the
                // float product lands slightly below.
                int money = Math.round(price * 100);
                WeiXinPayMethod.pay(mContext, orderNoStr, money + "");
                break;

        }
    }

    private String busTypeName;

    /**
     * Maps busType to the name shown on the Alipay screen; codes outside the listed cases,
     * including 230 and -1, get the default goods name. The result is also kept in the busTypeName
     * field.
     */
    private String formatCodeToName(int code) {
        Log.e("ces", "busType" + code);
        switch (code) {
            case 1:
                busTypeName = "充值";
                break;
            case 2:
                busTypeName = "提现";
                break;
            case 3:
                busTypeName = "支付";
                break;
            case 4:
                busTypeName = "捐款";
                break;
            case 5:
                busTypeName = "快速问诊";
                break;
            case 6:
                busTypeName = "图文问诊";
                break;
            case 7:
                busTypeName = "语音问诊";
                break;
            case 8:
                busTypeName = "视频问诊";
                break;
            case 9:
                busTypeName = "义诊";
                break;
            case 10:
                busTypeName = "预约挂号";
                break;
            case 11:
                busTypeName = "私人医生服务";
                break;
            case 12:
                busTypeName = "私人医生图文问诊";
                break;
            case 13:
                busTypeName = "私人医生语音问诊";
                break;
            case 14:
                busTypeName = "私人医生视频问诊";
                break;
            case 15:
                busTypeName = "私人医生上门诊断";
                break;
            case 16:
                busTypeName = "私人医生疗程服务";
                break;
            case 17:
                busTypeName = "私人医生包月服务";
                break;
            case 150:
                busTypeName = "套餐服务";
                break;
            default:
                busTypeName = "上品专医商品";
                break;
        }
        return busTypeName;
    }


    /**
     * 返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 1 delivers a RedPacket in the "data" extra, 2
        // only attaches the checked listener to the red packet box.
        switch (resultCode) {
            case 1: //红包
                redPacket = (RedPacket) data.getSerializableExtra("data");
                red_packets_tv.setText(redPacket.getName());
                //可使用金额为：订单金额 * 折扣率
                if (!Tools.isEmpty(redPacket.getDiscountRate())) {
                    // The rate is a percentage string; usable amount is initial_price * dis / 100,
                    // e.g. 100.0 * 20 / 100 = 20.0 yuan, and the double operand keeps the division
                    // fractional.
                    int dis = Integer.valueOf(redPacket.getDiscountRate());
                    Double discountRate = initial_price * dis / 100;
                    red_packets_text.setText("可使用  " + discountRate + "元");
                }
                if (!"".equals(redPacket.getMoney())) {
                    // The listener is attached before selectMoney(0) so the check fires
                    // onCheckedChanged and lowers price; selectMoney toggles, so it checks the box
                    // when it was unchecked.
                    if (Double.valueOf(redPacket.getMoney()) > 0) {  //此时代表金额不为0,该红包可以使用
                        moneyBoxs[0].setOnCheckedChangeListener(this);
                        moneyBoxs[0].setVisibility(View.VISIBLE);
                        selectMoney(0);
                    }
                }
                break;
            case 2: //优惠
                moneyBoxs[0].setOnCheckedChangeListener(this);
                break;
        }
    }

    /**
     * 选中抵扣方式
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.hongbao_check:
                if (isChecked) {
                    // The others are unchecked first because their unchecked branch resets price
                    // to the full amount, which this branch then overwrites; the reverse order
                    // would lose the deduction.
                    moneyBoxs[1].setChecked(false);  //红包选中,取消掉其他的
                    moneyBoxs[2].setChecked(false);
                    DeductibleType = 0;
                    // e.g. initial_price 100.0 and rate "20": discountRate 20.0, price 80.0f,
                    // discountPrice 20.0. Without a rate DeductibleType still becomes 0 but price
                    // is left unchanged.
                    if (redPacket != null && !Tools.isEmpty(redPacket.getDiscountRate())) {
                        int dis = Integer.valueOf(redPacket.getDiscountRate());
                        Double discountRate = initial_price * dis / 100;
                        price = Float.valueOf("" + (initial_price - discountRate));
                        price_tv.setText("￥" + price + "元");
                        discountPrice = initial_price - price;
                    }
                } else {
                    price = Float.valueOf("" + initial_price);
                    price_tv.setText("￥" + price + "元");
                    discountPrice = 0;
                }
                break;
            case R.id.youhui_check:
                if (isChecked) {
                    moneyBoxs[0].setChecked(false);
                    moneyBoxs[2].setChecked(false);
                    DeductibleType = 1;
                    price = Float.valueOf("" + (initial_price - discount));
                    // A coupon larger than the order clamps price to 0, so discountPrice then
                    // equals the whole initial_price.
                    if (price < 0) {
                        price = 0;
                        price_tv.setText("￥" + price + "元");
                    } else {
                        price_tv.setText("￥" + price + "元");
                    }
                    discountPrice = initial_price - price;
                } else {
                    price = Float.valueOf("" + initial_price);
                    price_tv.setText("￥" + price + "元");
                    discountPrice = 0;
                }
                break;
            case R.id.jifen_check:    //积分抵扣
                if (isChecked) {
                    moneyBoxs[0].setChecked(false);
                    moneyBoxs[1].setChecked(false);
                    DeductibleType = 2;
                    // The points dialog only checks this box after confirming integral does not
                    // exceed initial_price, so no clamp is applied here.
                    price = Float.valueOf("" + (initial_price - integral));
                    price_tv.setText("￥" + price + "元");
                    discountPrice = initial_price - price;
                } else {
                    price = Float.valueOf("" + initial_price);
                    price_tv.setText("￥" + price + "元");
                    discountPrice = 0;
                }
                break;
        }
    }

    /**
     * 弹出交易密码输入框
     */
    private void ShowPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fill_in_word, null);
        final Button okBtn = (Button) view.findViewById(R.id.okBtn);
        final EditText edt = (EditText) view.findViewById(R.id.edt);
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The menu key closes the dialog; returning false leaves every key, back included,
                // to default handling.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        Window window = dialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置显示大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(wl.width, wl.height);
        dialog.show();
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        // The keyboard is requested 300 ms later from a Timer thread, giving the shown dialog time
        // to take focus on the field first.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt, 0);
            }

        }, 300);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (busType == 230) {
                    toShoppingPay(edt.getText().toString().trim());
                } else {
                    toPay(edt.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 使用积分 使用说明
     */
    private void JFShowPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fill_in_word_jf, null);
        TextView totolPointTV = (TextView) view.findViewById(R.id.totolPointTV);
        TextView minUserPoint = (TextView) view.findViewById(R.id.minUserPoint);
        TextView maxUserMoney = (TextView) view.findViewById(R.id.maxUserMoney);
        TextView msg1 = (TextView) view.findViewById(R.id.msg1);
        TextView msg2 = (TextView) view.findViewById(R.id.msg2);
        LinearLayout msgLayout = (LinearLayout) view.findViewById(R.id.msgLayout);//最低使用积分要求大于总实付额的话，提示界面不能使用
        LinearLayout inputLayout = (LinearLayout) view.findViewById(R.id.inputLayout);

        totolPointTV.setText("可使用积分：" + accountinfo.getPoint());   //可使用的总积分数

        int dis = accountinfo.getPointDiscountRate();   //积分兑换比例
        int minpoint = accountinfo.getUsePointLimitMin();   //最低使用积分要求
        // e.g. initial_price 100.0 and max rate 30 give 30.0 yuan; with dis 50 (100 points buy 50
        // yuan) maxPoint = (int)(30.0 / 0.5) = 60.
        double maxMoneyRate = initial_price * accountinfo.getUsePointMaxRate() / 100;//最多可用积分抵扣的金额
        final int maxPoint = (int) (maxMoneyRate / (dis / 100.0)); //最多可使用的积分数
        if (minpoint == 0) {
            minUserPoint.setText("最低使用积分要求：无");
        } else {
            minUserPoint.setText("最低使用积分要求：" + minpoint + "积分");
        }

        maxUserMoney.setText("当前订单最多可以使用积分：" + maxPoint + ",抵扣 " + Tools.formatMoney(maxMoneyRate + "") + "元");

        msg1.setText("1、积分兑换比例为" + dis + "%，即100积分可以兑换" + dis + "元钱;");
        msg2.setText("2、单笔订单使用的积分抵扣金额不超过订单金额的" + accountinfo.getUsePointMaxRate() + "%;");

        // Integer arithmetic, e.g. minpoint 10 and dis 50 give 5 yuan; if the minimum is worth
        // more than maxMoneyRate, only the notice shows and the input area is hidden.
        int minMoney = minpoint * dis / 100;//最低使用积分的金额
        if (minMoney > maxMoneyRate) {//如果使用积分金融大于最多抵扣的金额,不能使用积分.
            msgLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
        } else {
            msgLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }

        final Button okBtn = (Button) view.findViewById(R.id.okBtn);
        final EditText edt = (EditText) view.findViewById(R.id.edt);
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        Window window = dialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置显示大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(wl.width, wl.height);
        dialog.show();
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        // The keyboard is only requested when the input area is visible.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edt, 0);
                }

            }, 300);

        }
        // Checks run in order: at least the minimum, at most maxPoint, at most the points owned;
        // then points become yuan, e.g. 60 points at dis 50 give integral 30.0, and a value above
        // initial_price is rejected.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String jfstr = edt.getText().toString();
                if (!Tools.isEmpty(jfstr)) {
                    int dis = Integer.valueOf(accountinfo.getPointDiscountRate());
                    if (accountinfo.getUsePointLimitMin() > Double.valueOf(jfstr)) {
                        ToastUtil.showLongToast(mContext, "最少使用积分" + accountinfo.getUsePointLimitMin());
                    } else if (Integer.valueOf(jfstr) > maxPoint) {
                        ToastUtil.showLongToast(mContext, "最多使用积分" + maxPoint);
                    } else if (accountinfo.getPoint() < Double.valueOf(jfstr)) { //输入数量大于总积分
                        ToastUtil.showLongToast(mContext, "已超出您的积分数量");
                    } else {
                        integral = Double.valueOf(jfstr) * dis / 100.0;
                        if (initial_price - integral < 0) {
                            ToastUtil.showLongToast(mContext, "抵扣金额已超出实付金额");
                        } else {
                            integral_text.setText(jfstr + "积分 可抵扣  " + integral + "元");
                            // The listener is attached before selectMoney(2) so the check fires
                            // onCheckedChanged and subtracts integral from price.
                            moneyBoxs[2].setOnCheckedChangeListener(PayFragment.this);
                            moneyBoxs[2].setVisibility(View.VISIBLE);
                            selectMoney(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册支付结果广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wxpay_success");
        myIntentFilter.addAction("wxpay_cancel");
        myIntentFilter.addAction("wxpay_error");
        myIntentFilter.addAction("pay_error");
        myIntentFilter.addAction("pay_success");
        //银联返回结果
        myIntentFilter.addAction("pay_yl_success");
        myIntentFilter.addAction("pay_yl_error");
        // 注册广播
        mContext.registerReceiver(broadcastReceiver, myIntentFilter);
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action_success = "";
            if (busType == 150) {//服务包支付
                action_success = "server_packge_pay_success";     //服务包支付
            } else if (busType == 230){
                action_success = "point_pay_success";     //商品积分支付
            }else {
                action_success = "shangping_pay_success";     //普通商品支付
            }
            String action = intent.getAction();
            switch (action) {
                case "wxpay_success"://微信支付成功
                    setResqult();
                    Intent mIntent = new Intent(action_success);
                    mContext.sendBroadcast(mIntent);
                    mContext.finish();
                    break;
                case "wxpay_cancel"://微信支付取消
                    break;
                case "wxpay_error"://微信支付错误
                    break;
                case "pay_error"://支付失败
                    break;
                case "pay_success"://支付成功
                    setResqult();
                    Intent mIntent1 = new Intent(action_success);
                    mContext.sendBroadcast(mIntent1);
                    mContext.finish();
                    break;
                case "pay_yl_success"://银联支付成功
                    setResqult();
                    Intent mIntent2 = new Intent(action_success);
                    mContext.sendBroadcast(mIntent2);
                    mContext.finish();
                    break;
                case "pay_yl_error"://银联支付失败
                    break;

            }
        }
    };

    /**
     * Puts the order number into the result; callers run it before finish so the starting activity
     * receives it.
     */
    private void setResqult() {
        Intent intent = new Intent();
        intent.putExtra("orderNoStr", orderNoStr);
        mContext.setResult(mContext.RESULT_OK, intent);
    }

    /**
     * Pairs with the registration made in onAttach on the same host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }
}
