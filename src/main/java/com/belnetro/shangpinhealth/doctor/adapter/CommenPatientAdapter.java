/*
 * Shows patient rows with an avatar, the actual name and a "gender | age" summary. Tapping a row
 * opens PatientDetail_HomeUser_Activity with the patient's userId and patientType 2. The list
 * comes from the two-argument constructor or from setData. After the Context-only constructor,
 * getCount fails until setData has supplied a list.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.PatientDetail_HomeUser_Activity;
import com.belnetro.shangpinhealth.doctor.bean.CommenPatientBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommenPatientAdapter extends BaseAdapter {
    private Context context;
    private List<CommenPatientBean> dataList;

    public CommenPatientAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the view to
     * show the new data.
     */
    public void setData(List<CommenPatientBean> data) {
        this.dataList = data;
    }

    public CommenPatientAdapter(List<CommenPatientBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commen_patient_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommenPatientBean bean = dataList.get(position);
        ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.imgHead, ShangPinApplication.getInstance().options);
        holder.tvActualName.setText(bean.getActualName());
        String gender = Global.getGender(bean.getGender());
        String age = Global.getAge(bean.getAge());
        // Each present part is appended with a " | " separator, and empty values are skipped by
        // Tools.isNullData.
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isNullData(gender)) {
            buffer.append(gender + " | ");
        }
        if (!Tools.isNullData(age)) {
            buffer.append(age + " | ");
        }
        if (buffer.length() > 0) {
            // Drops the last two characters of the trailing separator. For example, with gender
            // "G" and age "A", the buffer "G | A | " becomes "G | A ", which keeps one trailing
            // space.
            holder.tvBaseInfo.setText(buffer.substring(0, buffer.length() - 2));
        } else {
            holder.tvBaseInfo.setText("");
        }
        // A new listener replaces the old one on each bind. It reads dataList at the captured
        // position when clicked, so it uses whatever list is current at click time.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatientDetail_HomeUser_Activity.class);
                intent.putExtra("userId", dataList.get(position).getUserId());
                intent.putExtra("patientType", 2);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.img_head)
        CircleImage imgHead;
        @Bind(R.id.et_hospitalName)
        TextView tvActualName;
        @Bind(R.id.tv_baseInfo)
        TextView tvBaseInfo;
        @Bind(R.id.rl)
        RelativeLayout rl;

        ViewHolder(View view) {
            // Delegates field lookup to the generated CommenPatientAdapter$ViewHolder$$ViewBinder,
            // which requires every bound id to exist in the row.
            ButterKnife.bind(this, view);
        }
    }
}
