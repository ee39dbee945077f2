/*
 * Feeds one post's picture URLs into a small grid that shows at most six thumbnails, while keeping
 * every picture for the full-screen viewer. The constructor copies 0, 1, 2, 3 or 6 URLs into its
 * own list depending on the input size, and wraps every input URL in a PhotoInfo. getView sizes
 * each square cell from the screen width and the cell count. It shows an overlay on the last
 * visible cell when pictures were left out. A tap opens PhotoViewActtacherActivity with the full
 * PhotoInfo list and the tapped position.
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

public class CircleAttentionGvAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    /**
     * Input counts map to kept thumbnails as follows: 0 keeps 0, 1 keeps 1, 2 keeps 2, 3 to 5 keep
     * 3, and 6 or more keep 6. For example, 8 URLs keep the first six. The adapter's list is its
     * own new ArrayList, so the caller's list is not changed.
     */
    public CircleAttentionGvAdapter(List<String> list, Context context) {
        this.context = context;
        switch (list.size()) {
            case 1:
                this.list.add(list.get(0));
                break;
            case 2:
                this.list.add(list.get(0));
                this.list.add(list.get(1));
                break;
            case 3:
            case 4:
            case 5:
                this.list.add(list.get(0));
                this.list.add(list.get(1));
                this.list.add(list.get(2));
                break;
            case 0:
                break;
            default:
                this.list.add(list.get(0));
                this.list.add(list.get(1));
                this.list.add(list.get(2));
                this.list.add(list.get(3));
                this.list.add(list.get(4));
                this.list.add(list.get(5));
                break;
        }

        // photoInfos receives every input URL, not just the kept ones, so the viewer can page
        // through pictures that are missing from the grid.
        for (String url : list) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUri(url);
            photoInfos.add(photoInfo);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_attention_gv_ada_item, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.circle_attention_gv_ada_iv);
            LinearLayout rl = (LinearLayout) convertView.findViewById(R.id.circle_attention_gv_ada_rl);
            // The cell side comes from the screen width on a 750-unit scale: 195 units for three
            // or more cells, 1.5 times that for two cells, and twice that for one. On a
            // 1080-pixel-wide screen the integer results are 280, 421 and 561 pixels.
            WindowManager wm = (WindowManager) ShangPinApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            int ght;
            switch (getCount()) {
                case 1:
                    ght = wm.getDefaultDisplay().getWidth() * 195 * 2 / 750;
                    break;
                case 2:
                    ght = (int) (wm.getDefaultDisplay().getWidth() * 195 * 1.5 / 750);
                    break;
                default:
                    ght = wm.getDefaultDisplay().getWidth() * 195 / 750;
                    break;
            }

            // The size is applied only when a cell is first inflated. Recycled cells keep their
            // size, which still fits because getCount does not change within one adapter.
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
            // The overlay marks dropped pictures. With 4 or 5 URLs it sits on position 2 (the
            // third cell), and with 7 or more it sits on position 5 (the sixth cell). With 1 to 3
            // URLs or exactly 6, nothing was dropped, so the overlay stays hidden.
            if (photoInfos.size() > 3 && photoInfos.size() != 6) {
                if (position == 2 && photoInfos.size() < 6) {
                    holder.rl.setVisibility(View.VISIBLE);
                } else if (position == 5 && photoInfos.size() > 6) {
                    holder.rl.setVisibility(View.VISIBLE);
                } else {
                    holder.rl.setVisibility(View.GONE);
                }
            } else {
                holder.rl.setVisibility(View.GONE);
            }
            ShangPinApplication.getImageLoader().displayImage(getItem(position), holder.iv, ShangPinApplication.getInstance().options);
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

    private class ViewHolder {
        ImageView iv;
        LinearLayout rl;

        public ViewHolder(ImageView iv, LinearLayout rl) {
            this.iv = iv;
            this.rl = rl;
        }
    }

}
