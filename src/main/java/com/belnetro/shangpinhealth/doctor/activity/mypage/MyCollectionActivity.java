/*
 * Hosts one collection-list fragment in collection_container under the "我的收藏" title, and passes it
 * the label "学术话题" as its "arg" argument.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyCollectionAcademicTopicFragment;

/**
 * 我的收藏(学术话题)
 */
public class MyCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Adding the fragment only on a fresh start avoids a second copy after recreation, because
        // the fragment manager restores the earlier fragment into the container itself.
        if (savedInstanceState == null) {
            MyCollectionAcademicTopicFragment fragment = new MyCollectionAcademicTopicFragment();
            Bundle args = new Bundle();
            args.putString("arg", "学术话题");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.collection_container, fragment).commit();
        }
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的收藏");
    }
}
