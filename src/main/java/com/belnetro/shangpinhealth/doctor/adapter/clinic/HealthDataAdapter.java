/*
 * Lists health records, one row per HealthData, each with a title, a creation time and a nested
 * grid of that record's pictures. On every call getView builds a fresh HealthPicturesAdapter from
 * the record's photo data and sets it on the row's ScrollGridView, so a recycled row shows the
 * pictures of the record it now holds. Holders travel with recycled rows through the view tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.model.HealthData;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;

import java.util.List;

public class HealthDataAdapter extends BaseAdapter {

    private Context context;
    private List<HealthData> data;

    public HealthDataAdapter(Context context, List<HealthData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem, however, reads the list directly and needs it
        // non-null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HealthHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_data, null);
            holder = new HealthHolder();
            holder.titile = (TextView) convertView.findViewById(R.id.health_titile);
            holder.gridView = (ScrollGridView) convertView.findViewById(R.id.gv_pic);
            holder.time = (TextView) convertView.findViewById(R.id.health_time);
            convertView.setTag(holder);

        } else {
            holder = (HealthHolder) convertView.getTag();
        }
        HealthData bean = (HealthData) getItem(position);
        holder.titile.setText(bean.getTitle());
        holder.time.setText(bean.getCreatedAt());
        // Because the holder moves with its recycled row to other records, the grid's adapter is
        // replaced on each bind and never stored in the holder.
        HealthPicturesAdapter healthPicturesAdapter = new HealthPicturesAdapter(context, bean.getPhoto());
        holder.gridView.setAdapter(healthPicturesAdapter);

        return convertView;
    }

    /**
     * Its three views are found once, when the row is inflated.
     */
    private static class HealthHolder {

        private TextView titile;
        private ScrollGridView gridView;
        private TextView time;


    }
}
