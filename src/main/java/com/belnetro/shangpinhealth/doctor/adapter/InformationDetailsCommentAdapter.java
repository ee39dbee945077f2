/*
 * Renders comments under an information item, each row showing an avatar, the commenter's name,
 * the content and a timestamp formatted from epoch milliseconds. Rows recycle through a holder
 * stored as the view's tag. Avatars are loaded with the application's shared image options.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.InformationCommentBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class InformationDetailsCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<InformationCommentBean> data;
    /**
     * Any message delivered here refreshes the list; the no-argument Handler runs on the Looper of
     * the thread that constructs the adapter.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            notifyDataSetChanged();
            return true;
        }
    });
    public InformationDetailsCommentAdapter(Context mContext, List<InformationCommentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InformationCommentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView==null){
            // Inflated without a parent, so layout params on the item's XML root are not applied.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.activity_information_details_comment_item,null);
            holder=new ViewHolder();
            holder.image= (ImageView) convertView.findViewById(R.id.information_details_comment_image);
            holder.name= (TextView) convertView.findViewById(R.id.information_details_comment_name);
            holder.time= (TextView) convertView.findViewById(R.id.information_details_comment_time);
            holder.content= (TextView) convertView.findViewById(R.id.information_details_comment_content);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        InformationCommentBean model=data.get(position);
        holder.name.setText(model.getName());
        // The output uses the device's default time zone; a new formatter is created for each
        // bind.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time string must hold an epoch-millisecond count; a non-numeric value makes
        // parseLong throw NumberFormatException.
        long l=Long.parseLong(model.getTime());
       holder.time.setText(sdf.format(l));
        holder.content.setText(model.getContent());
        // The avatar URL goes straight to the loader with the shared display options from the
        // application instance.
        ImageLoader.getInstance().displayImage(model.getHeadUrl(), holder.image, ShangPinApplication.getInstance().options);
        return convertView;
    }
    class ViewHolder{
        ImageView image;
        TextView name;
        TextView time;
        TextView content;
    }
}
