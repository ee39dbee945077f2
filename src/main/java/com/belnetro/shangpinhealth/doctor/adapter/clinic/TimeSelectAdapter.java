/*
 * Keeps the checked state in a boolean array parallel to times, and getView restores each CheckBox
 * from that array, so a choice stays with its time when cells are recycled. The only write to the
 * array is each cell's change listener, which records the state under that cell's position.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * Grid of selectable times. Each cell is a CheckBox showing one time; the screen reads the checked
 * state of the cells directly.
 */
public class TimeSelectAdapter extends BaseAdapter {
    private Context mContext;
    private String[] times;
    /**
     * checked[i] belongs to times[i]; both have the same length and both start unchecked.
     */
    private boolean[] checked;

    public TimeSelectAdapter(Context mContext, String[] times) {
        this.mContext = mContext;
        this.times = times;
        // Sized once from times; a null array gives a zero-length array, which matches getCount
        // returning 0.
        this.checked = new boolean[times == null ? 0 : times.length];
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
            // Passing the parent with false applies the layout's parameters without attaching the
            // view yet.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_select, viewGroup, false);
        }
        // Relies on the root of the item layout being a CheckBox.
        checkBox = (CheckBox) convertView;
        checkBox.setText(times[i]);
        final int position = i;
        // The old listener is detached first, so restoring the state below cannot write into the
        // slot of the position this view showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured per bind, so each change lands in the slot for the time
                // this cell now shows.
                checked[position] = isChecked;
            }
        });
        return convertView;
    }
}
