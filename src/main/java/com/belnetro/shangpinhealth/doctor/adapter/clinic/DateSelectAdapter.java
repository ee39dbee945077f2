/*
 * Supplies a grid of checkbox cells, one per TimeSelectBean in the list, reusing each cell's
 * holder through the view tag. getCount and getItem read straight from the list, so it must be
 * non-null, and getItem expects an index inside it.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean;

import java.util.ArrayList;

public class DateSelectAdapter extends BaseAdapter {
    /**
     * Starts at -1 here, but the constructor sets it to 0; setPressPostion later overwrites it
     * with any index it is given, with no range check.
     */
    private int selection = -1;// 选中的position
    private Context mContext;
    private ArrayList<TimeSelectBean> arrayList;

    public DateSelectAdapter(Context mContext, ArrayList<TimeSelectBean> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        selection = 0;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public TimeSelectBean getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_grid, null);
            holder = new ViewHolder();
            // The checkbox is looked up once per inflated cell and kept in the holder for later
            // reuse.
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.time_checkbox);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    public void setPressPostion(int i) {
        this.selection = i;
    }

    class ViewHolder {
        CheckBox mCheckBox;
    }
}
