/*
 * Shows the feedback layout under a header with a title, a right-hand label and a title background
 * colour; launch starts the screen from a given Context.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("意见反馈");
        setRightText("提交");
        // The colour is read from the title_bg_color resource through Resources.getColor(int),
        // which takes no theme argument.
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
    }

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }
}
