/*
 * Shows the operations guide inside the activity_web_view WebView: onCreate turns on JavaScript,
 * sets UTF-8 as the default text encoding and loads GUIDE_URL, and launch starts the activity from
 * any Context.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

/**
 * 运营指南
 */
public class YunyinGuideActivity extends BaseActivity {

	private static final String GUIDE_URL = "http://www.clinicguide.example/guide/doctornotes.html";

	private WebView webView;

	public static void launch(Context context) {
		Intent intent = new Intent(context, YunyinGuideActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(GUIDE_URL);
	}

	@Override
	public void canSetTitle() {
		setTitleText("运营指南");
	}

	@Override
	public void onBackPressed() {
		// Back steps through that history first and closes the activity only when no earlier page
		// is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
