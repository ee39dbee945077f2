/*
 * Shows a list of evaluations, one row per Evaluate, with the reviewer's name, the time, the
 * content and a consultation type label. getView inflates the row layout only when no recycled
 * view is offered. It caches the row's four TextViews in a ViewHolder stored as the view's tag,
 * and refills them from the item on every call.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.Evaluate;

import java.util.List;

/**
 * 我的评价对应的适配器
 */

public class EvaluateAdapter extends BaseAdapter {
    private Context context;
    private List<Evaluate> list;

    public EvaluateAdapter(Context context, List<Evaluate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so it must not be null when the list view asks for its size.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_mypage_evaluate, null);
            holder = new ViewHolder();
            holder.setHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Evaluate evaluate = list.get(position);
        holder.initView(evaluate);
        return convertView;
    }

    class ViewHolder {
        public TextView typeTV;//评价的类型
        public TextView timeTV;//评价的时间
        public TextView nameTV;//评价人的姓名
        public TextView contentTV;//评价的内容


        /**
         * Must run once on a new row before initView, which dereferences these four fields.
         */
        public void setHolder(View convertView) {
            nameTV = (TextView) convertView.findViewById(R.id.item_my_page_evaluate_name);
            timeTV = (TextView) convertView.findViewById(R.id.item_my_page_evaluate_time);
            contentTV = (TextView) convertView.findViewById(R.id.item_my_page_evaluate_content);
            typeTV = (TextView) convertView.findViewById(R.id.item_my_page_evaluate_type);
        }

        /**
         * The type text is first taken from getTypeName. For type values 0 through 4, the switch
         * then overwrites it with a fixed label; for example, type 2 ends with the third label
         * whatever getTypeName returned. Any other value keeps the getTypeName text.
         */
        public void initView(Evaluate evaluate) {
            nameTV.setText(evaluate.name);
            timeTV.setText(evaluate.time);
            contentTV.setText(evaluate.content);
            typeTV.setText(evaluate.getTypeName());
            switch (evaluate.type) {
                case 0:
                    typeTV.setText("图文咨询");
                    break;
                case 1:
                    typeTV.setText("电话咨询");
                    break;
                case 2:
                    typeTV.setText("视频咨询");
                    break;
                case 3:
                    typeTV.setText("义诊服务");
                    break;
                case 4:
                    typeTV.setText("会诊服务");
                    break;

            }
        }


    }
}
