/*
 * Lets a doctor choose weekly service time slots: three fixed arrays of half-hour times are shown
 * as grids of checkboxes, and a radio group picks the weekday. On create, the stored schedule for
 * the serviceId extra is fetched into timeSelectBeen, and showTime checks the boxes whose times
 * are stored for the current week. Switching the weekday clears every box and redraws from that
 * list. The save button gathers the checked times into timeList, joins them with commas and posts
 * them with the week. week is shared by the listener, showTime and save; it runs from 1 to 7
 * locally, with 7 sent and matched as 0.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.TimeSelectAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeSelectActivity extends BaseActivity {
    // 上午、下午、晚上三个时段的可选时间
    private final String[] dataMorning = {"8:00", "8:30", "9:00", "9:30",
            "10:00", "10:30", "11:00", "11:30", "12:00"};
    private final String[] dataAfter = {"12:30", "13:00", "13:30", "14:00",
            "14:30", "15:00", "15:30", "16:00", "16:30", "17:00", "17:30",
            "18:00"};
    private final String[] dataEvening = {"18:30", "19:00", "19:30", "20:00",
            "20:30", "21:00", "21:30", "22:00", "22:30"};

    private ScrollGridView morningGridView;
    private ScrollGridView afternoonGridView;
    private ScrollGridView nightGridView;
    TimeSelectAdapter adapterMorning;
    TimeSelectAdapter adapterAfternoon;
    TimeSelectAdapter adapterEvening;
    private RadioGroup radioGroup;
    private int serviceId;
    private int serverType;
    /**
     * Runs from 1 for the first radio button to 7 for the seventh; initView checks the monday
     * button so the default matches.
     */
    private int week = 1;// 默认周一
    private String time = "";
    /**
     * Scratch list that getTime rebuilds on each save, holding the checked times in grid order.
     */
    private List<String> timeList = new ArrayList<String>();
    /**
     * Schedule entries from the last successful get reply; showTime searches them by week.
     */
    private List<TimeSelectBean> timeSelectBeen = new ArrayList<TimeSelectBean>();
    private boolean isFistAddTime = true;
    public static boolean isRemove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        initView();
        setListener();
        Intent intent = getIntent();
        serverType = intent.getIntExtra("serverType", 0);
        // serviceId defaults to 0 when the extra is missing, and it is sent with both the load and
        // the save.
        serviceId = intent.getIntExtra("serviceId", 0);
        get(serviceId);
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_nav);
        ((RadioButton) findViewById(R.id.monday)).setChecked(true);
        morningGridView = (ScrollGridView) findViewById(R.id.gv_pic_morning);
        afternoonGridView = (ScrollGridView) findViewById(R.id.gv_pic_afternoon);
        nightGridView = (ScrollGridView) findViewById(R.id.gv_pic_night);
        // The other methods treat child i of each grid as the CheckBox for time i of its array, so
        // each adapter must keep the array's order.
        adapterMorning = new TimeSelectAdapter(this, dataMorning);
        morningGridView.setAdapter(adapterMorning);
        adapterAfternoon = new TimeSelectAdapter(this, dataAfter);
        afternoonGridView.setAdapter(adapterAfternoon);
        adapterEvening = new TimeSelectAdapter(this, dataEvening);
        nightGridView.setAdapter(adapterEvening);
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 清楚选中
                clearTime();
                // Boxes are cleared first because showTime only checks boxes and never unchecks
                // them; the checked child's index plus one becomes week, so the third child gives
                // week 3.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                View rb = findViewById(radioButtonId);
                //根据选中项的位置更新星期
                week = radioGroup.indexOfChild(rb) + 1;
                // Uses the schedule from the last get reply, so switching days needs no new
                // request.
                showTime();
            }
        });
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("服务时间设置");
        setRightText(getResources().getString(R.string.str_save));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current field values; save maps week 7 to 0 only in its own
                // parameter.
                save(serviceId, week);
            }
        });
    }

    /**
     * 清空选中状态
     */
    private void clearTime() {

        // Child i of each grid is taken as the CheckBox for time i, so every grid needs all of its
        // children in place.
        for (int i = 0; i < dataMorning.length; i++) {
            CheckBox checkBox = (CheckBox) morningGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }

        for (int i = 0; i < dataAfter.length; i++) {
            CheckBox checkBox = (CheckBox) afternoonGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }

        for (int i = 0; i < dataEvening.length; i++) {
            CheckBox checkBox = (CheckBox) nightGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
    }

    private void getTime() {
        // Collects checked times in morning, afternoon and evening order, so the joined string
        // follows the arrays' order rather than the order of clicks.
        timeList.clear();
        for (int i = 0; i < dataMorning.length; i++) {
            CheckBox checkBox = (CheckBox) morningGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                timeList.add(dataMorning[i]);
            }
        }

        for (int i = 0; i < dataAfter.length; i++) {
            CheckBox checkBox = (CheckBox) afternoonGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                timeList.add(dataAfter[i]);
            }
        }

        for (int i = 0; i < dataEvening.length; i++) {
            CheckBox checkBox = (CheckBox) nightGridView.getChildAt(i);
            if (checkBox.isChecked()) {
                timeList.add(dataEvening[i]);
            }
        }
    }

    private void save(int serviceId, int week) {
        get(serviceId);
        // The get request above refetches the stored schedule, but its reply is handled later, so
        // the times sent come from the boxes as they stand now.
        getTime();
        StringBuffer stringBuffer = new StringBuffer();
        boolean isFirsetTime = true;
        // Joins with commas and no spaces: checking 8:00 and 9:30 gives "8:00,9:30", and checking
        // nothing gives an empty string.
        for (String data : timeList) {
            if (isFirsetTime) {
                isFirsetTime = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(data);
        }

        // The seventh button is sent as week 0; this changes only the parameter, not the field.
        week = week == 7 ? 0 : week;
        time = stringBuffer.toString();
            HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
            RequestParams params = new RequestParams();
            params.put("serviceId", serviceId);
            params.put("week", week);
            params.put("time", time);
            HttpResponseHandler responseHandler = new HttpResponseHandler(this, true, httpManager) {
                @Override
                public void onSuccess(String jsonStr) {
                    super.onSuccess(jsonStr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String code = jsonObject.optString("code");
                        // Only code "10000" shows the success toast and closes the screen; any
                        // other code leaves it open with no message.
                        if ("10000".equals(code)) {
                            Toast.makeText(TimeSelectActivity.this, "时间设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, String code, String desc, String jsonStr) {
                    super.onFailure(statusCode, code, desc, jsonStr);
                    // A request failure shows a toast and leaves the screen and its boxes
                    // unchanged.
                    Toast.makeText(TimeSelectActivity.this, "时间设置失败", Toast.LENGTH_SHORT).show();
                }
            };
            httpManager.post("http://203.0.113.10/app/doctor/service/configDoctorServiceTime.do", params, responseHandler);

    }

    /**
     * Loads the stored schedule for serviceId and the current doctor, replacing timeSelectBeen
     * when the reply has a success code.
     */
    private void get(int serviceId) {
        RequestParams params = new RequestParams();
        params.put("serviceId", serviceId);
        params.put("doctorId", AccountInfo.getDocId(this));
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String retcode = jsonObject.optString("code");
                    if ("10000".equals(retcode)) {
                        try {
                            // Cleared before parsing, so a success reply with an empty result
                            // leaves no entries, and showTime is not run.
                            timeSelectBeen.clear();
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            int length = jsonArray == null ? 0 : jsonArray.length();
                            if (jsonArray != null && length > 0) {
                                TimeSelectBean timeSelectBean;
                                for (int i = 0; i < length; i++) {
                                    // A non-object entry makes getJSONObject throw; the inner
                                    // catch logs it, keeping the entries parsed so far but
                                    // skipping showTime.
                                    timeSelectBean = new TimeSelectBean(jsonArray.getJSONObject(i));
                                    timeSelectBeen.add(timeSelectBean);
                                }
                                showTime();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String desc, String jsonStr) {
                super.onFailure(statusCode, code, desc, jsonStr);


            }
        };
        httpManager.post("http://203.0.113.10/app/doctor/service/getDoctorServiceTime.do", params, responseHandler);
    }

    /**
     * 显示时间
     */
    private void showTime() {
        // For each stored entry whose week equals the current one (with 7 matched as 0), each
        // comma-separated time is checked in whichever grid holds it.
        if (timeSelectBeen.size() != 0) {
            TimeSelectBean timeSelectBeenForWeek;
            for (TimeSelectBean timeSelectBean : timeSelectBeen) {
                if (timeSelectBean.getWeek() == ((week == 7 ? 0 : week))) {
                    timeSelectBeenForWeek = timeSelectBean;
                    //  显示对应的日期

                    String assignTimeStr = timeSelectBeenForWeek.getTime();// 获取指定日期的指定时间
                    // An empty time string splits into a single empty token, which matches no
                    // slot, so nothing is checked.
                    String[] assignTimeStrArray = assignTimeStr.split(",");

                    if (assignTimeStrArray != null && assignTimeStrArray.length > 0) {

                        for (int i = 0; i < assignTimeStrArray.length; i++) {
                            // For "8:30,14:00" this checks morning box 1 and afternoon box 3;
                            // tokens found in no array, such as ones with spaces, are skipped.
                            if (isContain(dataMorning, assignTimeStrArray[i])) {
                                int selectedPosition = getContainIndex(dataMorning, assignTimeStrArray[i]);
                                CheckBox checkBox = (CheckBox) morningGridView.getChildAt(selectedPosition);
                                checkBox.setChecked(true);
                            } else if (isContain(dataAfter, assignTimeStrArray[i])) {
                                int selectedPosition = getContainIndex(dataAfter, assignTimeStrArray[i]);
                                CheckBox checkBox = (CheckBox) afternoonGridView.getChildAt(selectedPosition);
                                checkBox.setChecked(true);
                            } else if (isContain(dataEvening, assignTimeStrArray[i])) {
                                int selectedPosition = getContainIndex(dataEvening, assignTimeStrArray[i]);
                                CheckBox checkBox = (CheckBox) nightGridView.getChildAt(selectedPosition);
                                checkBox.setChecked(true);
                            }

                        }
                    }
                }

            }
        }


    }

    /**
     * Uses an exact string match, so "08:00" does not match "8:00".
     */
    private boolean isContain(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

    /**
     * Returns the first matching index, or 0 when none matches; showTime calls it only after
     * isContain has found the value.
     */
    private int getContainIndex(String[] arr, String targetValue) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(targetValue))
                return i;
        }
        return 0;
    }

}
