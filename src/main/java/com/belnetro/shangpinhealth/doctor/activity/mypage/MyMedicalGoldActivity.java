/*
 * Reuses the coupon screen's three tabs and pager, but fills the pages with the medical-gold
 * helpers, sets its own title and sends rule type "1" to the rules screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldNoUse;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldUsed;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldGuoQi;

/**
 * 医疗金：未使用 / 已使用 / 已过期，页面同优惠券
 */
public class MyMedicalGoldActivity extends MyCouponsActivity {

    @Override
    protected void assignPages() {
        new MyMedicalGoldNoUse(this).assignViews(pages.get(0));
        new MyMedicalGoldUsed(this).assignViews(pages.get(1));
        new MyMedicalGoldGuoQi(this).assignViews(pages.get(2));
    }

    @Override
    public void canSetTitle() {
        // The call to super first sets the coupon title and the rules button. Only the title text
        // is replaced here.
        super.canSetTitle();
        setTitleText("医疗金");
    }

    @Override
    protected String ruleType() {
        return "1";
    }
}
