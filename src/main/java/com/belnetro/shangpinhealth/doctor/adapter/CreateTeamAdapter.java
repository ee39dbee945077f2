/*
 * Feeds the create-team member grid a single cell: getCount is fixed at 1, getItem has no data and
 * returns null, and getView inflates item_create_team_member once and then reuses it with nothing
 * to bind.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * 创建团队页的成员栏：新团队还没有成员，只有一个“添加成员”格
 */
public class CreateTeamAdapter extends BaseAdapter {
    private Context context;

    public CreateTeamAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Stays at one, since the adapter holds no member list.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_create_team_member, null);
        }
        return convertView;
    }
}
