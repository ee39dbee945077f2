/*
 * Feeds a post-detail picture grid that shows up to nine thumbnails, turning the ninth into a
 * "more" cell when there are extra pictures. The constructor first wraps every URL in a PhotoInfo,
 * then trims the caller's own list in place. getView draws every cell at one fixed size derived
 * from the screen width. A tap opens PhotoViewActtacherActivity with the full PhotoInfo list and
 * the tapped position.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.home.PhotoViewActtacherActivity;
import com.belnetro.shangpinhealth.doctor.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 帖子详情 帖子列表 gridview的填充adapter
 */
public class CircleAttentionGvDetailAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();

    public CircleAttentionGvDetailAdapter(List<String> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        // photoInfos is filled before any trimming, so the viewer still receives every picture.
        for (String url : list) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUri(url);
            photoInfos.add(photoInfo);
        }
        // Trimming example with 12 URLs: the loop removes indices 11, 10 and 9, then at index 8
        // replaces the URL with the marker "more", leaving nine entries. Because list is the
        // caller's object, the caller also sees the trimmed list, while photoInfos keeps all 12.
        if (list.size() > 9) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (i == 8) {
                    list.remove(i);
                    list.add("more");
                    break;
                }
                list.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView iv;
        LinearLayout rl;

        public ViewHolder(ImageView iv, LinearLayout rl) {
            this.iv = iv;
            this.rl = rl;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_attention_gv_ada_item, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.circle_attention_gv_ada_iv);
            LinearLayout rl = (LinearLayout) convertView.findViewById(R.id.circle_attention_gv_ada_rl);
            WindowManager wm = (WindowManager) ShangPinApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            // Every cell is 195/750 of the screen width whatever the count, for example 280 pixels
            // on a 1080-pixel-wide display.
            int ght = wm.getDefaultDisplay().getWidth() * 195 / 750;
            iv.getLayoutParams().height = ght;
            iv.getLayoutParams().width = ght;
            rl.getLayoutParams().height = ght;
            rl.getLayoutParams().width = ght;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder = new ViewHolder(iv, rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) != null) {
            // The marker cell shows the overlay and loads the ninth original picture,
            // photoInfos.get(8), whose URL was removed from list.
            if (getItem(position).equals("more")) {
                holder.rl.setVisibility(View.VISIBLE);
                ShangPinApplication.getImageLoader().displayImage(photoInfos.get(8).getUri(), holder.iv, ShangPinApplication.getInstance().options);
            } else {
                holder.rl.setVisibility(View.GONE);
                ShangPinApplication.getImageLoader().displayImage(getItem(position), holder.iv, ShangPinApplication.getInstance().options);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActtacherActivity.class);
                    intent.putExtra("infos", photoInfos);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

}
