/*
 * Binds a string array into rows of a caller-supplied layout, which must contain a TextView with
 * id tv. The row at selection gets pressBgRes and one text color; every other row gets normalBgRes
 * and another. The constructor starts selection at 0, so the first item is highlighted.
 * setPressPostion only stores the index, and the highlight moves when rows are next drawn, such as
 * after notifyDataSetChanged.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * 弹出窗口里的文字列表，选中的一行换背景和颜色
 */
public class PopupAdapter extends BaseAdapter {

    private Context mContext;
    private int layoutRes;
    private String[] items;
    private int normalBgRes;
    private int pressBgRes;

    /**
     * A value of -1 would match no row, but the constructor overwrites it with 0.
     */
    private int selection = -1;

    public PopupAdapter(Context context, int layoutRes, String[] items, int normalBgRes, int pressBgRes) {
        mContext = context;
        this.layoutRes = layoutRes;
        this.items = items;
        this.normalBgRes = normalBgRes;
        this.pressBgRes = pressBgRes;
        selection = 0;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, layoutRes, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(items[position]);
        // Both branches set the background and the color, so a recycled view never keeps the
        // highlight of the row it showed before.
        if (position == selection) { // 设置选中背景
            holder.text.setBackgroundResource(pressBgRes);
            holder.text.setTextColor(Color.parseColor("#18A1F6"));
        } else {
            holder.text.setBackgroundResource(normalBgRes);
            holder.text.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    /**
     * No bounds check is made; an index outside 0 to items.length-1 simply leaves no row
     * highlighted.
     */
    public void setPressPostion(int position){
        selection = position;
    }

    class ViewHolder {
        TextView text;
    }

}
