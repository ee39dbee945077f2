/*
 * Collects feedback text and optional photos, then posts them to the advice endpoint. The grid
 * shows filePath, whose last two entries are always the placeholders "" and "添加照片", with picked
 * photo paths in front of them. The title's right button validates the text. With no photos it
 * posts at once; otherwise it passes the list to BitmapUtils.doSomePicture2 along with the
 * handler. A message 127 on that handler then supplies the string that pushAdvice sends. On a
 * success code, a thank-you dialog finishes the activity.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.GvAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.et_advice)
    EditText etContent;

    private GridView gv;
    /**
     * Holds the last string delivered by message 127, or "" before any arrives.
     */
    private String backUrl = "";
    /**
     * Starts empty and is seeded by initAdapter. The grid adapter holds this same list object, so
     * onActivityResult edits it in place and then calls notifyDataSetChanged.
     */
    private ArrayList<String> filePath = new ArrayList<>();
    private GvAdapter gvAdapter;

    public static final int WHAT = 0;

    // 图片处理完成后收到图片地址，再提交反馈
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 127:
                    backUrl = (String) msg.obj;
                    pushAdvice(backUrl);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        context =this;
        initAdapter();
    }
    /**
     * Seeds the two placeholder entries that the size <= 2 check in the submit handler relies on.
     * GvAdapter gets the activity and mode 1.
     */
    private void initAdapter() {
        gv=(GridView)findViewById(R.id.circle_send_gv);
        filePath.add("");
        filePath.add("添加照片");
        gvAdapter = new GvAdapter(filePath, (Activity) context,1);
        gv.setAdapter(gvAdapter);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("意见反馈");
        setRightText("提交");
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text stops the submit with a toast, so no request and no image processing
                // start.
                if (TextUtil.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(FeedBackActivity.this, "请输入需要反馈的信息。", 0).show();
                }else {

                    // Two or fewer entries means only the placeholders remain. For example, after
                    // three photos are picked the size is 5, and the image branch runs instead.
                    if (filePath.size()<=2){
                        ProgressManager.getInstance().setProgress("提交中..");
                        pushAdvice("");
                    }else {
                        BitmapUtils.doSomePicture2((Activity) context, false, filePath, handler, 150);
                    }
                }
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * The filePath parameter hides the field of the same name. Here it is the string to send: ""
     * when there are no photos, or the value from message 127.
     */
    private void pushAdvice(String filePath) {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params=new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("filePath",filePath);
        params.put("content",etContent.getText().toString());
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only the code "10000" counts as success; any other code shows the server's
                    // "message" in a toast. A missing "code" key throws JSONException, which the
                    // catch turns into the network-error prompt.
                    if (jsonObject.getString("code").equals("10000")) {
                        ProgressManager.getInstance().cancelProgress();
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setMessage("十分感谢您反馈的宝贵意见，您的意见将是我们前进的动力。")
                               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       // Finishing only on the dialog's OK button keeps the typed
                                       // feedback visible until the user confirms.
                                       finish();
                                   }
                               });
                        builder.create().show();
                    }else {
                        ProgressManager.getInstance().cancelProgress();
                        Toast.makeText(FeedBackActivity.this, jsonObject.optString("message"), 0).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressManager.getInstance().cancelProgress();
                    Global.showNetWorrry(context);
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                ProgressManager.getInstance().cancelProgress();
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.adviceURL, params, httpResponseHandler);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 returns the multi-select result under "select_result". A null or
            // empty result leaves the grid unchanged. Otherwise the list is rebuilt: picks [a, b]
            // give [a, b, "", "添加照片"]. A new selection replaces earlier picks rather than adding
            // to them.
            case 2:
                if (resultCode == Activity.RESULT_OK) { //多张选取照片
                    ArrayList<String> url = data.getStringArrayListExtra("select_result");
                    if(url==null||url.size()==0){
                        break;
                    }else if(filePath.size()!=0){
                        filePath.clear();
                    }
                    filePath.add("");
                    filePath.add("添加照片");
                    filePath.addAll(0, url);
                    gvAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
