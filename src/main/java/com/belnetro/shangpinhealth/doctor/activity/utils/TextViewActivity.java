/*
 * Shows the "content" string extra in the text view with id tv and passes the "title" extra to
 * setTitleText through canSetTitle.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class TextViewActivity extends BaseActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        // Kept in a field because canSetTitle reads it apart from onCreate.
        title = intent.getStringExtra("title");
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(content);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
}
