/*
 * Lets the doctor configure one appointment service: whether it is open, its price, and per-day,
 * per-period appointment limits over four consecutive weeks. initView computes the current week.
 * Each step forward derives the next week from the previous week's last time, and each step back
 * reuses the arrays cached for weeks one to four, with currentTime (1 to 4) choosing which arrays
 * are live. The limit grid is addressed as three rows of seven days, which getQuantum and
 * getCurrentTime map back to a period and a date. Server limits for the shown week are painted
 * into it by getDocTime and showTime once Global.guaHaoServiceId, filled in by getSetting, is
 * non-zero.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.DataNumAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.DateAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.dialog.SelectTimeDialog;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.Appointment;
import com.belnetro.shangpinhealth.doctor.model.UpadateServerConfig;
import com.belnetro.shangpinhealth.doctor.utils.DateUtils;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_guahao_setting)
public class GuaHaoSettingActivity extends BaseActivity {
    /**
     * Each week keeps a pair of seven-entry arrays, week-day labels and MM-dd dates, with index 0
     * as the first day of that week.
     */
    private String[] weeksone = new String[7];
    private String[] datasone = new String[7];
    private String[] weekstwo = new String[7];
    private String[] datastwo = new String[7];
    private String[] weeksthree = new String[7];
    private String[] datasthree = new String[7];
    private String[] weeksfour = new String[7];
    private String[] datasefour = new String[7];
    private DataNumAdapter dataNumAdapter;
    private DateAdapter dateAdapter;
    public DateUtils dateUtils;
    private String headone;
    private String headtwo;
    private String headthree;
    private String headfour;

    /**
     * The last time of each week is the starting point btnNextMonth uses to compute the following
     * week.
     */
    private String lastone;
    private String lasttwo;
    private String lastthree;
    private String lastfour;
    @ViewById(R.id.date_lv)
    public ScrollGridView gridView;
    @ViewById(R.id.title_lv)
    public ScrollGridView listView;
    /**
     * Header text cached per week so btnPreMonth can restore it without recomputing.
     */
    private String titleone;
    private String titletwo;
    private String titlethree;
    private String titlefour;
    private SelectTimeDialog dialog;
    private int limitNum;
    private TextView tv_yytime_item;
    /**
     * Kept in step with the openServer checkbox by update(), and sent by save().
     */
    int isOpen;
    @ViewById
    CheckBox openServer;
    @ViewById
    EditText openPrice;
    @ViewById
    TextView tvCurrentMonth;

    /**
     * Used as the item id when settings are loaded after title setup and again after each
     * successful limit change.
     */
    @Extra
    int serviceType;
    /**
     * Index of the displayed week, kept between 1 and 4 by the navigation handlers; getTime and
     * showTime pick that week's arrays by it.
     */
    private int currentTime = 1;
    private UpadateServerConfig config;
    private List<Appointment> appointments = new ArrayList<>();
    @ViewById
    TextView openTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        Tools.setPricePoint(openPrice);
        // After a limit change succeeds, the callback reloads the service settings.
        config = new UpadateServerConfig(this, new UpadateServerConfig.ServerCallBack() {
            @Override
            public void onSuccess(String json) {
                Toast.makeText(GuaHaoSettingActivity.this, "时间设置成功", Toast.LENGTH_SHORT).show();
                getSetting(serviceType);
            }

            @Override
            public void onFailure(String json) {
                Toast.makeText(GuaHaoSettingActivity.this, "时间设置失败", Toast.LENGTH_SHORT).show();
            }
        });
        dateUtils = new DateUtils();
        datasone = dateUtils.getWeekDay();
        weeksone = dateUtils.getWeeks();
        headone = dateUtils.getHeadTime();
        lastone = dateUtils.getLastTime();
        // Built from cal entries 0 and 6 after this week's getWeekDay call, and saved in titleone
        // so stepping back can restore it.
        titleone = dateUtils.cal[0] + "-" + dateUtils.cal[6];
        tvCurrentMonth.setText(dateUtils.cal[0] + "-" + dateUtils.cal[6]);
        dateAdapter = new DateAdapter(this, weeksone, datasone, dateUtils.getTodayWeek());
        listView.setAdapter(dateAdapter);
        dataNumAdapter = new DataNumAdapter(this);
        gridView.setAdapter(dataNumAdapter);
        // Without a service id the week's limits cannot be requested; getSetting loads them later
        // once the id arrives.
        if (Global.guaHaoServiceId != 0) {
            getDocTime(withYear(datasone[0]) + " 00:00:00", withYear(datasone[6]) + " 00:00:00");
        }
    }

    /**
     * 上一周
     */
    @Click
    void btnPreMonth() {
        currentTime--;
        // At the first week the decrement is undone and nothing reloads, so week one is the
        // earliest reachable.
        if (currentTime == 0) {
            currentTime = 1;
        } else {
            // Re-setting the adapter rebuilds the grid cells, dropping counts painted for the week
            // being left before the new week's limits arrive.
            gridView.setAdapter(dataNumAdapter);
            if (currentTime == 1) {
                tvCurrentMonth.setText(titleone);
                // Going back reuses the arrays cached when this week was first reached going
                // forward, so no date arithmetic is repeated.
                dateAdapter.bulidData(weeksone, datasone);
                dateAdapter.notifyDataSetChanged();
                if (Global.guaHaoServiceId != 0) {
                    getDocTime(withYear(datasone[0]) + " 00:00:00", withYear(datasone[6]) + " 00:00:00");
                }
            } else if (currentTime == 2) {
                tvCurrentMonth.setText(titletwo);
                dateAdapter.bulidData(weekstwo, datastwo);
                dateAdapter.notifyDataSetChanged();
                if (Global.guaHaoServiceId != 0) {
                    getDocTime(withYear(datastwo[0]) + " 00:00:00", withYear(datastwo[6]) + " 00:00:00");
                }
            } else if (currentTime == 3) {
                tvCurrentMonth.setText(titlethree);
                dateAdapter.bulidData(weeksthree, datasthree);
                dateAdapter.notifyDataSetChanged();
                getDocTime(withYear(datasthree[0]) + " 00:00:00", withYear(datasthree[6]) + " 00:00:00");
            }
        }
    }

    /**
     * 下一周
     */
    @Click
    void btnNextMonth() {
        currentTime++;
        // Past the fourth week the increment is undone and nothing reloads, so navigation stops at
        // four weeks.
        if (currentTime > 4) {
            currentTime = 4;
        } else {
            gridView.setAdapter(dataNumAdapter);
            if (currentTime == 2) {
                // Each later week is computed from the previous week's last time, so weeks must be
                // reached in order; for example, the first click from week one sets currentTime to
                // 2 and computes from lastone.
                datastwo = dateUtils.getWeekDay(lastone);
                weekstwo = dateUtils.getWeeks();
                headtwo = dateUtils.getHeadTime();
                lasttwo = dateUtils.getLastTime();
                titletwo = dateUtils.cal[0] + "-" + dateUtils.cal[6];
                tvCurrentMonth.setText(dateUtils.cal[0] + "-" + dateUtils.cal[6]);
                dateAdapter.bulidData(weekstwo, datastwo);
                dateAdapter.notifyDataSetChanged();
                getDocTime(withYear(datastwo[0]) + " 00:00:00", withYear(datastwo[6]) + " 00:00:00");
            } else if (currentTime == 3) {
                datasthree = dateUtils.getWeekDay(lasttwo);
                weeksthree = dateUtils.getWeeks();
                headthree = dateUtils.getHeadTime();
                lastthree = dateUtils.getLastTime();
                titlethree = dateUtils.cal[0] + "-" + dateUtils.cal[6];
                tvCurrentMonth.setText(dateUtils.cal[0] + "-" + dateUtils.cal[6]);
                dateAdapter.bulidData(weeksthree, datasthree);
                dateAdapter.notifyDataSetChanged();
                getDocTime(withYear(datasthree[0]) + " 00:00:00", withYear(datasthree[6]) + " 00:00:00");
            } else {
                datasefour = dateUtils.getWeekDay(lastthree);
                weeksfour = dateUtils.getWeeks();
                headfour = dateUtils.getHeadTime();
                lastfour = dateUtils.getLastTime();
                titlefour = dateUtils.cal[0] + "-" + dateUtils.cal[6];
                tvCurrentMonth.setText(dateUtils.cal[0] + "-" + dateUtils.cal[6]);
                dateAdapter.bulidData(weeksfour, datasefour);
                dateAdapter.notifyDataSetChanged();
                getDocTime(withYear(datasefour[0]) + " 00:00:00", withYear(datasefour[6]) + " 00:00:00");
            }
        }
    }

    @ItemClick(R.id.date_lv)
    void setTime(final int postion) {
        // No limit can be stored before getSetting has provided a service id, so the tap only
        // shows a notice.
        if (Global.guaHaoServiceId == 0) {
            Toast.makeText(this, getResources().getString(R.string.notifi_sever), Toast.LENGTH_SHORT).show();
        } else {
            dialog = new SelectTimeDialog(this, R.style.dialog) {
                @Override
                public void onSure(String num) {
                    super.onSure(num);
                    // The cell is looked up by position among the grid's current child views when
                    // the dialog is confirmed, not when it opens.
                    tv_yytime_item = (TextView) ((LinearLayout) gridView.getChildAt(postion)).findViewById(R.id.text1);
                    // An empty entry and an entry of 0 both clear the cell and send a limit of 0;
                    // any other number, such as 8, is shown on a blue background and sent as 8.
                    if (TextUtil.isEmpty(num)) {
                        limitNum = 0;
                        tv_yytime_item.setText("");
                        tv_yytime_item.setBackgroundResource(R.color.white);
                    } else {
                        limitNum = Integer.parseInt(num);
                        if (limitNum == 0) {
                            tv_yytime_item.setText("");
                            tv_yytime_item.setBackgroundResource(R.color.white);
                        } else {
                            tv_yytime_item.setText(num);
                            tv_yytime_item.setBackgroundResource(R.color.blue01);
                        }
                    }
                    // The position gives both period and day: position 9 gives quantum 2 and
                    // column 9 % 7 = 2, the third date of the displayed week.
                    config.setYuYue(Global.guaHaoServiceId, getQuantum(postion), getCurrentTime(postion), limitNum);
                }
            };
            dialog.show();
        }
    }

    /**
     * 0~6:上午;7~13：下午；14及以后：晚上
     */
    private int getQuantum(int postion) {
        // Example: position 13 is the last cell of row two (quantum 2), and position 14 starts
        // quantum 3.
        int quantum;
        if (postion < 7) {
            quantum = 1;
        } else if (postion < 14) {
            quantum = 2;
        } else {
            quantum = 3;
        }
        return quantum;
    }

    /**
     * 按所在列（postion % 7）取对应日期
     */
    private String getCurrentTime(int postion) {
        String time = "";
        // Each case passes the column straight to getTime; for example, position 16 gives column
        // 2.
        switch (postion % 7) {
            case 0:
                time = getTime(0);
                break;
            case 1:
                time = getTime(1);
                break;
            case 2:
                time = getTime(2);
                break;
            case 3:
                time = getTime(3);
                break;
            case 4:
                time = getTime(4);
                break;
            case 5:
                time = getTime(5);
                break;
            case 6:
                time = getTime(6);
                break;
        }
        return time;
    }

    private String getTime(int i) {
        String time = "";
        // A currentTime outside 1 to 4 matches no case and returns an empty string.
        switch (currentTime) {
            case 1:
                time = withYear(datasone[i]);
                break;
            case 2:
                time = withYear(datastwo[i]);
                break;
            case 3:
                time = withYear(datasthree[i]);
                break;
            case 4:
                time = withYear(datasefour[i]);
                break;
        }
        return time;
    }

    /**
     * 所列日期（MM-dd）都在今天之后的四周内，月日早于今天的属于下一年
     */
    private String withYear(String day) {
        Calendar today = Calendar.getInstance();
        String todayDay = new SimpleDateFormat("MM-dd").format(today.getTime());
        // Both values are zero-padded MM-dd, so string comparison orders them by month and then
        // day. Example: with today at 12-30, "01-02" sorts earlier and gets next year, while
        // "12-31" keeps the current year.
        return (today.get(Calendar.YEAR) + (day.compareTo(todayDay) < 0 ? 1 : 0)) + "-" + day;
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("预约挂号服务设置");
        setRightText(getResources().getString(R.string.str_save));
        // Loading settings here fills the checkbox, price and time fields once the title bar is
        // set up.
        getSetting(serviceType);
    }

    @Click(R.id.title_right_layout)
    void save() {
        String price = openPrice.getText().toString();
        // The request carries item 5, the isOpen flag and the raw price text, and the screen
        // finishes at once without waiting for the response.
        config.httpPostDoctors(5, isOpen, price);
        finish();
    }

    @CheckedChange(R.id.openServer)
    void update() {
        if (openServer.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
    }

    private void getSetting(int serviceId) {
        RequestParams params = new RequestParams();
        params.put("doctorId", AccountInfo.getDocId(this));
        params.put("itemId", serviceId);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        JSONObject result = response.optJSONObject("result");
                        if (result != null) {
                            // Remembering the old id lets the week's limits load once when the id
                            // first goes from 0 to non-zero, the case initView skipped.
                            int oldServiceId = Global.guaHaoServiceId;
                            Global.guaHaoServiceId = result.optInt("serviceId");
                            if (oldServiceId == 0 && Global.guaHaoServiceId != 0) {
                                // getTime reads the displayed week's arrays, so this loads
                                // whichever week is shown when the response arrives.
                                getDocTime(getTime(0) + " 00:00:00", getTime(6) + " 00:00:00");
                            }
                            if (result.optInt("isOpen") == 1) {
                                // Changing the checkbox fires update(), which keeps isOpen in step
                                // with the server's value.
                                openServer.setChecked(true);
                            } else {
                                openServer.setChecked(false);
                            }
                            // optDouble returns NaN when unitPrice is missing or not a number,
                            // which is shown as an empty field instead of "NaN".
                            openPrice.setText(Double.isNaN(result.optDouble("unitPrice")) ? "" : result.optDouble("unitPrice") + "");
                            openTime.setText(Tools.formateNullData(result.optString("serviceTime")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        manager.post("http://203.0.113.1/shangpin/doctor/service/getServiceConfig.do", params, httpResponseHandler);
    }

    private void getDocTime(String startDate, String endDate) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
        // The id is read from Global when the request is built, so it must already be non-zero for
        // the limits to match a service.
        params.put("serviceId", Global.guaHaoServiceId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if ("10000".equals(response.optString("code"))) {
                        // appointments is cleared only on a "10000" response; an empty result
                        // leaves the grid as it was drawn.
                        appointments.clear();
                        JSONArray array = response.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                Appointment appointment = new Appointment(array.getJSONObject(i));
                                appointments.add(appointment);
                            }
                            // Painting happens only when at least one appointment arrived.
                            showTime();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        manager.post("http://203.0.113.1/shangpin/doctor/service/getCheckupConfig.do", params, httpResponseHandler);
    }

    private void showTime() {
        for (Appointment appointment : appointments) {
            ((DataNumAdapter) gridView.getAdapter()).notifyDataSetChanged();
            // The date array for each appointment is chosen by the week currently displayed.
            switch (currentTime) {
                case 1:
                    getCurrentTime(appointment, datasone);
                    break;
                case 2:
                    getCurrentTime(appointment, datastwo);
                    break;
                case 3:
                    getCurrentTime(appointment, datasthree);
                    break;
                case 4:
                    getCurrentTime(appointment, datasefour);
                    break;
            }

        }
    }

    /**
     * Finds the day column whose MM-dd is contained in the appointment's checkup date, then picks
     * the row by quantum: 1 gives cell i, 2 gives i + 7, and any other value gives i + 14. For
     * example, quantum 2 on the fourth day (i = 3) paints cell 10.
     */
    private void getCurrentTime(Appointment appointment, String[] time) {
        for (int i = 0; i < time.length; i++) {
            if (appointment.getCheckupDate().contains(time[i])) {
                TextView textView;
                if (appointment.getQuantum() == 1) {
                    textView = (TextView) gridView.getChildAt(i).findViewById(R.id.text1);
                } else if (appointment.getQuantum() == 2) {
                    textView = (TextView) gridView.getChildAt(i + 7).findViewById(R.id.text1);
                } else {
                    textView = (TextView) gridView.getChildAt(i + 14).findViewById(R.id.text1);
                }
                // A total of 0 leaves the cell as the rebuilt adapter drew it.
                if (appointment.getTotalCount() != 0) {
                    textView.setBackgroundResource(R.color.blue01);
                    textView.setText(appointment.getTotalCount() + "");
                }
            }
        }
    }
}
