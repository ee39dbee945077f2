/*
 * Shows a read-only list of schedule slots, one row per TimeSelectBean2. The first text of a row
 * is the begin and end time joined by a dash. The second text is the slot's comma-separated
 * weekday codes, turned into a readable label by formatData. Rows are reused through a ViewHolder
 * kept in the view's tag, so getView inflates a new row only when the list hands it no old one.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean2;

import java.util.List;

/**
 * 日程排班
 */
public class ServerTimeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference as passed in. It must not be null, because getCount and getView read it
     * directly.
     */
    private List<TimeSelectBean2> mData;

    public ServerTimeAdapter(Context context, List<TimeSelectBean2> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view ==null){
            holder = new ViewHolder();
            // The row is inflated with a null parent, so layout params set on the item layout's
            // root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.zixun_setting_list_item,null);
            holder.textTime = (TextView) view.findViewById(R.id.setting_time);
            holder.textWeek = (TextView) view.findViewById(R.id.setting_week_time);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.textTime.setText(mData.get(i).getBeginTime()+" — "+mData.get(i).getEndTime());
        holder.textWeek.setText(formatData(mData.get(i).getWeeks()));
        return view;
    }

    /**
     * Maps weekday codes to a label. Null or empty gives 未设置 (not set), exactly "1,2,3,4,5" gives
     * 工作日 (workdays), and exactly "1,2,3,4,5,6,0" gives 每天 (every day). Otherwise each code from 0
     * (Sunday) to 6 (Saturday) appends its day name and a space, so "1,3" becomes "周一 周三 ".
     * Matching is on the exact string, so "5,4,3,2,1" is spelled out day by day.
     */
    private String formatData(String weeks) {
        String week = "";
        if(weeks==null || weeks.equals("")){
            week = "未设置";
        }else{
            if(weeks.equals("1,2,3,4,5")){
                week = "工作日";
            }else if(weeks.equals("1,2,3,4,5,6,0")){
                week= "每天";
            }else{
                String[] stra = weeks.split(",");
                for (String s : stra) {
                    switch (s) {
                        case "1":
                            week = week + "周一 ";
                            break;
                        case "2":
                            week = week + "周二 ";
                            break;
                        case "3":
                            week = week + "周三 ";
                            break;
                        case "4":
                            week = week + "周四 ";
                            break;
                        case "5":
                            week = week + "周五 ";
                            break;
                        case "6":
                            week = week + "周六 ";
                            break;
                        case "0":
                            week = week + "周日 ";
                            break;
                        // An unrecognised code replaces all text built so far with 未设置, and the
                        // loop then goes on with the remaining codes.
                        default:
                            week = "未设置";
                            break;
                    }
                }
            }
        }
        return week;
    }

    private class ViewHolder{
        private TextView textTime,textWeek;
    }
}
