/*
 * Hosts a shopping web page in a WebView and connects it to native screens. onCreate reads the
 * "url" extra, sets up the WebView, exposes this activity to page scripts as "client", and loads
 * the page through loadurl, which shows a progress dialog. The chrome client reports load
 * progress, and at 100% it posts SUCCESS to handler, which closes the dialog a second later. Page
 * scripts call toShare, toPay, back and loadingError. toPay and the login path start activities
 * for a result, and onActivityResult reports success back into the page or goes back when the
 * result is not OK.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;

public class WebShoppingActivity extends BaseActivity {
	private WebView wv;
	private Context context;
	private String webUrl;
	private static final int PROGRESS = 200;
	private static final int SUCCESS = 500;
	private static final int REQUEST_PLAY_CODE = 229;
	private static final int REQUEST_LOGIN_CODE = 239;
	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		context = this;
		webUrl = this.getIntent().getStringExtra("url");
		wv = (WebView) findViewById(R.id.webView);

		WebSettings settings = wv.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("UTF-8");
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link whose host differs from the start URL's host, or any link when there is
				// no start URL, is handed to whatever app handles ACTION_VIEW. A same-host link
				// loads in place with the progress dialog. Returning true in both cases stops the
				// WebView from loading the link by itself.
				if (webUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// no app can open this link
					}
					return true;
				}
				loadurl(view, url);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Completion goes through handler so the dialog is closed with a delay. Other
				// values only update the dialog text; for example, 45 shows "加载中...45%".
				if (progress == 100) {
					Message message = new Message();
					message.what = SUCCESS;
					handler.sendMessage(message);

				} else {
					String msgstr = "加载中..." + progress + "%";
					ProgressManager.getInstance().setProgress(msgstr);
				}

			}
		});
		wv.addJavascriptInterface(this, "client");
		wv.requestFocus();
		loadurl(wv, webUrl);
	}

	@JavascriptInterface
	public void toShare(String shareTitle, String shareLinkText,
			String shareImageUrl, String shareUrl, String sourceId) {
		ShareBean bean = new ShareBean();
		bean.setTitle(shareTitle);
		bean.setText(shareLinkText);
		bean.setImageUrl(shareImageUrl);
		bean.setUrl(shareUrl);
		bean.setSourceId(sourceId);
		bean.setShareType(6);
		ShareDialog dialog = new ShareDialog(context, bean);
		dialog.show();
	}

	// Hides the progress dialog shortly after the page has finished loading
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// This value equals SUCCESS. The one-second delay keeps the dialog visible briefly
				// after the page reaches 100%.
				case 500: {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							ProgressManager.getInstance().cancelProgress();
						}
					}, 1000);

					break;
				}
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onBackPressed() {
		if (wv.canGoBack()) {
			// Any page whose URL still starts with the start URL leaves the activity even when
			// history exists. For example, a start URL of ".../shop" and a current URL of
			// ".../shop/item" finishes the screen, while pages elsewhere step back in history.
			if (wv.getUrl().startsWith(webUrl)) {
				super.onBackPressed();
			} else {
				wv.goBack();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void canSetTitle() {
		setTitleVisible(View.GONE);
	}
	
	@JavascriptInterface
	public void toPay(String totalPrice,String points,String orderNoStr) {
		Intent intent = new Intent(WebShoppingActivity.this, Pay2Activity.class);
		// totalPrice must parse as a double; for example, "12.50" is passed on as 12.5.
		intent.putExtra("price", Double.valueOf(totalPrice));
		intent.putExtra("points", points);
		intent.putExtra("orderNoStr", orderNoStr);
		intent.putExtra("busType", 230);
		startActivityForResult(intent, REQUEST_PLAY_CODE);
	}
	
	@Override
	@JavascriptInterface
	public void back() {
		finish();
	}
	
	@JavascriptInterface
	public void loadingError(String error){
		// Only this exact code opens the login screen, and the result returns as
		// REQUEST_LOGIN_CODE. Any other string is shown to the user as-is.
		if("10007".equals(error)){
			Intent intent = new Intent(WebShoppingActivity.this,
					Login_New_Activity.class);
			intent.putExtra("isShopping", true);
			startActivityForResult(intent, REQUEST_LOGIN_CODE);
		}else{
			Toast.makeText(this, error, 0).show();
		}
	}

	/**
	 * Runs on the UI thread, so it can be called from any thread. The dialog shown before each
	 * load is dismissed only by handler after progress reaches 100.
	 */
	public void loadurl(final WebView view, final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressManager.getInstance().showProgress(context, "", null,
						true);
				view.loadUrl(url);
			}
		});
	}

	public void onDestroy() {
		// Loading is stopped before the view is destroyed, and both happen before the superclass
		// teardown.
		wv.stopLoading();
		wv.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Notify the page's JavaScript of a successful login or payment; any other return goes back
		if (resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_LOGIN_CODE){
            	String tokenid = AccountInfo.getUesrInfoCookie(context);
            	// The cookie value is placed inside single quotes as the argument of the page's
            	// loginSucess function.
            	wv.loadUrl("javascript:loginSucess('"+tokenid+"')");
            }else if(requestCode == REQUEST_PLAY_CODE){
            	// The order number is read from the payment screen's result intent, not from the
            	// one sent to it.
            	String orderNoStr = data.getStringExtra("orderNoStr");
            	wv.loadUrl("javascript:playSucess('"+orderNoStr+"')");
            }
		} else {
			onBackPressed();
		}
	}
}
