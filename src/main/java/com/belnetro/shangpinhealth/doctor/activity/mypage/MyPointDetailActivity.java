/*
 * Reuses the order screen's tab pager with a points-record fragment and a points-rule fragment,
 * sets its own title, and adds a launch helper that opens this class.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belnetro.shangpinhealth.doctor.fragment.my.MyPointRecordFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyPointRuleFragment;

import java.util.List;

/**
 * 积分：积分记录 / 积分规则，页面同我的订单
 */
public class MyPointDetailActivity extends MyOrderActivity {

    /**
     * Needed because MyOrderActivity.launch is static and always opens MyOrderActivity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyPointDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String[] addPages(List<Fragment> list) {
        // Page 0 is the record list and page 1 is the rules, matching the order of the titles
        // returned below.
        list.add(new MyPointRecordFragment());
        list.add(new MyPointRuleFragment());
        return new String[]{"积分记录", "积分规则"};
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("积分");
    }
}
