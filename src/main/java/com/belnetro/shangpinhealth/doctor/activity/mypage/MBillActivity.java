/*
 * Bill-detail screen in which a four-page view pager and a radio group stay in step. onCreate
 * binds the views and then calls setAllLinstener, which builds the four page fragments in a fixed
 * order and hands them to MBillAdapter. A single LinkedScrollListener is registered both for page
 * changes and for radio checks.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MBillAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillAllFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillTXFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillXFFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillYQFragment;

import java.util.ArrayList;
import java.util.List;

public class MBillActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_tixian)
    RadioButton rbTixian;
    @Bind(R.id.rb_fuwu)
    RadioButton rbFuwu;
    @Bind(R.id.rb_yaoqing)
    RadioButton rbYaoqing;
    @Bind(R.id.rg_mybill)
    RadioGroup rgMybill;
    @Bind(R.id.vp_mybill)
    ViewPager vpMybill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbill);
        ButterKnife.bind(this);
        context=this;
        // Runs after ButterKnife.bind and after context is set, because the setup uses vpMybill,
        // rgMybill and context.
        setAllLinstener();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("账单明细");
    }

    private void setAllLinstener(){
        // The order of the fragments here is the page order. The listener maps page index directly
        // to child index, so the children of rgMybill must be RadioButtons in this same order.
        List<Fragment> list=new ArrayList<>();
        list.add(new MyBillAllFragment());
        list.add(new MyBillTXFragment());
        list.add(new MyBillXFFragment());
        list.add(new MyBillYQFragment());
        vpMybill.setAdapter(new MBillAdapter(getSupportFragmentManager(),list,context));
        LinkedScrollListener linkedScrollListener= new LinkedScrollListener();
        vpMybill.addOnPageChangeListener(linkedScrollListener);
        rgMybill.setOnCheckedChangeListener(linkedScrollListener);
    }

    /**
     * Keeps the radio group and the view pager on the same page.
     */
    class LinkedScrollListener extends ViewPager.SimpleOnPageChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Finds the position of the checked child instead of using the checked id i. For
            // example, checking the third button selects page 2.
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(j);
                if (rb.isChecked()) {
                    vpMybill.setCurrentItem(j);
                    break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Checks the child at the same position as the selected page. That fires
            // onCheckedChanged, which requests the page already shown, so the two listeners do not
            // keep triggering each other.
            super.onPageSelected(position);
            ((RadioButton)rgMybill.getChildAt(position)).setChecked(true);
        }
    }

}
