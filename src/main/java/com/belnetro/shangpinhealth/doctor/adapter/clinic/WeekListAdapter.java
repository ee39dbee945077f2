/*
 * Shows a fixed list of week-day labels and marks the ones whose 1-based numbers appear in the
 * week list passed in. Each row shows the label in a plain color with its check image hidden,
 * unless its position matches a listed week number. Then the label takes an accent color and the
 * check image is shown. Rows are reused through a ViewHolder kept in the view's tag. Neither the
 * labels nor the week list are copied, so later changes to them only show after the list redraws.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

import java.util.List;

public class WeekListAdapter extends BaseAdapter {
    /**
     * Row labels, one per row; their length is the row count.
     */
    private String[] mData;
    private Context mContext;
    /**
     * Selected week numbers, counted from 1; null or empty marks no row.
     */
    private List<Integer> mWeeks_array;
    public WeekListAdapter(Context mContext,String mStr[],List<Integer> weeks_array) {
        this.mContext = mContext;
        mData=mStr;
        mWeeks_array=weeks_array;
    }
    @Override
    public int getCount() {
        // The row count comes only from the label array; the week list does not change it.
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string for the row, not a week number.
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // First use inflates the row layout and caches both child views in the tag; a reused row
        // skips the lookups and reads the holder back.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_timesetting_week_item, null);
            holder.week_num = (TextView)convertView.findViewById(R.id.week_num);
            holder.week_check=(ImageView)convertView.findViewById(R.id.week_check_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Color and check visibility are reset on every bind, because a reused row may still show
        // the highlight from the row it last held.
        holder.week_num.setText(mData[position]);
        holder.week_num.setTextColor(mContext.getResources().getColor(R.color.black2));
        holder.week_check.setVisibility(View.INVISIBLE);
        if(mWeeks_array!=null&&mWeeks_array.size()>0){
            // Week numbers are 1-based, positions 0-based
            for(int i:mWeeks_array){
                // Example: with weeks [1, 3], position 0 matches i=1 and position 2 matches i=3,
                // so rows 0 and 2 get the accent color and the check image.
                if(position==(i-1)){
                    holder.week_num.setTextColor(mContext.getResources().getColor(R.color.assist4_color));
                    holder.week_check.setVisibility(View.VISIBLE);
                    // Stops at the first match, so a week number listed twice marks its row only
                    // once.
                    return convertView;
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the two row views so getView does not look them up again on reuse.
     */
    private class ViewHolder {
        private TextView week_num;
        private ImageView week_check;
    }
}
