package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * Grid of selectable times. Each cell is a CheckBox showing one time; the screen reads the checked
 * state of the cells directly.
 */
public class TimeSelectAdapter extends BaseAdapter {
    private Context mContext;
    private String[] times;

    public TimeSelectAdapter(Context mContext, String[] times) {
        this.mContext = mContext;
        this.times = times;
    }

    @Override
    public int getCount() {
        return times == null ? 0 : times.length;
    }

    @Override
    public String getItem(int i) {
        return times[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CheckBox checkBox;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_select, viewGroup, false);
        }
        checkBox = (CheckBox) convertView;
        checkBox.setText(times[i]);
        return convertView;
    }
}
