/*
 * Lists VisitRecordBean visits. Each row shows the visit date, its weekday, the visit type name
 * and the memo, plus a marker whose color is picked from the type name. Rows are recycled through
 * a ViewHolder stored as the view's tag. The adapter never edits its own list: a tap on a row's
 * delete area only reports that row's position through CallBack.onDelete. Any change to the list
 * reaches the adapter through setData.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.VisitRecordBean;
import com.belnetro.shangpinhealth.doctor.utils.DateUtils2;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.List;

public class VisitRecordAdapter extends BaseAdapter {
    private List<VisitRecordBean> data;
    private Context context;
    private CallBack callBack;

    public VisitRecordAdapter(List<VisitRecordBean> data, Context context, CallBack callBack) {
        this.data = data;
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Only swaps the list reference. getCount and getItem read the new list from then on, but the
     * list view does not redraw until notifyDataSetChanged is called.
     */
    public void setData(List<VisitRecordBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever items before a row are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .visit_time_list_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VisitRecordBean bean = data.get(position);
        // Uses the first 11 characters of visitDate both for the displayed time and for the
        // weekday lookup in DateUtils2.getWeek. A null visitDate, or one shorter than 11
        // characters, throws here.
        holder.tvTime.setText(bean.getVisitDate().substring(0, 11));
        holder.tvWeekDay.setText(DateUtils2.getWeek(bean.getVisitDate().substring(0, 11)));
        holder.tvTitle.setText(bean.getVisitTypeName());
        holder.tvMemo.setText(Tools.formateNullData(bean.getMemo()));
        // Any type name containing 一般 gets the blue circular background and every other name gets
        // green. A null type name throws a NullPointerException at contains.
        if(bean.getVisitTypeName().contains("一般")){
            holder.img.setBackgroundResource(R.drawable.ex_circular_bg_blue);
        }else{
            holder.img.setBackgroundResource(R.drawable.ex_circular_bg_green);
        }
        // A new listener is attached on every getView call and replaces the one from the row's
        // previous use. A recycled row therefore reports the position it currently shows.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onDelete(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_week_day)
        TextView tvWeekDay;
        @Bind(R.id.img_del)
        ImageView imgDel;
        @Bind(R.id.ll_delete)
        LinearLayout llDelete;
        @Bind(R.id.ll_layout)
        LinearLayout llLayout;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_memo)
        TextView tvMemo;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.rl_title)
        RelativeLayout rlTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
    /**
     * Implemented by the adapter's owner to handle delete taps. The int it receives is the tapped
     * row's position in the current data list.
     */
    public interface CallBack{
        public void onDelete(int position);
    }
}
