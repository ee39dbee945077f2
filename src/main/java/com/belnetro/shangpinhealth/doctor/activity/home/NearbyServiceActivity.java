/*
 * Shows the nearby-services screen with a list icon on the right of the title bar; tapping the
 * icon opens TabFragmentActivity with type 6 and closes this screen. launch starts the screen from
 * any Context.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.TabFragmentActivity;

/**
 * Function:附近服务
 */
public class NearbyServiceActivity extends BaseActivity implements View.OnClickListener{
    private static String TAG = "NearbyServiceActivity";

    private Context mContext;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NearbyServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_service);
        mContext=this;
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("附近服务");
        setTitleRightNearbyList();
    }
    /**
     * 设置附近服务右边的附近列表
     */
    private void setTitleRightNearbyList() {
        // The icon becomes the title bar's right layout, and this activity listens for clicks on
        // that area, which onClick matches by title_right_layout.
        ImageView nearbyIv=new ImageView(mContext);
        nearbyIv.setImageResource(R.drawable.top_btn_list);
        setRightLayout(nearbyIv);
        setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_layout://点击列表
                Intent intent=new Intent(mContext, TabFragmentActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);

                // finish removes this screen from the back stack, so pressing Back from the list
                // does not return here.
                finish();
                break;
        }
    }
}
