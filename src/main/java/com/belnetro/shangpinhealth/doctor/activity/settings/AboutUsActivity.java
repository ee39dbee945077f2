/*
 * Shows a contact phone number and a website row. Tapping the phone row opens the dialer with the
 * number rebuilt from the on-screen text. Tapping the website row opens WebViewActivity with a
 * fixed title and address. Other screens open this one through launch.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
    private String title = "关于上品专医";
    private TextView phone,web;
    private RelativeLayout callPhone;
    private RelativeLayout webPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The phone
     * TextView is kept in a field so onClick can read the number as it is displayed.
     */
    private void initView() {
        phone=(TextView) findViewById(R.id.about_us_phone_tv);
        web=(TextView) findViewById(R.id.about_us_website_tv);
        callPhone=(RelativeLayout) findViewById(R.id.about_us_phone_rl);
        callPhone.setOnClickListener(this);
        webPage=(RelativeLayout) findViewById(R.id.about_us_website_rl);
        webPage.setOnClickListener(this);

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
    /**
     * Builds an explicit intent for this activity and starts it from the caller's Context, with no
     * extras.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us_phone_rl:
                // ACTION_VIEW with a tel: URI only opens the dialer with the number filled in; it
                // does not place the call.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                // 显示的号码带一个分隔符，拨号前去掉第 4 位
                Uri uri = Uri.parse("tel:"+phone.getText().toString().substring(0,3)+phone.getText().toString().substring(4,12));
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.about_us_website_rl:
                // WebViewActivity reads the page heading from the "title" extra and the address to
                // load from the "url" extra.
                Intent intent2=new Intent(AboutUsActivity.this,WebViewActivity.class);
                intent2.putExtra("title", "上品专医");
                intent2.putExtra("url", "http://www.clinic-portal.example");
                startActivity(intent2);
                break;

            default:
                break;
        }
    }
}
