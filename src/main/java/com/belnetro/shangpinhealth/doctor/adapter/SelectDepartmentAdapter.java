/*
 * Backs an ExpandableListView of departments. groupList holds first-level departments, and
 * childList holds, at the same index, the second-level departments under each. Group rows use
 * item_select_department_group and child rows use item_select_department_child, both showing
 * getDepartmentName in tv_name. One ViewHolder class serves both because each row has a single
 * TextView. Children are selectable, so clicks on second-level rows reach the list's child click
 * listener.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.DepartmentInfo;

import java.util.List;

/**
 * 一级科室 / 二级科室
 */
public class SelectDepartmentAdapter extends BaseExpandableListAdapter {
    private List<DepartmentInfo> groupList;
    /**
     * Must have an entry for every group index. A group with no children needs an empty inner
     * list, not a missing entry, or getChildrenCount throws IndexOutOfBoundsException.
     */
    private List<List<DepartmentInfo>> childList;
    private Context context;

    public SelectDepartmentAdapter(List<DepartmentInfo> groupList, List<List<DepartmentInfo>> childList, Context context) {
        this.groupList = groupList;
        this.childList = childList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public DepartmentInfo getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public DepartmentInfo getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are numbered only within their group, so the first child of every group has id
        // 0. With hasStableIds returning false, the list does not rely on ids staying fixed across
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_department_group, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // Group and child rows are recycled as separate view types, so the cached holder comes
            // from the matching layout.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(groupList.get(groupPosition).getDepartmentName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_department_child, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Goes through getChild, so the text comes from childList[groupPosition][childPosition].
        holder.name.setText(getChild(groupPosition, childPosition).getDepartmentName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets each second-level department be clicked and chosen.
        return true;
    }

    class ViewHolder {
        TextView name;
    }
}
