/*
 * Composes and publishes a topic post made of text, an optional place, a required category and
 * optional images. The place and category come from SendChoiceTopicActivity, started with request
 * codes 1 and 3, and images arrive as paths under request code 2. Pressing the title's right text
 * validates the input and sends message 2 to the handler. The handler then posts straight away
 * when no images are listed, or passes the images to BitmapUtils.doSomePicture2 together with the
 * handler. sendCircleTopic sends the create request and, on success, opens the community's detail
 * screen and finishes.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.GvAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;

public class SendCircleTopicActiity extends BaseActivity implements View.OnClickListener {
    private TextView tv_toggles, tv_dizhi;
    private Activity context;
    /**
     * A handler message code; on receipt the topic is sent with the last stored backUrl.
     */
    public static final int WHAT = 112;
    private GridView gv;
    private EditText et;
    private GvAdapter gvAdapter;
    private PoiItem poiItem;
    private CircleBean circleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circletopic);
        context = this;
        initViews();
        initAdapter();
    }

    private void initViews() {
        findViewById(R.id.circle_send_dizhi).setOnClickListener(this);
        findViewById(R.id.circle_send_toggles).setOnClickListener(this);
        findViewById(R.id.title_right_text).setOnClickListener(this);
        tv_toggles = (TextView) findViewById(R.id.circle_send_toggles_text);
        tv_dizhi = (TextView) findViewById(R.id.circle_send_dizhi_text);
        et = (EditText) findViewById(R.id.circle_send_et_et);
    }


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setRightText("发布");
        setTitleText("发布话题");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_send_dizhi:
                Intent dizhi = new Intent(this, SendChoiceTopicActivity.class);
                dizhi.putExtra("from","地理位置");
                dizhi.putExtra("type",1);
                // Sends the hashCode of the current place so the chooser can pre-check it, or 1
                // when nothing or the "no location" placeholder is selected.
                if (poiItem!=null&&!poiItem.getTitle().equals("不显示位置")){
                    dizhi.putExtra("text",poiItem.hashCode());
                }else dizhi.putExtra("text",1);
                startActivityForResult(dizhi,1);
                break;
            case R.id.circle_send_toggles:
                Intent toggles = new Intent(this, SendChoiceTopicActivity.class);
                toggles.putExtra("from","圈子类别");
                toggles.putExtra("type",3);
                // The current category label lets the chooser mark the matching category as
                // checked.
                toggles.putExtra("text",tv_toggles.getText()+"");
                startActivityForResult(toggles,3);
                break;
            case R.id.title_right_text:
                if (TextUtil.isEmpty(et.getText())) {
                    ToastUtil.showShortToast(this, "请输入您要发布的话题内容！");
                    return;
                }
                // sendCircleTopic reads circleBean.getCommunityId() directly, so a category must
                // be picked before sending.
                if (circleBean==null){
                    ToastUtil.showShortToast(this, "请选择发布类别！");
                    return;
                }
                // Publishing goes through the handler so that the path with images and the path
                // without them share one entry point.
                handler.sendEmptyMessage(2);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1://地理位置选择的回调
                // Only result code 1, set by the chooser on a row click, carries a PoiItem; other
                // results leave the place unchanged.
                if (resultCode == 1){
                    poiItem = data.getParcelableExtra("text");
                    tv_dizhi.setText(poiItem.getTitle());
                }
                break;
            case 2://图片选择的回调
                if (resultCode==Activity.RESULT_OK){

                    ArrayList<String> result = data
                            .getStringArrayListExtra("select_result");
                    if (result==null||result.size()==0){
                        return;
                    }
                    // A new selection replaces the old one: the list is reset to the two
                    // placeholders and the chosen paths are inserted before them, so three picks
                    // give [a, b, c, "", "添加照片"].
                    if (filePath.size()!=0) filePath.clear();

                    filePath.add("");
                    filePath.add("添加照片");

                    filePath.addAll(0,result);
                    gvAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (resultCode==3){
                    // Result code 3 carries the chosen CircleBean, which is what makes the later
                    // send possible.
                    circleBean = (CircleBean) data.getSerializableExtra("text");
                    tv_toggles.setText(""+circleBean.getCommunityName());
                }
                break;
        }
    }

    private String backUrl = "";
    /**
     * Always ends with the two placeholder entries "" and "添加照片", so a size of 2 means no images
     * have been chosen.
     */
    private ArrayList<String> filePath = new ArrayList<>();
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 127:
                    // Message 127 carries a String in obj, which is stored as backUrl and sent as
                    // the picture URLs.
                    backUrl = (String) msg.obj;
                    sendCircleTopic(backUrl);
                    break;
                case WHAT:

                    sendCircleTopic(backUrl);
                    break;
                case 2:
                    // Exactly two entries means only the placeholders are present, so the topic is
                    // posted without pictures.
                    if (filePath.size()==2){
                        ProgressManager.getInstance().showProgress(context, "提交中..", null, false);
                        sendCircleTopic("");
                        return true;
                    }
                    ProgressManager.getInstance().setProgress("提交中..");
                    if (filePath != null && filePath.size() >= 2) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (String s:filePath){
                            if (filePath.get(0).equals("")) break;
                            if (filePath.size()-2<=paths.size()) break;
                            paths.add(s);
                        }
                        // The whole filePath list, placeholders included, is handed over together
                        // with this handler.
                        BitmapUtils.doSomePicture2(context, false, filePath, handler, 150);
                    }
                    break;
            }
            return true;
        }
    });

    private void sendCircleTopic(String photo){
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        String url = "http://203.0.113.10/app/user/community/topic/create.do";
        RequestParams params = new RequestParams();
        params.put("content",et.getText()+"");
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        // The address is left empty both when no place was picked and when the "no location"
        // placeholder was picked.
        if (poiItem==null) params.put("address","");
        else if (poiItem.getTitle().equals("不显示位置")) params.put("address","");
        else params.put("address",poiItem.getTitle());
        params.put("communityId",circleBean.getCommunityId());
        // An empty string when no images were attached; otherwise the value delivered through the
        // handler.
        params.put("picUrls",photo);
        httpManager.post(url, params, new HttpResponseHandler(this,true,httpManager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if ("10000".equals(JsonParseUtil.getErrorCode(json))){
                    ToastUtil.showShortToast(SendCircleTopicActiity.this, "发布成功！");
                    Intent intent = new Intent(SendCircleTopicActiity.this,CircleDetailActivity.class);
                    // Opens the detail screen of the community the topic was posted to, then
                    // closes this screen.
                    intent.putExtra("communityId",circleBean.getCommunityId());
                    startActivity(intent);
                    finish();

                }else {
                    ToastUtil.showShortToast(SendCircleTopicActiity.this, JsonParseUtil.getMessage(json));
                }
            }
            @Override
            public void onFailure(final int statusCode, final String errorCode, final String message, String json) {
                super.onFailure(statusCode, errorCode, message, json);
            }

        });
    }

    private void initAdapter() {
        gv = (GridView) findViewById(R.id.circle_send_gv);
        // Seeds the two trailing placeholders that the grid adapter shows and that the size check
        // in the handler relies on.
        filePath.add("");
        filePath.add("添加照片");
        gvAdapter = new GvAdapter(filePath, context);
        gv.setAdapter(gvAdapter);
    }

}
