/*
 * Drives the image grid of a topic-posting screen from a list of strings, drawing each entry as
 * one of three cell kinds. An empty string draws an add cell, and one fixed prompt string draws a
 * text-only cell. Any other string is treated as a local file path and shown as a thumbnail with a
 * remove icon. Both the add and text cells open MultiImageSelectorActivity with
 * startActivityForResult on the owning Activity, passing num as the selection limit and some
 * leading paths as preselected. Removing a thumbnail edits filePath in place and refreshes the
 * grid.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发表话题界面对应的gridview的适配器
 */

public class GvAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, so removals made here also change the
     * caller's list.
     */
    private ArrayList<String> filePath;
    /**
     * Must be an Activity, because cells launch the selector with startActivityForResult on it.
     */
    private Activity context;
    /**
     * Largest number of images the selector may return: 9 unless the three-argument constructor
     * sets another value.
     */
    private int num=9;

    public GvAdapter(ArrayList<String> filePath, Activity context) {
        this.filePath = filePath;
        this.context = context;
    }

    public GvAdapter(ArrayList<String> filePath, Activity context,int num) {
        this.filePath = filePath;
        this.context = context;
        this.num=num;
    }

    @Override
    public int getCount() {
        return filePath.size();
    }

    @Override
    public Object getItem(int position) {
        return filePath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a cell's three alternative areas (add cell rl, text tv, image rl_iv) plus the remove
     * icon; each bind makes exactly one area visible.
     */
    class ViewHolder {
        //加减的按钮
        RelativeLayout rl;
        ImageView iv;
        //显示添加文字的textView
        TextView tv;

        //显示选择的图片
        RelativeLayout rl_iv;

        ImageView iv_remove;

        public ViewHolder(ImageView iv, RelativeLayout rl, TextView tv, RelativeLayout rl_iv,ImageView iv_remove) {
            this.iv = iv;
            this.rl = rl;
            this.rl_iv = rl_iv;
            this.tv = tv;
            this.iv_remove=iv_remove;

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.send_circle_gv_topic_item, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.send_circle_gv_topic_iv);
            // Center-crop is set once at inflation and stays on the cell when it is recycled.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.send_circle_gv_topic_rl);
            TextView tv = (TextView) convertView.findViewById(R.id.send_circle_gv_topic_tv);
            RelativeLayout rl_iv = (RelativeLayout) convertView.findViewById(R.id.send_circle_gv_topic_rl_iv);
            ImageView iv_remove = (ImageView) convertView.findViewById(R.id.send_circle_gv_topic_iv_remove);
            holder = new ViewHolder(iv, rl, tv, rl_iv,iv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch below sets the visibility of all three areas, because a recycled cell may
        // have shown a different kind before.
        final String str = getItem(position).toString();
        if (str.equals("")) {
            holder.rl_iv.setVisibility(View.GONE);
            holder.tv.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
					/* 是否显示摄像头 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
					/* 最大选图数量 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, num);
					/* 选图模式，MODE_MULTI 为多选 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
					/* 已选的图片路径，StringArrayList 格式 */
                    if (filePath!=null&&filePath.size()>=2){
                        // Preselected paths are the leading entries up to size minus two, and none
                        // at all when the first entry is empty. For example, [a, b, c, d] yields
                        // [a, b], since the loop stops once defaultpath reaches size 2. With
                        // exactly two entries nothing is copied, but the empty list is still put
                        // in the intent.
                        ArrayList<String> defaultpath=new ArrayList<>();
                        for (String c: filePath) {
                            if (filePath.get(0).equals("")){
                                break;
                            }
                            if (filePath.size()-2<=defaultpath.size()){
                                break;
                            }else {
                                defaultpath.add(c);
                            }
                        }
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, defaultpath);
                    }
                    // Request code 2 is what the Activity's onActivityResult receives for this
                    // selection.
                    context.startActivityForResult(intent, 2);
                }
            });
        } else if (str.equals("添加照片")) {
            holder.rl.setVisibility(View.GONE);
            holder.rl_iv.setVisibility(View.GONE);
            holder.tv.setVisibility(View.VISIBLE);

            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
					/* 是否显示摄像头 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
					/* 最大选图数量 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, num);
					/* 选图模式，MODE_MULTI 为多选 */
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
					/* 已选的图片路径，StringArrayList 格式 */
                    if (filePath!=null&&filePath.size()>2){
                        // Same preselection rule as the add cell, but applied only when the list
                        // holds more than two entries. With two or fewer entries, no preselected
                        // list is put in the intent at all.
                        ArrayList<String> defaultpath=new ArrayList<>();
                        for (String c: filePath) {
                            if (filePath.get(0).equals("")){
                                break;
                            }
                            if (filePath.size()-2<=defaultpath.size()){
                                break;
                            }else {
                                defaultpath.add(c);
                            }
                        }
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, defaultpath);
                    }
                    context.startActivityForResult(intent, 2);
                }
            });
        } else {
            holder.rl.setVisibility(View.GONE);
            holder.tv.setVisibility(View.GONE);
            holder.rl_iv.setVisibility(View.VISIBLE);
            // Plain paths are wrapped in the file scheme so the image loader reads them from local
            // storage.
            ShangPinApplication.getImageLoader().displayImage(ImageDownloader.Scheme.FILE.wrap(str), holder.iv, ShangPinApplication.getInstance().options);
            holder.iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only the first entry equal to this cell's string, so with duplicate
                    // paths one copy goes per tap. notifyDataSetChanged then redraws the grid from
                    // the shortened list.
                    for (int i = 0; i < filePath.size(); i++) {
                        if (filePath.get(i).equals(getItem(position))){
                            filePath.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
}
