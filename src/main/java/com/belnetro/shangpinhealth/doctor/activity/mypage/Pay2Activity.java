/*
 * Starts order payment by forwarding the price, order number, points and business type from the
 * launching intent into a new PayFragment, placed in this screen's R.id.context container.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.fragment.my.PayFragment;

public class Pay2Activity extends BaseActivity {
    private static final String TAG = "Pay2Activity";

    private int busType = -1;
    private double initial_price;
    private String orderNoStr;
    private String points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_doctor);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to price 0, null strings and busType -1, and these values
            // are forwarded to the fragment as they are.
            initial_price = intent.getDoubleExtra("price",0);
            orderNoStr = intent.getStringExtra("orderNoStr");
            points = intent.getStringExtra("points");
            busType = intent.getIntExtra("busType",-1);
        }
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("price", initial_price);
        bundle.putString("orderNoStr", orderNoStr);
        bundle.putInt("busType", busType);
        bundle.putString("points", points);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Replace puts the new fragment in the container in place of any fragment already there.
        ft.replace(R.id.context, fragment);
        ft.commit();
    }

    @Override
    public void canSetTitle() {
        setTitleText("订单支付");
    }
}
