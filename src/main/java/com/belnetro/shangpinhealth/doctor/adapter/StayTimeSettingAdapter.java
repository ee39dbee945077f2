/*
 * Builds a fixed list of seven rows, one per weekday from Monday to Sunday, each with three check
 * boxes for the day-time codes "M", "A" and "N". setData supplies saved WorkTimeBean entries, and
 * these tick the matching boxes when a row is drawn. User toggles go to the CallBack as a weekday
 * number, a code and the new state. The shared isClicked flag decides whether a toggle reaches the
 * callback. setData only stores the list, so saved entries appear the next time rows are drawn.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.WorkTimeBean;

import java.util.ArrayList;
import java.util.List;

public class StayTimeSettingAdapter extends BaseAdapter {
    private List<WorkTimeBean> data;
    private CallBack callBack;
    private Context context;
    /**
     * Holds the weekday numbers 1 to 7 in order, so position p holds weekday p+1. This list, not
     * data, sets the number of rows.
     */
    private List<Integer> weekData = new ArrayList<>();

    /**
     * While this is false, the check-box listeners skip the callback. getView lowers it around
     * each programmatic setChecked so that ticking a saved slot is not reported as a user change.
     */
    private boolean isClicked = true;


    public StayTimeSettingAdapter(Context context,CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        //初始化一周数据
        for (int i = 1; i <= 7; i++) {
            weekData.add(i);
        }
    }


    public void setData(List<WorkTimeBean> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        // Always returns 7, whatever data holds.
        return weekData.size();
    }

    @Override
    public Object getItem(int position) {
        return weekData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated every time, recycled views are not reused
        if (true) {
            convertView = LayoutInflater.from(context).inflate(R.layout.time_setting_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: position 2 reads weekday 3 and shows "周三".
        viewHolder.dateWeek.setText(formatData(weekData.get(position)));
        if (data != null) {
            // Each row scans every saved entry, so several entries for one weekday can tick
            // several boxes. A code other than M, A or N ticks nothing. Example: an entry with
            // weekday 3 and "A" ticks cb2 on the row at position 2.
            for (WorkTimeBean time : data) {
                if (time.getWeekDay() == weekData.get(position)) {
                    switch (time.getDayTime()) {
                        case "M":
                            isClicked = false;
                            viewHolder.cb1.setChecked(true);
                            isClicked = true;
                            break;
                        case "A":
                            isClicked = false;
                            viewHolder.cb2.setChecked(true);
                            isClicked = true;
                            break;
                        case "N":
                            isClicked = false;
                            viewHolder.cb3.setChecked(true);
                            isClicked = true;
                            break;
                    }
                }
            }

        }
        // position is final and captured, so the listener reports this row's weekday. The state
        // comes from isChecked, so unticking a box sends false for that code.
        viewHolder.cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClicked){
                    callBack.onChecked(weekData.get(position), "M", isChecked);
                }
            }
        });

        viewHolder.cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClicked){
                    callBack.onChecked(weekData.get(position), "A", isChecked);
                }
            }
        });

        viewHolder.cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClicked){
                    callBack.onChecked(weekData.get(position), "N", isChecked);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the weekday number from 1 to 7, the day-time code "M", "A" or "N", and the new
     * checked state.
     */
    public interface CallBack {
        void onChecked(int weekDay, String dayTime, Boolean isChecked);
    }

    static class ViewHolder {
        @Bind(R.id.date_week)
        TextView dateWeek;
        @Bind(R.id.cb_1)
        CheckBox cb1;
        @Bind(R.id.cb_2)
        CheckBox cb2;
        @Bind(R.id.cb_3)
        CheckBox cb3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps 1 to 7 to the labels for Monday through Sunday. Any other number gives an empty string.
     */
    private String formatData(int time) {
        String s = "";
        switch (time) {
            case 1:
                s = "周一";
                break;
            case 2:
                s = "周二";
                break;
            case 3:
                s = "周三";
                break;
            case 4:
                s = "周四";
                break;
            case 5:
                s = "周五";
                break;
            case 6:
                s = "周六";
                break;
            case 7:
                s = "周日";
                break;
        }
        return s;
    }

}
