/*
 * Screen that either adds a new doctor-team member or edits an existing one, chosen by whether the
 * launching intent carries a "data" parcelable. In edit mode the form is prefilled from that
 * member, and the identity dictionary is fetched so the stored identity value can be shown as its
 * label. Avatar, birthday and identity rows open an image selector, a date dialog or an identity
 * picker, and the picker results return through onActivityResult into filePath and dictItemValue.
 * Submit validates the form, then either posts directly or first uploads the chosen image, whose
 * handler message carries the uploaded URL on to submit or submitEdit. The isCommit flag, shared
 * by all these paths, blocks repeat submission while a request is pending.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;
import com.belnetro.shangpinhealth.doctor.bean.DirectlyAddMemberBean;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加成员/修改成员
 */
public class DirectlyAddActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate, so these are only
     * usable after that call.
     */
    @Bind(R.id.img_head) CircleImage imgHead;
    @Bind(R.id.rl_img_head) RelativeLayout rlImgHead;
    @Bind(R.id.et_actulName) EditText etActulName;
    @Bind(R.id.rb_male) RadioButton rbMale;
    @Bind(R.id.rb_fmale) RadioButton rbFmale;
    @Bind(R.id.tv_birth) TextView tvBirth;
    @Bind(R.id.rl_birth) RelativeLayout rlBirth;
    @Bind(R.id.tv_shenFen) TextView tvShenFen;
    @Bind(R.id.rl_tv_shenFen) RelativeLayout rlTvShenFen;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.et_note) EditText etNote;
    @Bind(R.id.btn_submmit) Button btnSubmmit;
    private Context context;// 上下文
    /**
     * Built by getDict from the dictionary response and used only to map the member's stored
     * identity value to its display label.
     */
    private List<IdentityBean> dataList;// 身份data
    /**
     * Member being edited; null in add mode, and its presence is what turns on isEdit and the
     * prefill.
     */
    private DirectlyAddMemberBean data;
    public static final int REQUEST_CODE = 100;// 选择身份界面的请求码
    /**
     * Value sent as "identity"; taken from the member in initData and replaced whenever the
     * identity picker returns a choice.
     */
    private String dictItemValue; // 字典身份的值
    private int type;
    private String title = "添加成员";
    private String title_edit = "修改成员信息";
    private boolean isEdit = false;// 是否为修改成员模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directly_add);
        ButterKnife.bind(this);
        context = this;
        // Add mode is entered when no "data" parcelable is present, leaving data null and the form
        // empty.
        data = getIntent().getExtras().getParcelable("data");
        if (data != null) {
            // The dictionary request is asynchronous, so the identity label appears after initData
            // has already filled the other fields.
            getDict();
            isEdit = true;
            initData();
        }
    }

    private void initData() {
        etActulName.setText(data.getName());
        // Keeps the first ten characters and strips leading zeros from month and day, e.g.
        // "2001-03-05 00:00:00" becomes "2001-03-05" and then "2001-3-5".
        tvBirth.setText(data.getBirthday().substring(0, 10).replace("-0", "-"));
        etPhone.setText(data.getTelephone());
        etNote.setText(data.getMemo());
        // The photo is loaded only when it differs from the fixed string compared here; otherwise
        // the layout's default head image stays.
        if (!data.getPhoto().equals("http://203.0.113.4 3")) {
            ImageLoader.getInstance().displayImage(data.getPhoto(), imgHead, ShangPinApplication.getInstance().options);
        }

        // "1" means male and anything else female, matching the 1/0 gender codes that submit and
        // submitEdit send.
        if (data.getGender().equals("1")) {
            rbMale.setChecked(true);
            rbFmale.setChecked(false);
        } else {
            rbMale.setChecked(false);
            rbFmale.setChecked(true);
        }
        // Appending "" turns the identity into a String, so resubmitting without opening the
        // picker sends the member's existing identity.
        dictItemValue = data.getIdentity() + "";
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        if (isEdit) {
            setTitleText(title_edit);
        } else {
            setTitleText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The identity picker reports success with result code 600 rather than RESULT_OK,
        // returning the label in "dictItem" and the code in "dictItemValue".
        if (requestCode == REQUEST_CODE && resultCode == 600) {
            if (data != null) {
                tvShenFen.setText(data.getStringExtra("dictItem"));
                dictItemValue = data.getStringExtra("dictItemValue");
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // Request code 2 is the image selector started from the avatar row; "select_result"
            // lists the chosen file paths.
            ArrayList<String> url = data.getStringArrayListExtra("select_result");
            // Clearing first makes filePath hold only the new selection; with max_select_count 1
            // that is one path, and the loop shows each path so the last one stays visible.
            filePath.clear();
            for (int i = 0; i < url.size(); i++) {
                String s = url.get(i);
                ImageLoader.getInstance().displayImage("" + Uri.fromFile(new File(s)), imgHead, ShangPinApplication.getInstance().options);
                filePath.add(s);
            }
        }
    }

    /**
     * 获取字典列表（成员身份）
     */
    private void getDict() {
        RequestParams params = new RequestParams();
        // Type 25 asks the dictionary service for the member identity list.
        params.put("type", 25);
        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Only code "10000" counts as success; any other code leaves dataList and the
                    // label unchanged.
                    if (json.optString("code").equals("10000")) {
                        try {
                            JSONObject jsonObj = new JSONObject(json.toString());
                            JSONArray array = jsonObj.optJSONArray("result");
                            // A fresh list replaces any earlier one, and array entries that are
                            // not objects are skipped.
                            dataList = new ArrayList<IdentityBean>();
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    if (object != null) {
                                        IdentityBean bean = new IdentityBean();
                                        bean.parseJson(object);
                                        dataList.add(bean);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compares as strings against the member's identity; if several entries
                        // match the last one wins, and if none match the label stays empty.
                        for (IdentityBean bean : dataList) {
                            if (bean.getDictItemValue().equals(data.getIdentity() + "")) {
                                tvShenFen.setText(bean.getDictItem());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String message, String rootJson) {
                super.onFailure(statusCode, errorCode, message, rootJson);
            }
        };
        String url = "http://203.0.113.43/shangpin/common/dict/list.do";
        httpManager.post(url, params, httpResponseHandler);
    }

    /**
     * True while no submission is pending; set false when a request or upload starts and back to
     * true in the success and failure callbacks.
     */
    private boolean isCommit = true;
    @OnClick({ R.id.rl_img_head, R.id.rl_birth, R.id.rl_tv_shenFen, R.id.btn_submmit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_img_head:// 跳转到本地图库
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putExtra("default_list", filePath);
                // Request code 2 is what onActivityResult checks for to take the selected image.
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_birth:
                // The dialog is handed tvBirth, whose text is later read as the "birthday"
                // parameter.
                Tools.showDateDialog(tvBirth, context);
                break;
            case R.id.rl_tv_shenFen:
                Intent intent_shenfen = new Intent(context, SelectIdentityActivity.class);
                // REQUEST_CODE is the code onActivityResult checks for the picker's result.
                startActivityForResult(intent_shenfen, REQUEST_CODE);
                break;
            case R.id.btn_submmit:
            	// While isCommit is false the tap is ignored, so a second tap cannot send a
            	// duplicate request.
            	if (isCommit) {
					// 验证
					Pattern p = Pattern.compile(CertificationDoctorActivity.regEx);
					Matcher m = p.matcher(etActulName.getText().toString());
					// find matches anywhere in the name, so a single matching character is enough
					// to reject it.
					if (m.find()) {
						Toast.makeText(context, R.string.chinese_note, Toast.LENGTH_LONG).show();
					} else if (!rbMale.isChecked() && !rbFmale.isChecked()) {
						Toast.makeText(DirectlyAddActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
					} else if (Tools.isNullData(etActulName.getText().toString()) || Tools.isNullData(tvBirth.getText().toString())
							|| Tools.isNullData(etPhone.getText().toString()) || Tools.isNullData(tvShenFen.getText().toString())) {
						Toast.makeText(DirectlyAddActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
					} else if (filePath.size() == 0) {
						isCommit = false;
						if (isEdit) {
							submitEdit("");
						} else {
							submit("");
						}
					} else {
						isCommit = false;
						ProgressManager.getInstance().setProgress("上传中..");
						// The chosen file is processed and uploaded by BitmapUtils, which reports
						// back through handler rather than returning a value.
						BitmapUtils.doSomePicture2((Activity)context, true, filePath, handler, 150);
					}
            	}
                break;
        }
    }

    private String backUrl;
    // 图片上传完成后提交
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 127) {
                backUrl = (String)msg.obj; 
                if (isEdit) {
                    submitEdit(backUrl);
                }else {
                    submit(backUrl);
                }
            }
            // Returning true marks every message as handled, including ones with other what
            // values, which trigger no submission.
            return true;
        }
    });
    
    /**
     * 提交添加
     */
    private void submit(String photo) {
        // Posts a new member built from the current form into the group passed in by the caller.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("name", etActulName.getText().toString());
        params.put("birthday", tvBirth.getText().toString());
        params.put("telephone", etPhone.getText().toString());
        params.put("memo", etNote.getText().toString());
        // Always sent, as an empty string when no image was uploaded.
        params.put("photo", photo);
        if (rbMale.isChecked()) {
            params.put("gender", 1);
        } else {
            params.put("gender", 0);
        }
        params.put("identity", dictItemValue);
        // Falls back to -1 when the intent has no "myBuild_groupId" extra; the same value is
        // logged below.
        params.put("groupId", getIntent().getIntExtra("myBuild_groupId", -1));
        Log.i("==to", "DirectlyAddActivity     拿到的groupId："+getIntent().getIntExtra("myBuild_groupId", -1));

        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                // Reset before parsing, so a failed or rejected request still lets the user submit
                // again.
                isCommit = true;
                // 数据
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.optString("code").equals("10000")) {
                        Toast.makeText(DirectlyAddActivity.this, "添加成员成功", Toast.LENGTH_SHORT).show();
                        // Only a "10000" code closes the screen; other codes show the server's
                        // message and keep the form for correction.
                        finish();
                    } else {
                        Toast.makeText(DirectlyAddActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String message, String rootJson) {
                super.onFailure(statusCode, errorCode, message, rootJson);
                // Transport failures show the generic network notice and re-enable submission.
                Global.showNetWorrry(context);
                isCommit = true;
            }
        };
        String url = "http://203.0.113.43/shangpin/doctor/group/member/add.do";
        httpManager.post(url, params, httpResponseHandler);
    }
    
    /**
     * Local paths from the image selector; also passed back as default_list so the selector shows
     * the current pick as already selected.
     */
    private ArrayList<String> filePath = new ArrayList<String>();  //所有图片集合
    /**
     * 提交修改
     */
    private void submitEdit(String photo) {
        // Posts the updated form for the member in data, so it is only reached in edit mode, where
        // data is non-null.
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("name", etActulName.getText().toString());
        params.put("birthday", tvBirth.getText().toString());
        params.put("telephone", etPhone.getText().toString());
        params.put("memo", etNote.getText().toString());
        // An empty photo is left out entirely, so the request carries no photo field when no new
        // image was uploaded.
        if (!photo.equals("")) {
            params.put("photo", photo);
        }
        if (rbMale.isChecked()) {
            params.put("gender", 1);
        } else {
            params.put("gender", 0);
        }
        params.put("identity", dictItemValue);
        // The member being edited is identified by the id from the parcelable passed in at launch.
        params.put("memberId", data.getMemberId());

        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                isCommit = true;
                // 数据
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.optString("code").equals("10000")) {
                        Toast.makeText(DirectlyAddActivity.this, "修改成员成功", Toast.LENGTH_SHORT).show();
                        // On success the screen closes, just as after adding a member.
                        finish();
                    } else {
                        Toast.makeText(DirectlyAddActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode, String message, String rootJson) {
                super.onFailure(statusCode, errorCode, message, rootJson);
                Global.showNetWorrry(context);
                // As in submit, failure re-enables the submit button's handler so the user can
                // retry.
                isCommit = true;
            }
        };
        String url = "http://203.0.113.43/shangpin/doctor/group/member/edit.do";
        httpManager.post(url, params, httpResponseHandler);
    }
}
