/*
 * Shows a list of doctors, one row per DoctorInfo, with a round head picture, name, department,
 * post title and hospital. Rows are recycled through the view tag: setHolder looks up the views
 * once for a new row, and initView fills them on every bind. The picture is loaded asynchronously
 * by the shared ImageLoader instance.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.DoctorInfo;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * description: 医生列表adapter
 */
public class MyServiceListAdapter extends BaseAdapter {

    private List<DoctorInfo> list;
    private Context context;
    public static int NOTSINGLE = 1;
    public static int SINGLEONE = 2;
    public static int SINGLETWO = 3;
    public static int COMPLETE=4;

    public MyServiceListAdapter(List<DoctorInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_doctor, null);
            holder = new ViewHolder();
            holder.setHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites the texts and image that initView sets, so a recycled row does not
        // keep the previous doctor's data in those views.
        holder.initView(list.get(position));
        return convertView;
    }

    class ViewHolder {

        public CircleImage headPic;
        public TextView nameTv, professionTv, positionTv, hospitalTv;
        public TextView consultation_type;
        public TextView order_status;

        /**
         * Looks up all seven views by id once, when the row is inflated; getView then keeps the
         * holder in the row's tag.
         */
        public void setHolder(View v) {
            headPic = (CircleImage) v.findViewById(R.id.doctor_list_head_pic);
            nameTv = (TextView) v.findViewById(R.id.doctor_list_name);
            professionTv = (TextView) v.findViewById(R.id.doctor_list_profession);
            positionTv = (TextView) v.findViewById(R.id.doctor_list_position);
            hospitalTv = (TextView) v.findViewById(R.id.doctor_list_hospital);
            consultation_type = (TextView) v.findViewById(R.id.consultation_type);
            order_status = (TextView) v.findViewById(R.id.order_status);
        }

        public void initView(DoctorInfo doctor) {
            ImageLoader mImageLoader = ImageLoader.getInstance();
            // The options are rebuilt on every bind. An empty URI or a failed load shows ico_head,
            // and bitmaps are cached in memory, decoded as RGB_565 and sized with
            // ImageScaleType.EXACTLY.
            DisplayImageOptions options =
                    new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ico_head)
                            .showImageOnFail(R.drawable.ico_head)
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();

            // When the head picture URL is empty, showImageForEmptyUri makes the loader show the
            // default head instead.
            mImageLoader.displayImage(doctor.getHeadpic(), headPic, options);
            nameTv.setText(doctor.getName());
            professionTv.setText(doctor.getDepartmentName());
            positionTv.setText(doctor.getPostTitleName());
            hospitalTv.setText(doctor.getHospital());
        }
    }
}
