/*
 * Shows one appointment order's details to a doctor and moves the order through accept, start and
 * finish. onCreate runs initView, which binds the views and picks the first status text and
 * buttons from the "type" extra. It then fills the fields from Intent extras and hides every
 * action button when the passed serviceStatus marks the order as finished. Each button click goes
 * from onClick to handleOrder, which posts an action code to the server. On success it replaces
 * serviceStatus and the status text from the response, sets the buttons for the next step, and
 * opens a chat after action "2".
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yuntongxun.kitsdk.ECDeviceKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:我的预约-查看预约详情
 */
public class MyServiceDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_time, ll_desc, ll_address;
    private TextView title, tvMoney, tvTime, tvStatus, tvPay, tv_address, tv_appointmentTime, tvNo, tvType, tv_desc, name, department, occuption, hospital_name;
    private Button serviceOption, start_server, done_server;
    private CircleImage image;
    /**
     * Starts from the Intent extra and is overwritten by each successful handleOrder response;
     * onClick reads it so the finish button works only when it is 1.
     */
    private int serviceStatus;
    private String orderNo, serviceId, doctorId, star, actualName;
    /**
     * Set to this activity in onCreate; the dialog builder, handleOrder and the AccountInfo
     * lookups use it, so none of them may run before onCreate.
     */
    private Context context;
    /**
     * Holds the userId extra (0 when absent); every handleOrder call sends it as a string, and it
     * is prefixed with "user" to name the chat peer.
     */
    private int int_userId;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_details);
        context = this;
        // initView must run before the extras are applied below, because it assigns every view
        // field these lines write to; it also reads the "type" extra itself.
        initView();
        // ImageLoader.getInstance returns a shared loader, and init is called on it with a default
        // configuration each time this screen is created.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration
                .createDefault(this);
        imageLoader.init(imageLoaderConfiguration);
        // Both an empty photo URI and a failed load fall back to default_image; loading waits 300
        // ms, results are cached in memory and on disc, and bitmaps decode as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(300).cacheOnDisc(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("serviceOrderNo");
        int userId = intent.getIntExtra("userId", 0);
        int_userId = userId;
        actualName = intent.getStringExtra("actualName");
        int getGender = intent.getIntExtra("gender", 0);
        // Age defaults to 20 when the extra is missing, so the age field then reads "20岁" rather
        // than staying blank.
        int age = intent.getIntExtra("age", 20);
        occuption.setText(age + "岁");
        int originalCharge = intent.getIntExtra("originalCharge", 0);
        String getTime = intent.getStringExtra("createdAt");
        tvTime.setText(getTime);
        String content = intent.getStringExtra("content");
        String photo = intent.getStringExtra("photo");
        serviceStatus = intent.getIntExtra("serviceStatus", 0);
        // Statuses 2, 4 and 5 count as finished: the status text is overwritten and all three
        // buttons hidden, overriding what initView chose from "type"; e.g. type "1" with
        // serviceStatus 4 shows no buttons at all.
        if (serviceStatus == 2 || serviceStatus == 4 || serviceStatus == 5) {
            tvStatus.setText("已完成");
            Toast.makeText(this, "此订单已完成", Toast.LENGTH_SHORT).show();
            serviceOption.setVisibility(View.GONE);
            start_server.setVisibility(View.GONE);
            done_server.setVisibility(View.GONE);
        }
        // The charge is an int defaulting to 0 and is shown after a yen sign, e.g. 50 gives "¥
        // 50".
        tvMoney.setText("¥ " + originalCharge);
        tvNo.setText(orderNo);
        // The payment label is set to paid without reading any extra.
        tvPay.setText("已支付");
        tv_desc.setText(content);
        name.setText(actualName);
        // The field named department is bound to tv_gender. 1 shows male, 0 shows female, and any
        // other value leaves it blank.
        switch (getGender) {
            case 1:
                department.setText("男");
                break;
            case 0:
                department.setText("女");
                break;
            default:
                department.setText(" ");
        }
        imageLoader.displayImage(photo, image, options);
        title.setText("订单详情");
    }

    /**
     * Looks up every view and makes this activity the click listener for the three action buttons
     * and the user row. It then chooses the first layout from the "type" extra: "1" shows the
     * start and finish buttons, "2" shows the accept button, and any other or missing value keeps
     * the layout's own defaults.
     */
    private void initView() {

        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        title = (TextView) findViewById(R.id.title_text);
        serviceOption = (Button) findViewById(R.id.service_option);
        serviceOption.setOnClickListener(this);
        start_server = (Button) findViewById(R.id.start_server);
        start_server.setOnClickListener(this);
        done_server = (Button) findViewById(R.id.done_server);
        done_server.setOnClickListener(this);

        tvNo = (TextView) findViewById(R.id.tv_order_no);
        tvMoney = (TextView) findViewById(R.id.tv_order_money);
        tvType = (TextView) findViewById(R.id.tv_order_type);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        tvStatus = (TextView) findViewById(R.id.tv_order_status);
        tvPay = (TextView) findViewById(R.id.tv_pay_status);
        image = (CircleImage) findViewById(R.id.img_userPhoto);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_appointmentTime = (TextView) findViewById(R.id.tv_appointmentTime);
        name = (TextView) findViewById(R.id.name);
        department = (TextView) findViewById(R.id.tv_gender);
        occuption = (TextView) findViewById(R.id.tv_age);
        hospital_name = (TextView) findViewById(R.id.et_hospitalName);
        findViewById(R.id.rl_user).setOnClickListener(this);

        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tvStatus.setText("待服务");
            serviceOption.setVisibility(View.GONE);
            start_server.setVisibility(View.VISIBLE);
            done_server.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            tvStatus.setText("未接单");
            serviceOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each button to a handleOrder action code: start sends "2", finish sends "3" after a
     * confirm dialog, and accept sends "1". The buttons switch to their next state before the
     * request, and the success callback sets them again from the response.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_server://发起聊天
                // Start can be pressed more than once; each press sends another "2" request and,
                // on success, opens the chat again.
                serviceOption.setVisibility(View.GONE);
                start_server.setVisibility(View.VISIBLE);
                done_server.setVisibility(View.VISIBLE);
                handleOrder("2", int_userId + "", orderNo);
                break;
            case R.id.done_server://确认完成服务
                // Finishing is allowed only when serviceStatus is 1, the value the success
                // callback shows as in service; any other status, including the default 0 from the
                // extras, shows a toast instead.
                if (serviceStatus == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("温馨提示")
                            .setMessage("您确认完成服务吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The buttons hide as soon as the doctor confirms; if the
                                    // request then fails they stay hidden and only the network
                                    // notice appears.
                                    serviceOption.setVisibility(View.GONE);
                                    start_server.setVisibility(View.GONE);
                                    done_server.setVisibility(View.GONE);
                                    //调用接口
                                    handleOrder("3", int_userId + "", orderNo);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    Toast.makeText(this, "您还没有开始服务，不能完成！！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.service_option://接单
                // Accepting requires doctorAuthStatus in the "doctor" preferences to equal "2"; a
                // missing value reads as empty and sends the doctor to CertificationActivity
                // instead.
                SharedPreferences sp = getSharedPreferences("doctor", MODE_PRIVATE);
                String docStatus = sp.getString("doctorAuthStatus", "");
                if ("2".equals(docStatus)) {
                    serviceOption.setVisibility(View.GONE);
                    start_server.setVisibility(View.VISIBLE);
                    done_server.setVisibility(View.VISIBLE);
                    handleOrder("1", int_userId + "", orderNo);
                } else {
                    Toast.makeText(this, "您还没有进行医护认证，请先进行医护认证", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, CertificationActivity.class));
                }
                break;
        }
    }


    /**
     * Function:处理服务请求
     *
     * @param action
     * @param userId 此处接口需要传入的参数为用户的userId。
     * @param orderId
     */
    public void handleOrder(final String action, String userId, String orderId) {
        // Posts tokenId, orderId, action, userId and doctorId to SURE_ORDER; the logged-in
        // doctor's id and token come from AccountInfo, and the order and user come from the
        // caller.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("orderId", orderId);
        params.put("action", action);
        params.put("userId", userId);//用户的userId
        params.put("doctorId", AccountInfo.getDocId(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
            @Override
            public void onSuccess(String reponseString) {
                super.onSuccess(reponseString);
                try {
                    JSONObject data = new JSONObject(reponseString);
                    // Any other code leaves the screen as onClick set it, and a JSONException from
                    // unparsable text is only printed.
                    if ("10000".equals(data.optString("code"))) {
                        JSONObject jsonObject = data.optJSONObject("result");
                        // This stored value later gates the finish button in onClick, so a
                        // response of 1 after starting is what enables finishing; statuses outside
                        // 0 to 3 are shown as waiting.
                        serviceStatus = jsonObject.optInt("serviceStatus");
                        switch (serviceStatus) {
                            case 0:
                                tvStatus.setText("待服务");
                                break;
                            case 1:
                                tvStatus.setText("服务中");
                                break;
                            case 2:
                                tvStatus.setText("已完成");
                                break;
                            case 3:
                                tvStatus.setText("未完成");
                                break;
                            default:
                                tvStatus.setText("待服务");
                        }
                        if (action.equals("3")) {
                            serviceOption.setVisibility(View.GONE);
                            start_server.setVisibility(View.GONE);
                            done_server.setVisibility(View.GONE);
                        } else if (action.equals("2")) {
                            serviceOption.setVisibility(View.GONE);
                            start_server.setVisibility(View.VISIBLE);
                            done_server.setVisibility(View.VISIBLE);
                            Log.i("==chat 快速问诊", "userId" + int_userId);
                            Log.i("==chat 快速问诊", "actualName" + actualName);
                            // The chat peer id is "user" plus the numeric userId, e.g. 42 gives
                            // "user42", with actualName as the display name and the order number
                            // passed along.
                            ECDeviceKit.getIMKitManager().startConversationActivity("user" + int_userId, actualName, orderNo);
                        } else if (action.equals("1")) {
                            Toast.makeText(MyServiceDetailsActivity.this, "接单成功，请开始服务", Toast.LENGTH_SHORT).show();
                            tvStatus.setText("待服务");
                            serviceOption.setVisibility(View.GONE);
                            start_server.setVisibility(View.VISIBLE);
                            done_server.setVisibility(View.VISIBLE);
                        } else {
                            // Any other action code closes the screen after a successful response.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse,
                                  String error, String url) {
                super.onFailure(statusCode, errorResponse, error, url);
                // On failure the buttons keep the state onClick gave them, and only a network
                // error notice appears.
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.SURE_ORDER, params, httpResponseHandler);
    }
}
