/*
 * Feeds a ListView with health-information rows, each showing a title, a summary, an optional
 * favourites count, an optional category and a thumbnail that falls back to a default drawable.
 * Row views are recycled through a holder stored as the view's tag. Every data refresh also
 * recomputes the ListView's height through ListViewUtil. Tapping a row copies its fields into an
 * InformationZiXunBean and opens InformationDetailsActivity with it.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.bean.HealthInformationBean;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.utils.ListViewUtil;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealthInformationAdapter extends BaseAdapter {
    private List<HealthInformationBean> list;
    private Context context;
    /**
     * Kept only so notifyDataSetChanged can resize this list after the rows change.
     */
    private ListView listView;

    public HealthInformationAdapter(List<HealthInformationBean> list, ListView listView, Context context) {
        this.list = list;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HealthInformationBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base notification runs first, then the height is recomputed from the children.
        super.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            // Inflated with the application context and a null parent, so layout params on the XML
            // root are not applied.
            convertView = LayoutInflater.from(ShangPinApplication.getInstance()).inflate(R.layout.health_information_lv_layout, null);
            hodler = new ViewHodler(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Final so the click listener can capture it; the listener is replaced on every bind, so a
        // recycled row opens its current item.
        final HealthInformationBean data = getItem(position);
        hodler.tv_title.setText(data.getTitle());
        hodler.tv_msg.setText(data.getSummary());
        // Both branches set visibility because a recycled row may still carry the previous item's
        // state; GONE also frees the label's space.
        if (data.getAttentions() == null) {
            hodler.tv_renqi.setVisibility(View.GONE);
        } else {
            hodler.tv_renqi.setVisibility(View.VISIBLE);
            hodler.tv_renqi.setText("收藏：" + data.getAttentions());
        }
        if (data.getTypeName() == null) {
            hodler.tv_leibie.setVisibility(View.GONE);
        } else {
            hodler.tv_leibie.setVisibility(View.VISIBLE);
            hodler.tv_leibie.setText("" + data.getTypeName());
        }
        // With no URL, any pending load for this recycled ImageView is cancelled first, so an
        // earlier row's image cannot land after the default is shown.
        if (data.getThumbnailUrl() != null) {
            ImageLoader.getInstance().displayImage((data.getThumbnailUrl()), hodler.iv, UniversalImageLoaderOptions.getListOptions(R.drawable.default_image));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(hodler.iv);
            hodler.iv.setImageResource(R.drawable.default_image);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                InformationZiXunBean bean = new InformationZiXunBean();
                bean.setSummary(data.getSummary());
                // The news id is stored in its string form through concatenation with an empty
                // string.
                bean.setId((data.getNewsId()) + "");
                bean.setZixunDate(data.getCreatedAt());
                bean.setZixunImage(data.getThumbnailUrl());
                bean.setZixunTitle(data.getTitle());
                intent.putExtra("bean", bean);
                // The same "type" value is sent by InformationNewsAdapter for the same detail
                // screen.
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the five child views once per inflated row, so rebinding avoids repeated findViewById
     * calls.
     */
    class ViewHodler {
        TextView tv_title;
        TextView tv_msg;
        ImageView iv;
        TextView tv_leibie;
        TextView tv_renqi;

        public ViewHodler(View v) {
            iv = (ImageView) v.findViewById(R.id.health_information_item_iv);
            tv_title = (TextView) v.findViewById(R.id.health_information_item_tv_title);
            tv_msg = (TextView) v.findViewById(R.id.health_information_item_tv_msg);
            tv_leibie = (TextView) v.findViewById(R.id.health_information_item_leibie);
            tv_renqi = (TextView) v.findViewById(R.id.health_information_item_renqi);
        }
    }
}
