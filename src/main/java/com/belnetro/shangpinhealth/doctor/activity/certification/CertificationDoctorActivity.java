/*
 * Collects a doctor's name, hospital, department, phone, position title and up to four certificate
 * photos, then sends them to the server either as a new application or as a change to an existing
 * one. On start, getYHInfo asks the server for an existing record: it sets submitType to 1 when
 * there is none and to 2 when there is one, and prefills the form. The submit button checks the
 * form and passes the chosen photo paths to BitmapUtils.doSomePicture2 along with handler. When
 * handler receives message 127, its String obj goes as certificationPath to submitYHInfo or
 * changeYHInfo, chosen by submitType. On success, both save the form to the "doctor" preferences,
 * broadcast update intents, open CertificationSubmitActivity and finish.
 */
package com.belnetro.shangpinhealth.doctor.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.SelectPositionTitleActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执业证书上传
 */
public class CertificationDoctorActivity extends BaseActivity implements View.OnClickListener {
    private String str_title = "医护认证";
    /**
     * Request codes 101 to 104 tie each image picker launch to one photoList slot and one
     * ImageView: 101 fills photoList[0] and img_1, and 104 fills photoList[3] and img_4.
     */
    private int REQUSTCODE_1 = 101;//图片1 请求码
    private int REQUSTCODE_2 = 102;//图片2 请求码
    private int REQUSTCODE_3 = 103;//图片3 请求码
    private int REQUSTCODE_4 = 104;//图片4 请求码
    private RelativeLayout select_position_title;
    private Button tijiao;
    private EditText doctor_name, department_name, hospital_name, department_phone;
    private TextView title, tv_webView, tv_1;
    /**
     * submitType stays 0 until getYHInfo succeeds; 1 means the server has no record, and 2 means
     * it has one, identified by int_applyId. postTitleId comes from the server record or from
     * SelectPositionTitleActivity.
     */
    private int int_applyId, submitType, postTitleId;
    /**
     * Holds the "type" extra. It is null when the screen is started through launch, and then the
     * yihu_myinfo broadcast is skipped after a successful submit.
     */
    private String lastActivity = "";
    private SharedPreferences sharedPreferences;
    private Context context;
    private ImageView img_1, img_2, img_3, img_4;
    /**
     * Character class of ASCII and full-width punctuation plus the digits 0 to 9. One such
     * character anywhere in the doctor name blocks submission, so "Li3" or "Li." is rejected.
     */
    public static String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？1234567890]";
    private Pattern p;
    /**
     * Receives the result of the BitmapUtils.doSomePicture2 call made from onClick. Only message
     * 127 is acted on, and every message is reported as handled by returning true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 127) {
                // The String in obj becomes certificationPath in the request that follows.
                backUrl = (String) msg.obj;
                if (submitType == 1) {
                    Toast.makeText(CertificationDoctorActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    submitYHInfo(backUrl);
                } else if (submitType == 2) {
                    Toast.makeText(CertificationDoctorActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    changeYHInfo(backUrl);
                } else {
                    // Reached while submitType is still 0, meaning getYHInfo has not succeeded and
                    // there is no way to choose between create and change. The progress indicator
                    // is closed and a network error is shown instead of sending anything.
                    ProgressManager.getInstance().cancelProgress();
                    Global.showNetWorrry(context);
                }
            }
            return true;
        }
    });

    public static final int WHAT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_doctor);
        // The "doctor" preferences supply the saved name in initView and receive the form values
        // after a successful submit or change.
        sharedPreferences = getSharedPreferences("doctor", Context.MODE_PRIVATE);
        context = this;
        // Compiled once here and reused by every submit click to check the name.
        p = Pattern.compile(regEx);
        lastActivity = getIntent().getStringExtra("type");
        initView();
        // Runs after initView because its callback writes into the views that initView looks up.
        getYHInfo();
    }

    private void initView() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1.setFocusable(true);
        tv_1.setFocusableInTouchMode(true);
        // Puts the initial focus on this label rather than on one of the EditTexts.
        tv_1.requestFocus();
        tv_webView = (TextView) findViewById(R.id.tv_webview);
        tv_webView.setOnClickListener(this);
        doctor_name = (EditText) findViewById(R.id.et_name);
        String str_name = sharedPreferences.getString("name", "");
        // The saved name is used only when it does not start with "s" and the field is still
        // empty. Otherwise the field is cleared, which leaves getYHInfo free to fill it with the
        // server name.
        if (str_name.startsWith("s") || !"".equals(doctor_name.getText().toString())) {
            doctor_name.setText("");
        } else {
            doctor_name.setText(str_name);
        }
        department_phone = (EditText) findViewById(R.id.et_keshiPhone);
        hospital_name = (EditText) findViewById(R.id.et_hospitalName);
        department_name = (EditText) findViewById(R.id.et_departmentNname);
        title = (TextView) findViewById(R.id.title);
        tijiao = (Button) findViewById(R.id.doctor_certification_tijiao);
        tijiao.setOnClickListener(this);
        select_position_title = (RelativeLayout) findViewById(R.id.select_position_title);
        select_position_title.setOnClickListener(this);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_position_title:
                Intent intent = new Intent(this, SelectPositionTitleActivity.class);
                intent.putExtra("type", "1");
                // Request code 111 is matched in onActivityResult together with result code 222 to
                // read the chosen title.
                startActivityForResult(intent, 111);
                break;
            case R.id.img_1:
                choosePhoto(REQUSTCODE_1);
                break;
            case R.id.img_2:
                choosePhoto(REQUSTCODE_2);
                break;
            case R.id.img_3:
                choosePhoto(REQUSTCODE_3);
                break;
            case R.id.img_4:
                choosePhoto(REQUSTCODE_4);
                break;
            case R.id.tv_webview:
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("title", "医师执业注册信息查询");
                intent1.putExtra("url", ApiConstants.searchDoc);
                startActivity(intent1);
                break;
            case R.id.doctor_certification_tijiao:
                // Slots 0 and 1 (img_1 and img_2) are required; slots 2 and 3 are optional.
                if (null == photoList[0] || null == photoList[1]) {
                    Toast.makeText(this, "请上传必选图片", Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmpty(doctor_name.getText().toString()) || TextUtil.isEmpty(department_name.getText()
                    .toString())
                    || TextUtil.isEmpty(hospital_name.getText().toString())
                    || TextUtil.isEmpty(doctor_name.getText().toString())
                    || TextUtil.isEmpty(hospital_name.getText().toString())
                    || TextUtil.isEmpty(department_name.getText().toString())) {
                    // Name, department and hospital must be non-empty. The department phone is not
                    // checked and may be sent empty.
                    Toast.makeText(this, "资料填写不完整，请重新填写", Toast.LENGTH_SHORT).show();
                } else {
                    String record = doctor_name.getText().toString();
                    Matcher m = p.matcher(record);
                    // find() rejects the name if any single character matches regEx, not only if
                    // the whole name does.
                    if (m.find()) {
                        Toast.makeText(this, R.string.chinese_note, Toast.LENGTH_LONG).show();
                    } else {
                        // Only filled slots are passed on. With photos in slots 0, 1 and 3, the
                        // list holds three paths in that order and slot 2 is skipped.
                        ArrayList<String> filePath = new ArrayList<String>();
                        for (int i = 0; i < photoList.length; i++) {
                            String photo = photoList[i];
                            if (photo == null) {
                                continue;
                            }
                            filePath.add(photo);
                        }
                        // The result comes back later through handler as message 127; nothing is
                        // sent to the server before then.
                        BitmapUtils.doSomePicture2((Activity) context, true, filePath, handler, 400);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the doctor's existing certification record, if any. A null result sets submitType to
     * 1. A present one sets it to 2 and prefills the name (only when the field is empty), phone,
     * title, applyId and postTitleId, but not hospital or department. A code other than "10000" or
     * a parse error leaves submitType at 0.
     */
    private void getYHInfo() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result == null) {
                            submitType = 1;
                        } else {
                            submitType = 2;
                            String name = result.optString("name");
                            if (TextUtil.isEmpty(doctor_name.getText().toString())) {
                                doctor_name.setText(name);
                            }
                            department_phone.setText(result.optString("tel"));
                            title.setText(result.optString("postTitleName"));
                            // optInt yields 0 when the key is missing, and changeYHInfo then sends
                            // that 0 as applyId.
                            int_applyId = result.optInt("applyId");
                            postTitleId = result.optInt("postTitleId");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // A failed request leaves submitType at 0, so a later submit ends in the else
                // branch of handler.
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.getYHRUL, params, httpResponseHandler);
    }

    /**
     * 提交
     */
    private void submitYHInfo(String imgPath) {
        // Creates a new application from the form values and the image path from handler.
        // postTitleId is sent as it stands: 0 if it was never set, or -1 if the title picker
        // returned no id.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("postTitleId", postTitleId);
        params.put("certificationPath", imgPath);
        params.put("hospital", hospital_name.getText().toString());
        params.put("department", department_name.getText().toString());
        params.put("name", doctor_name.getText().toString());
        params.put("tel", department_phone.getText().toString());
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr.toString());
                    // getString throws JSONException when "code" is absent. The catch handles it,
                    // and the progress cancel below still runs.
                    if (jsonObject.getString("code").equals("10000")) {
                        sendBroadcast(new Intent("update_my"));
                        // Sent only when the activity was started with a non-empty "type" extra.
                        // The empty-string test does not throw for null, because "".equals(null)
                        // is false.
                        if (!"".equals(lastActivity) && null != lastActivity) {
                            sendBroadcast(new Intent("yihu_myinfo"));
                        }
                        sendBroadcast(new Intent("yihu_certification"));
                        startActivity(new Intent(CertificationDoctorActivity.this, CertificationSubmitActivity.class));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("name", doctor_name.getText().toString());
                        editor.putString("hospital", hospital_name.getText().toString());
                        editor.putString("department", department_name.getText().toString());
                        editor.putInt("postTitleId", postTitleId);
                        // commit writes synchronously, so the saved values are in place before
                        // finish.
                        editor.commit();
                        finish();
                    } else {
                        Toast.makeText(CertificationDoctorActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT)
                            .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every onSuccess, whether the code was "10000", another code, or the
                // JSON failed to parse.
                ProgressManager.getInstance().cancelProgress();
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                ProgressManager.getInstance().cancelProgress();
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.submitYHURL, params, httpResponseHandler);
    }

    /**
     * 修改
     */
    private void changeYHInfo(String imgPath) {
        // Sends the same fields as submitYHInfo plus applyId, to update the record found by
        // getYHInfo. Unlike submitYHInfo, a code other than "10000" or a parse error shows a fixed
        // "提交失败" toast instead of the server message, and a network failure also closes this
        // screen.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        params.put("name", doctor_name.getText().toString());
        params.put("hospital", hospital_name.getText().toString());
        params.put("department", department_name.getText().toString());
        params.put("postTitleId", postTitleId);
        params.put("certificationPath", imgPath);
        params.put("tel", department_phone.getText().toString());
        params.put("applyId", int_applyId);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.optString("code").equals("10000")) {
                        sendBroadcast(new Intent("update_my"));
                        if (!"".equals(lastActivity) && null != lastActivity) {
                            sendBroadcast(new Intent("yihu_myinfo"));
                        }
                        sendBroadcast(new Intent("yihu_certification"));
                        // The progress is cancelled here, in the else branch and on a JSON parse
                        // error.
                        ProgressManager.getInstance().cancelProgress();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("name", doctor_name.getText().toString());
                        editor.putString("hospital", hospital_name.getText().toString());
                        editor.putString("department", department_name.getText().toString());
                        editor.putInt("postTitleId", postTitleId);
                        editor.commit();
                        startActivity(new Intent(CertificationDoctorActivity.this, CertificationSubmitActivity.class));
                        finish();
                    } else {
                        ProgressManager.getInstance().cancelProgress();
                        Toast.makeText(CertificationDoctorActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressManager.getInstance().cancelProgress();
                    Toast.makeText(CertificationDoctorActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                ProgressManager.getInstance().cancelProgress();
                Global.showNetWorrry(context);
                // Closing here discards the entered values, since preferences are written only on
                // success.
                finish();
            }
        };
        manager.post(ApiConstants.changeYHRUL, params, httpResponseHandler);
    }

    // 执照1-4返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picks come back with RESULT_OK, while the position title picker answers with the
        // custom result code 222.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSTCODE_1) {
                ArrayList<String> url = data.getStringArrayListExtra("select_result");
                // With max_select_count 1 the list normally holds one path. If it held more, each
                // would be displayed in turn and the last one would stay in photoList[0]; the same
                // holds for the other three slots.
                for (int i = 0; i < url.size(); i++) {
                    String s = url.get(i);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(new File(s)).toString(), img_1, ShangPinApplication
                        .getInstance().options);
                    photoList[0] = s;
                }
            } else if (requestCode == REQUSTCODE_2) {
                ArrayList<String> url = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < url.size(); i++) {
                    String s = url.get(i);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(new File(s)).toString(), img_2, ShangPinApplication
                        .getInstance().options);
                    photoList[1] = s;
                }
            } else if (requestCode == REQUSTCODE_3) {
                ArrayList<String> url = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < url.size(); i++) {
                    String s = url.get(i);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(new File(s)).toString(), img_3, ShangPinApplication
                        .getInstance().options);
                    photoList[2] = s;
                }
            } else if (requestCode == REQUSTCODE_4) {
                ArrayList<String> url = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < url.size(); i++) {
                    String s = url.get(i);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(new File(s)).toString(), img_4, ShangPinApplication
                        .getInstance().options);
                    photoList[3] = s;
                }
            }
        } else if (resultCode == 222) {
            if (requestCode == 111) {
                title.setText(data.getStringExtra("postTitleName"));
                // Defaults to -1 when the picker returns no postTitleId extra.
                postTitleId = data.getIntExtra("postTitleId", -1);
            }
        }
    }

    /**
     * Starts the screen without a "type" extra, so lastActivity is null.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CertificationDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(str_title);
    }

    /**
     * Opens the image picker for a single image with the camera option on. The pick returns
     * through onActivityResult under the given request code.
     */
    private void choosePhoto(int code) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putExtra("default_list", list);
        startActivityForResult(intent, code);
    }

    private ArrayList<String> filePath = new ArrayList<String>();
    /**
     * One path per certificate slot, in the order of request codes 101 to 104; null means no photo
     * was chosen for that slot.
     */
    private String[] photoList = new String[4];
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Last value received in handler message 127.
     */
    private String backUrl;
}
