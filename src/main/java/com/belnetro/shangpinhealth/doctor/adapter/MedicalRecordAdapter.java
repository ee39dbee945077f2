/*
 * Lists past-illness records as rows showing disease type and diagnosis time, each passed through
 * Tools.formateNullData before display. Every bound row gets a click listener on its
 * RelativeLayout. The listener opens MedicalRecordDetailActivity and passes the disease type,
 * creation time and disease detail of that row's bean as intent extras. The static ViewHolder
 * resolves its three views in its constructor and is stored as the row's tag for reuse.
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

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.MedicalRecordDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.HealthInfoBean1;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.List;

/**
 * 健康档案-既往病史，点击查看病史详情
 */
public class MedicalRecordAdapter extends BaseAdapter {
    private List<HealthInfoBean1> dataList;
    private Context context;

    public MedicalRecordAdapter(List<HealthInfoBean1> dataList, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medical_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below can capture this position's bean.
        final HealthInfoBean1 bean = dataList.get(position);
        holder.tvDiseaseType.setText(Tools.formateNullData(bean.getDiseaseType()));
        holder.tvDiagnosisTime.setText(Tools.formateNullData(bean.getDiagnosisTime()));
        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // record it now shows, not the one it showed before.
        holder.rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
                // Extras use the keys diseaseType, createdAt and diseaseDetail, and the receiving
                // activity has to read these same keys. The row shows diagnosis time, but the
                // intent carries createdAt.
                intent.putExtra("diseaseType", bean.getDiseaseType());
                intent.putExtra("createdAt", bean.getCreatedAt());
                intent.putExtra("diseaseDetail", bean.getDiseaseDetail());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rlRecord;
        TextView tvDiseaseType;
        TextView tvDiagnosisTime;

        ViewHolder(View view) {
            rlRecord = (RelativeLayout) view.findViewById(R.id.rl_record);
            tvDiseaseType = (TextView) view.findViewById(R.id.tv_diseaseType);
            tvDiagnosisTime = (TextView) view.findViewById(R.id.tv_diagnosisTime);
        }
    }
}
