/*
 * Feeds an expandable list of visit plans grouped by month. parents holds the group keys in
 * display order, and child maps each key to that month's VisitListBean list. Group rows show the
 * key and an arrow that follows the expansion state. Child rows show the trimmed date, its
 * weekday, the type, the memo and a coloured dot, and their delete area reports the plan ID
 * through CallBack. setParents and setChild each swap data and refresh, and the two must agree
 * because every child lookup goes through a parent key.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.VisitListBean;
import com.belnetro.shangpinhealth.doctor.utils.DateUtils2;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * 出诊计划：按月份分组，组内为当月的出诊计划，删除通过 CallBack 交给页面
 */
public class VisitTimeSettingAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter only reports the tap; removing the plan and supplying new data is left to
     * whoever implements this.
     */
    public interface CallBack {
        /** type 1 为出诊计划，visitId 为 visitPlanId */
        void onGetChildData(int type, int visitId);
    }

    private Context context;
    /**
     * Keys must equal the strings in parents exactly, or that group shows no children.
     */
    private HashMap<String, List<VisitListBean>> child;
    private List<String> parents;
    private CallBack callBack;

    public VisitTimeSettingAdapter(Context context, HashMap<String, List<VisitListBean>> child,
                                   List<String> parents, CallBack callBack) {
        this.context = context;
        this.child = child;
        this.parents = parents;
        this.callBack = callBack;
    }

    /**
     * Each setter refreshes on its own, so after setParents alone the new groups are drawn against
     * the old child map.
     */
    public void setParents(List<String> parents) {
        this.parents = parents;
        notifyDataSetChanged();
    }

    public void setChild(HashMap<String, List<VisitListBean>> child) {
        this.child = child;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no entry counts as zero children instead of throwing, so that month shows as
        // an empty group.
        List<VisitListBean> list = child.get(parents.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no null guard, so it is only valid for positions that
        // getChildrenCount has counted.
        return child.get(parents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are positions, so they do not stay with an item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows use no holder, so both views are looked up on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_time_list_group, null);
        }
        TextView tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
        tvMonth.setText(parents.get(groupPosition));
        // Expanded groups show icon_shut_cir and collapsed ones show icon_open_cir.
        imgArrow.setImageResource(isExpanded ? R.drawable.icon_shut_cir : R.drawable.icon_open_cir);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_time_list_child, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final VisitListBean bean = child.get(parents.get(groupPosition)).get(childPosition);
        // Keeps only the first 10 characters, so a value that carries a time after the date shows
        // just the date part; values of 10 characters or fewer are shown whole.
        String date = bean.getVisitDate().length() > 10 ? bean.getVisitDate().substring(0, 10) : bean.getVisitDate();
        holder.tvTime.setText(date);
        // The weekday is computed from the trimmed string, not the raw value.
        holder.tvWeekDay.setText(DateUtils2.getWeek(date));
        holder.tvTitle.setText(bean.getVisitTypeName());
        holder.tvMemo.setText(Tools.formateNullData(bean.getMemo()));
        // Types whose name contains "一般" get the blue dot and all others the green one; the name
        // must be non-null here.
        if (bean.getVisitTypeName().contains("一般")) {
            holder.img.setBackgroundResource(R.drawable.ex_circular_bg_blue);
        } else {
            holder.img.setBackgroundResource(R.drawable.ex_circular_bg_green);
        }
        // Hides the separator under the last child of each group.
        holder.bottomLine.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // Set again on every bind, so a recycled row always reports its current bean; the type
        // argument is always 1.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onGetChildData(1, bean.getVisitPlanId());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for child rows.
        return true;
    }

    static class ChildHolder {
        ImageView img;
        TextView tvTime;
        TextView tvWeekDay;
        TextView tvTitle;
        TextView tvMemo;
        LinearLayout llDelete;
        View bottomLine;

        ChildHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvWeekDay = (TextView) view.findViewById(R.id.tv_week_day);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvMemo = (TextView) view.findViewById(R.id.tv_memo);
            llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
