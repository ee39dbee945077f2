/*
 * Collects a new topic's title, content, column and optional photos, then submits it. Tapping the
 * column row opens ChooseLanmuTypeActivity, whose result sets tvLanmu and subjectType, and the
 * image selection result rebuilds filePath for the grid. The publish button checks Global.isDoc
 * and the fields, then either posts at once with no photos or passes filePath to
 * BitmapUtils.doSomePicture2, whose message to handler brings the photo string into
 * publishTopicData. A successful post clears back to InformationAcademicTopicActivity.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.GvAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;

public class PublishInformationActivity extends BaseActivity implements
        View.OnClickListener {

    private int REQUEST_CODE_LANMU = 2;
    private Context context;
    private GvAdapter gvAdapter;
    private String backUrl = "";
    /**
     * Selected image paths followed by two fixed entries, an empty string and the add-photo label,
     * so size 2 means no photos; e.g. three picks give [a, b, c, "", label].
     */
    private ArrayList<String> filePath = new ArrayList<>();
    /**
     * Set only together with tvLanmu's text in onActivityResult, and set to 1 if that result lacks
     * the extra.
     */
    private int subjectType;// 栏目类型
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.noScrollgridview)
    GridView gridView;
    @Bind(R.id.tv_lanmu)
    TextView tvLanmu;
    @Bind(R.id.ll_choose)
    LinearLayout llChoose;
    /**
     * Created along with the activity on the main thread, so handleMessage runs there; a message
     * with what 127 carries a String in obj that is kept in backUrl and sent as the photos
     * parameter.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 127) {
                backUrl = (String) msg.obj;
                publishTopicData(backUrl);
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_information);
        // Must run after setContentView so the @Bind fields resolve against the inflated layout.
        ButterKnife.bind(this);
        context = this;
        initAdapter();
    }

    private void initAdapter() {
        // Seeds the two trailing entries that the grid and the size-2 check depend on.
        filePath.add("");
        filePath.add("添加照片");
        gvAdapter = new GvAdapter(filePath, (Activity) context);
        gridView.setAdapter(gvAdapter);
        llChoose.setOnClickListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("发表新话题");
        setRightText("发表");
        setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose:
                Intent intent = new Intent(context, ChooseLanmuTypeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LANMU);
                break;
            case R.id.title_right_layout:
                // Accounts without Global.isDoc only get a toast; nothing is validated or sent.
                if (Global.isDoc) {
                    if (TextUtil.isEmpty(etTitle.getText().toString())
                            || TextUtil.isEmpty(etContent.getText().toString())) {
                        Toast.makeText(this, "请填写完整内容！！", Toast.LENGTH_SHORT).show();
                    } else if (TextUtil.isEmpty(tvLanmu.getText().toString())) {
                        Toast.makeText(context, "请选择发表栏目", Toast.LENGTH_SHORT).show();
                    } else if (filePath.size() == 2) {
                        publishTopicData("");
                    } else {
                        ProgressManager.getInstance().setProgress("提交中..");
                        ArrayList<String> list = new ArrayList<>();
                        for (String s : filePath) {
                            if (filePath.get(0).equals("") || filePath.size() - 2 <= list.size())
                                break;
                            else
                                list.add(s);
                        }
                        // Runs after the progress dialog is shown; publishTopicData cancels that
                        // dialog on either outcome once handler receives the result.
                        BitmapUtils.doSomePicture2((Activity) context, false, filePath, handler, 150);
                    }
                } else {
                    Toast.makeText(context, "您还没有进行医护认证，请先进行医护认证", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the token, the trimmed title and content, subjectType and the photo string. On a
     * non-matching code it toasts the server message and stays on this screen; otherwise it opens
     * InformationAcademicTopicActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes. A network
     * failure cancels the progress dialog and shows the shared network error.
     */
    private void publishTopicData(String photos) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("title", etTitle.getText().toString().trim());
        params.put("content", etContent.getText().toString().trim());
        params.put("subjectType", subjectType);
        params.put("photos", photos);
        final HttpManager manager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
                false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                ProgressManager.getInstance().cancelProgress();
                if (!"10000".equals(JsonParseUtil.getErrorCode(jsonStr))) {
                    Toast.makeText(context, JsonParseUtil.getMessage(jsonStr), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "发表成功,待审批..", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context,
                        InformationAcademicTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int arg0, String arg1, String arg2,
                                  String arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                ProgressManager.getInstance().cancelProgress();
                Global.showNetWorrry(context);
            }

        };
        manager.post("http://203.0.113.10/shangpin/common/info/submitInfoSubject.do",
                params, httpResponseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches use request code 2: RESULT_OK carries the selected image paths, and result
        // code 2 carries the column choice.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> url = data.getStringArrayListExtra("select_result");
            // An empty or absent selection leaves the current list untouched.
            if (url != null && url.size() != 0) {
                if (filePath.size() != 0) {
                    filePath.clear();
                }
                filePath.add("");
                filePath.add("添加照片");
                // Inserting at index 0 keeps the two placeholders last, so filePath keeps its
                // layout.
                filePath.addAll(0, url);
                gvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_LANMU && resultCode == 2) {
            tvLanmu.setText(data.getStringExtra("chooseType"));
            subjectType = data.getIntExtra("subjectType", 1);
        }
    }

}
