/*
 * Lists location candidates, each a CircleDizhiBean that wraps a point of interest. Each row shows
 * the point's title, its snippet when one exists, and the Gou image when the bean's check flag is
 * set. Rows are recycled through a ViewHolder, and every bind resets the visibility of the snippet
 * and of Gou.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.CircleDizhiBean;

import java.util.List;

/**
 * Description: 地址列表adapter
 */
public class CircleLocationAdapter  extends BaseAdapter{
    private Activity activity;
    private List list;

    /**
     * Keeps the caller's raw list as given, so getCount and getItem always read its current
     * contents.
     */
    public CircleLocationAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleDizhiBean  getItem(int position) {
        return list.get(position)instanceof CircleDizhiBean ? (CircleDizhiBean ) list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        TextView title,detail;
        ImageView Gou;

        public ViewHolder(TextView tv_title,TextView tv_detail,ImageView iv){
            this.title=tv_title;
            this.detail=tv_detail;
            this.Gou =iv;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=  activity.getLayoutInflater().inflate(R.layout.circle_location_item,null);
            TextView title=(TextView) convertView.findViewById(R.id.circle_location_item_title);
            TextView detail=(TextView) convertView.findViewById(R.id.circle_location_item_detail);
            ImageView  Gou=(ImageView) convertView.findViewById(R.id.circle_location_item_gou);
            holder=new ViewHolder(title,detail,Gou);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // The title is written on every bind. The snippet line is hidden when the snippet is null
        // and shown otherwise, so a recycled row cannot keep an earlier row's snippet visible by
        // mistake.
        CircleDizhiBean data= getItem(position);
        holder.title.setText(""+data.getPoiItem().getTitle());
        if(data.getPoiItem().getSnippet()==null){
            holder.detail.setVisibility(View.GONE);
        }else {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setText(""+data.getPoiItem().getSnippet());
        }
        // Gou's visibility is set on every bind from isCheck, so it follows the bean's flag rather
        // than the state of the recycled view.
        if(data.isCheck()){
            holder.Gou.setVisibility(View.VISIBLE);
        }else {
            holder.Gou.setVisibility(View.GONE);
        }
        return convertView;
    }
}
