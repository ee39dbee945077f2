/*
 * Fills an expandable list of label groups for an edit-info screen. Each row shows a group name
 * and a radio button that expands or collapses a grid of that group's labels. The expanded flag
 * for each row is kept by position in a map, so it survives row recycling. Tapping a label in any
 * grid appends its name to the one EditText handed to the constructor, which this adapter passes
 * on to every inner grid adapter.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.EditLabelBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;

import java.util.List;

/**
 * 编辑资料界面的listView的适配器
 */

public class EditInfoListViewAdapter extends SuperBaseAdapter {
    private Context context;
    private List<EditLabelBean> list;
    /**
     * Target text field that grid clicks append labels to; every row's grid adapter shares this
     * same instance.
     */
    private EditText editText;
    private ListView listView;
    /**
     * Expanded flag per list position. SparseBooleanArray.get returns false for positions never
     * stored, so every row starts collapsed.
     */
    private SparseBooleanArray expanded = new SparseBooleanArray();

    /**
     * The raw list goes to SuperBaseAdapter and is also kept here. It must hold EditLabelBean
     * items, because getView reads its entries as that type.
     */
    public EditInfoListViewAdapter(List list, Context context, EditText editText, ListView listView) {
        super(list, context);
        this.list = list;
        this.context = context;
        this.editText = editText;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.edit_info_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final EditLabelBean bean = list.get(position);
        viewHolder.title.setText(bean.getLabelName());
        final ViewHolder finalHolder = viewHolder;
        final int pos = position;
        // Toggling the radio button records the new state for this position and shows or hides the
        // grid to match. The listener is replaced on every bind, so a recycled row always writes
        // the position it currently shows.
        viewHolder.button.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expanded.put(pos, isChecked);
                if (isChecked) {
                    finalHolder.gridView.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.gridView.setVisibility(View.GONE);
                }
            }
        });
        // Tapping anywhere on the row's layout flips the radio button, which in turn fires the
        // listener above.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowDiss(finalHolder);
            }
        });
        // A recycled row keeps the checked state of the row it showed last, so this position's
        // stored state is restored first. Visibility is then matched to that state here.
        viewHolder.button.setChecked(expanded.get(pos));
        if (viewHolder.button.isChecked()) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }
        // A fresh grid adapter is built on every bind from this group's own label list.
        viewHolder.gridView.setAdapter(new gridViewAdapter(bean.getLabelList(), context, editText));
        return convertView;
    }

    /**
     * Inverts the button's checked state. Because the state always changes, setChecked fires the
     * change listener, which updates expanded and the grid's visibility.
     */
    private void setShowDiss(ViewHolder holder) {
        if (holder.button.isChecked()) {
            holder.button.setChecked(false);
        } else {
            holder.button.setChecked(true);
        }
    }

    /**
     * Grid adapter for one group's labels. Its cells append a label name to the shared EditText on
     * click.
     */
    class gridViewAdapter extends SuperBaseAdapter {
        private Context context;
        private List<EditLabelBean.Label> dataList;
        private EditText editText;

        public gridViewAdapter(List list, Context context, EditText editText) {
            super(list, context);
            this.dataList = list;
            this.context = context;
            this.editText = editText;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2 = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_editinfo, null);
                holder2 = new ViewHolder2(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            final EditLabelBean.Label bean = dataList.get(position);
            holder2.tvDictItem.setText(bean.getLabelName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label is added only if its name is not already a substring of the text, so
                    // with text "AB" a label named "A" is refused with a toast as well. When
                    // Tools.isNullData does not flag the current text, a full-width comma goes
                    // before the new name; otherwise the name is appended alone.
                    if (!editText.getText().toString().contains(bean.getLabelName())) {
                        if (!Tools.isNullData(editText.getText().toString())) {
                            editText.append("，" + bean.getLabelName());
                        } else {
                            editText.append(bean.getLabelName());
                        }
                    } else {
                        Toast.makeText(context, "已经添加该标签啦。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder2 {
            @Bind(R.id.tv_dictItem)
            TextView tvDictItem;

            ViewHolder2(View convertView) {
                ButterKnife.bind(this, convertView);
            }

        }
    }


    /**
     * Row views for one label group, filled by ButterKnife.bind through its ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.color)
        View color;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.button)
        RadioButton button;
        @Bind(R.id.gridView)
        ScrollGridView gridView;
        @Bind(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
