/*
 * Hosts the image cropping screen on top of CropBaseActivity. initContentView inflates the layout
 * and records the static instance, initViews swaps MainFragment into the container, and onDestroy
 * drops the static reference again. canSetTitle sets a fixed title, and finishActivity simply
 * finishes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.support.v4.app.FragmentTransaction;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.crop_image.MainFragment;
import com.belnetro.shangpinhealth.doctor.widgets.crop_image.basic.BaseFragment;
import com.belnetro.shangpinhealth.doctor.widgets.crop_image.basic.CropBaseActivity;

public class CropImageActivity extends CropBaseActivity {

    /**
     * Static reference set in initContentView so other code can reach the live crop screen and
     * call finishActivity; it is cleared in onDestroy.
     */
    public static CropImageActivity instance = null;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_crop_image);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check matters when a newer crop screen has already overwritten instance: clearing it
        // unconditionally would null out that live screen's reference when the older one is
        // destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initViews() {
        initMainFragment();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Using replace rather than add keeps one fragment in main_act_container even if this runs
     * again; commit schedules the change instead of applying it immediately.
     */
    public void initMainFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment mFragment = MainFragment.newInstance();
        transaction.replace(R.id.main_act_container, mFragment);
        transaction.commit();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("图片裁剪");
    }

    public void finishActivity(){
        finish();
    }
}
