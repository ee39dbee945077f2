/*
 * Lets the user pick the days on which one service slot repeats, starting from the intent's weeks
 * string and serviceTimeId. The chosen days are kept twice: weeks_int_array holds numbers 1 to 7
 * (row position plus one) and backs the adapter, while weeks holds the same numbers as a comma
 * list. formatData builds both from the incoming string, each row tap updates both, and editTime
 * then posts the whole set, sorted and with day 7 turned back to 0.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.WeekListAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSelectWeekActivity extends BaseActivity {

    private ListView week_list;
    private Context context;
    private String weeks = "";
    private int serviceTimeId;
    private WeekListAdapter weekListAdapter;
    /**
     * Row labels; row p stands for day number p + 1, and the last row, day 7, is sent as 0.
     */
    private String[] days = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
    /**
     * Chosen day numbers in the order they were picked; this list object is handed to the adapter.
     */
    private List<Integer> weeks_int_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select_week);
        context = TimeSelectWeekActivity.this;
        Intent intent = getIntent();
        weeks = intent.getStringExtra("weeks");
        // -1 when the extra is absent.
        serviceTimeId = intent.getIntExtra("serviceTimeId", -1);
        // Runs before initView because the adapter is built with the list this fills.
        formatData();
        initView();

    }

    private void initView() {
        week_list = (ListView) findViewById(R.id.week_list);
        weekListAdapter = new WeekListAdapter(this, days,
                weeks_int_array);
        week_list.setAdapter(weekListAdapter);

        week_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int postion, long id) {
                android.util.Log.e("ces", "postion:==" + postion);
                ImageView checkImage = (ImageView) view
                        .findViewById(R.id.week_check_image);
                TextView mDay = (TextView) view.findViewById(R.id.week_num);
                // The row's check icon visibility, not the list, decides whether a tap selects or
                // clears the day.
                if (checkImage.getVisibility() == View.INVISIBLE) {
                    mDay.setTextColor(getApplicationContext().getResources()
                            .getColor(R.color.assist4_color));
                    checkImage.setVisibility(View.VISIBLE);
                    // Appending keeps weeks in pick order, e.g. "1,3" then tapping row 1 gives
                    // "1,3,2"; editTime sorts before sending.
                    weeks_int_array.add(postion + 1);
                    if (weeks.equals("")) {
                        weeks += (postion + 1) + "";
                    } else {
                        weeks += "," + (postion + 1) + "";
                    }
                } else if (checkImage.getVisibility() == View.VISIBLE) {
                    mDay.setTextColor(getApplicationContext().getResources()
                            .getColor(R.color.black2));
                    checkImage.setVisibility(View.INVISIBLE);
                    // The Object cast makes remove work by value, so day 2 is removed wherever it
                    // sits; without it the int would be taken as an index.
                    weeks_int_array.remove((Object) (postion + 1));
                    // weeks is rebuilt from the list and the trailing comma cut, e.g. [1,3] gives
                    // "1,3," then "1,3"; with no days left it becomes an empty string.
                    if (weeks_int_array != null && weeks_int_array.size() != 0) {
                        weeks = "";
                        for (int day : weeks_int_array) {
                            weeks += day + ",";
                        }
                        weeks = weeks.substring(0, (weeks.length() - 1));
                        android.util.Log.e("ces", "weeks:" + weeks);
                    } else {
                        weeks = "";
                    }

                }
                // Every tap posts at once, so each change of selection reaches the server
                // separately.
                editTime();
            }

        });
        showTime();
    }

    private void showTime() {
        weekListAdapter.notifyDataSetChanged();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("重复");
    }


    /**
     * Turns each 0 into 7 so it matches the last row, then splits, e.g. "0,2" becomes "7,2" and
     * the list [7,2]. A null or empty string leaves the list empty.
     */
    private void formatData() {
        if (weeks != null && !weeks.equals("")) {
            weeks = weeks.replace("0", "7");
            String[] weeks_array = weeks.split(",");
            for (int i = 0; i < weeks_array.length; i++) {
                weeks_int_array.add(Integer.valueOf(weeks_array[i]));
            }
        }
    }

    /**
     * Sends serviceTimeId, the token and the sorted weeks with 7 turned back to 0, e.g. "7,2"
     * becomes "2,7" and then "2,0". A non-success code only logs the server's message; a network
     * failure shows the shared notice.
     */
    private void editTime() {
        RequestParams requestparams = new RequestParams();
        requestparams.put("serviceTimeId", serviceTimeId);
        requestparams.put("tokenId",
                AccountInfo.getUesrInfoCookie(getApplicationContext()));
        requestparams.put("weeks", formatWeeks(weeks).replace("7", "0"));
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
                context, false, httpManager) {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try {
                    JSONObject json = new JSONObject(str);
                    if ("10000".equals(json.optString("code"))) {
                        showTime();
                    } else {
                        android.util.Log.e("ces",
                                "response:" + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int endcode, String code, String message,
                                  String result) {
                super.onFailure(endcode, code, message, result);
                Global.showNetWorrry(context);
            }

        };
        httpManager.post("http://203.0.113.10/app/api/v2/doctor/service/time/edit.do", requestparams,
                httpResponseHandler);
    }

    // Sorts the comma-separated day numbers in ascending order
    private String formatWeeks(String weeks) {
        android.util.Log.e("ces", "weeks:" + weeks);
        // A length of one is a single digit, which needs no sorting.
        if (weeks == null || weeks.equals("") || weeks.length() == 1) {
            return weeks;
        }
        String[] arr = weeks.split(",");
        // For each i, the inner loop swaps until arr[i] holds the largest of arr[0..i]; e.g.
        // [3,1,2] becomes [2,1,3] and then [1,2,3]. Values compare as integers, not text.
        for (int i = arr.length - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (Integer.valueOf(arr[i]) < Integer.valueOf(arr[j])) {
                    String temp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = temp;
                }
            }
        }
        // Rejoins the sorted parts and cuts the trailing comma.
        weeks = "";
        for (String m : arr) {
            weeks += m + ",";
        }
        weeks = weeks.substring(0, (weeks.length() - 1));
        return weeks;
    }
}
