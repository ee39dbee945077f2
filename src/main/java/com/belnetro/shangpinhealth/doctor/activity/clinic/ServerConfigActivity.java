/*
 * Shows a fixed list of service-setting entries and opens the matching settings screen for the
 * tapped row. getData builds one map per label with a shared gray icon. SimpleAdapter maps the
 * keys "img" and "info" to each row's image and text views. The click listener then switches on
 * the row position to choose the target activity and its extras.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基本服务设置页面
 */

public class ServerConfigActivity extends BaseActivity {
    private ListView listView;
    /**
     * The array order sets the row positions that onItemClick switches on. Reordering the labels
     * without changing the switch sends taps to the wrong screen.
     */
    private static final String serverSetting[] = {"图文咨询服务设置", "电话咨询服务设置", "视频咨询服务设置", "预约挂号服务设置", "义诊服务设置", "上门服务设置"};
    private Context context;
    private String title = "基本服务设置";
    private ArrayList<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulation);
        listView = (ListView) findViewById(R.id.lv_list);
        context = this;
        // Keys pair by index with the id array, so "img" fills config_img and "info" fills
        // config_info. They must match the keys that getData puts in each map.
        String[] items = {"img", "info"};
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, getData(), R.layout.item_server_config, items, new int[]{R.id.config_img, R.id.config_info});
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // index is the row position 0–5, the same as the serverSetting index. Rows 1, 2
                // and 4 all open PhoneSettingActivity_ and differ only in the type and serviceType
                // extras.
                switch (index) {

                    case 0://图文咨询服务设置
                        ServiceSettingActivity_.intent(context).serviceType(1).start();
                        break;
                    case 1://电话咨询服务设置
                        PhoneSettingActivity_.intent(context).type(1).serviceType(2).start();
                        break;
                    case 2://视频咨询服务设置
                        PhoneSettingActivity_.intent(context).type(2).serviceType(3).start();
                        break;
                    case 3://预约挂号服务设置
                        GuaHaoSettingActivity_.intent(context).serviceType(5).start();
                        break;
                    case 4://义诊服务设置
                        PhoneSettingActivity_.intent(context).type(4).serviceType(4).start();
                        break;
                    case 5://上门服务设置
                        OnSiteDiagnosisSettingActivity_.intent(context).serverType(9).title("上门诊断服务设置").start();
                        break;
                }
            }

        });
        listView.setAdapter(simpleAdapter);
    }

    private List<HashMap<String, Object>> getData() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // The bound 6 equals serverSetting's length. Labels past index 5 are not listed, and a
        // shorter array would throw.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> map;
            map = new HashMap<String, Object>();
            map.put("info", serverSetting[i]);
            map.put("img", R.drawable.ico_gray);
            list.add(map);
        }
        return list;
    }


    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }
}
