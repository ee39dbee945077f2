/*
 * Shows a list of point changes with a date header above the first entry of each calendar day. A
 * row's date is the part of createdAt before its single space, and firstPositionOf finds the
 * earliest position with that date. The timeDes and index lists remember dates and positions that
 * already got a header, and notifyDataSetChanged clears them before the list refreshes. Each row
 * also shows a signed point value colored by its sign, a description and the raw timestamp.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.Points;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分列表的Adapter
 */
public class MyPointListAdapter extends SuperBaseAdapter {
    private List<Points> dataList;
    private Context context;
    /**
     * These lists hold the dates already given a header and the positions that carry one. Both
     * lists are cleared whenever the data set changes.
     */
    private List<String> timeDes = new ArrayList<>();
    private List<Integer> index = new ArrayList<>();

    public MyPointListAdapter(List dataList, Context context) {
        super(dataList, context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        timeDes.clear();
        index.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Scans from the start and returns the first position whose trimmed createdAt splits into
     * exactly two parts with the given date first. Null or differently shaped timestamps are
     * skipped, and -1 means no match. Each row bind repeats this scan, so the cost grows with list
     * length.
     */
    private int firstPositionOf(String date) {
        for (int p = 0; p < dataList.size(); p++) {
            String t = dataList.get(p).getCreatedAt();
            if (t != null) {
                String[] s = t.trim().split(" ");
                if (s.length == 2 && s[0].equals(date)) {
                    return p;
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_point, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.point = (TextView) view.findViewById(R.id.tv_point);
            holder.timeDesTV = (TextView) view.findViewById(R.id.timeDesTV);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Points bean = dataList.get(i);
        //设置时间描述
        try {
            // A null createdAt throws here and lands in the catch, which hides the header.
            String creatTime = bean.getCreatedAt().trim();
            if (!Tools.isEmpty(creatTime)) {
                String[] creatstr = creatTime.split(" ");
                if (creatstr.length == 2) {
                    // The first position in the list for a date gets the header and is remembered.
                    // Remembered positions also show it, so headers follow list order.
                    if (i == firstPositionOf(creatstr[0])) {
                        // With three entries dated D at positions 0 to 2, firstPositionOf(D) is 0,
                        // so only row 0 shows the header and rows 1 and 2 hide it.
                        holder.timeDesTV.setVisibility(View.VISIBLE);
                        index.add(i);
                        // The date part is parsed with getFormat1 and shown with getFormat2; a
                        // parse failure jumps to the catch, which hides the header.
                        holder.timeDesTV.setText(Tools.getFormat2().format(Tools.getFormat1().parse(creatstr[0])));
                        timeDes.add(creatstr[0]);
                    } else if (timeDes.contains(creatstr[0]) && index.contains(i)) {
                        holder.timeDesTV.setVisibility(View.VISIBLE);
                        holder.timeDesTV.setText(Tools.getFormat2().format(Tools.getFormat1().parse(creatstr[0])));
                    } else {
                        holder.timeDesTV.setVisibility(View.GONE);
                    }
                } else {
                    holder.timeDesTV.setVisibility(View.GONE);
                }
            } else {
                holder.timeDesTV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeDesTV.setVisibility(View.GONE);
        }
        String mey = "";
        //显示积分
        if (bean.getValue() < 0) {
            mey = bean.getValue() + "";
            holder.point.setTextColor(0xff1aa1f6);
            if (!Tools.isNullData(bean.getDiscription())) {
                holder.title.setText(bean.getDiscription());
            } else {
                holder.title.setText("消费积分");
            }
        } else if (bean.getValue() == 0) {
            // Zero shows as "0" in grey, and the description is used as is with no fallback text.
            mey = "" + bean.getValue();
            holder.point.setTextColor(Color.parseColor("#777777"));
            holder.title.setText(bean.getDiscription());
        } else {
            // Positive values get an explicit plus, so 5 prints as "+5"; an empty description
            // falls back to the earn label.
            mey = "+" + bean.getValue();
            holder.point.setTextColor(Color.parseColor("#F9C72E"));
            if (!Tools.isEmpty(bean.getDiscription())) {
                holder.title.setText(bean.getDiscription());
            } else {
                holder.title.setText("获得积分");
            }
        }
        holder.point.setText(mey);
        holder.time.setText(bean.getCreatedAt());
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView point;
        TextView timeDesTV;
    }
}
