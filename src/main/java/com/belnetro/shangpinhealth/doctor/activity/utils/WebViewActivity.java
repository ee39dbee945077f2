/*
 * Shows the page given by the "url" extra in a WebView with JavaScript turned on. It exposes this
 * activity to the page's scripts as "client", so a page can report errors, ask for image uploads
 * and open a share dialog. Load progress is shown through ProgressManager, and once progress
 * reaches 100 the handler dismisses it one second later. Links on the start page's host open
 * inside the WebView, while other links go to an external app. Images picked in
 * UpLoadImageActivity come back through onActivityResult and are passed to the page's
 * uploadImageSuccess function.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UpLoadImageActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.yuntongxun.kitsdk.utils.TextUtil;

public class WebViewActivity extends BaseActivity {

    /**
     * Message code for a finished load. The handler's switch matches the literal 200, so the two
     * must change together.
     */
    private int SUCCESS = 200;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                case 200:
                    // Dismisses the progress indicator 1000 ms after the load completes rather
                    // than at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressManager.getInstance().cancelProgress();
                        }
                    },1000);
                    break;
            }
        }
    };

    @Bind(R.id.webView)
    WebView webView;

    private String title;
    private String url;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent, title and url stay null, so nothing is loaded and every link goes to
        // an external app.
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        initWebView();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            // Leaves the screen once the current page's URL begins with the start URL, for example
            // the start page itself or the start page with a query added. From any other page it
            // steps back through history.
            if (webView.getUrl().startsWith(url)){
                super.onBackPressed();
            }else {
                webView.goBack();
            }
        }else {
            super.onBackPressed();
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Lets page scripts call each @JavascriptInterface method of this activity as
        // client.methodName.
        webView.addJavascriptInterface(this,"client");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String startUrl = WebViewActivity.this.url;
                // A null start URL or a different host hands the link to ACTION_VIEW. Returning
                // true in both branches stops the WebView from loading the link itself, and a link
                // that no app can open is dropped.
                if (startUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(startUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app can open this link
                    }
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    Message message = new Message();
                    message.what = SUCCESS;
                    handler.sendMessage(message);
                } else {
                    // Below 100 the indicator text shows the percent; for example, 45 gives
                    // 加载中...45%.
                    String msgstr = "加载中..." + newProgress + "%";
                    ProgressManager.getInstance().setProgress(msgstr);
                }
            }
        });

        if (!TextUtil.isEmpty(url)){
            // Uses a cached copy whenever one exists, even a stale one, and goes to the network
            // only when there is none.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(url);
        }

    }

    /**
     * js 调用异常
     */
    @JavascriptInterface
    public void loadingError(String error){
        // The error "10007" sends the user to the login screen and closes this page. Any other
        // string is shown as it is in a toast.
        if ("10007".equals(error)) {
            Intent intent = new Intent(this,Login_New_Activity.class);
            startActivity(intent);
            finish();
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 调用本地类
     * 上传图片
     * num 上传个数
     */
    @JavascriptInterface
    public void uploadImage(int num,int type){
        // Saved so onActivityResult can send it back to the page along with the chosen images.
        // Request code 100 is the case handled there.
        this.type = type;
        Intent intent = new Intent(this,UpLoadImageActivity.class);
        intent.putExtra("num",num);
        startActivityForResult(intent,100);
    }

    @JavascriptInterface
    public void toShare(String shareTitle,String shareLinkText,String imageUrl,String shareUrl,String sourceId){
        ShareBean bean = new ShareBean();
        bean.setTitle(shareTitle);
        bean.setText(shareLinkText);
        bean.setImageUrl(imageUrl);
        bean.setUrl(shareUrl);
        bean.setSourceId(sourceId);
        bean.setShareType(100);
        ShareDialog dialog = new ShareDialog(this,bean);
        dialog.show();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        // An empty or null title skips setTitleText.
        if (!TextUtil.isEmpty(title)){
            setTitleText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts Back only when the WebView has history, then applies the start-URL rule in
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing, so the page gets no callback.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case 100:
                String images = data.getStringExtra("images");
                // Both values are inserted as quoted strings; for example, type 2 calls
                // uploadImageSuccess('<images>','2').
                webView.loadUrl("javascript:uploadImageSuccess('"+images+"','"+type+"')");
                break;
        }
    }
}
