/*
 * Lists exam records, each row showing type, date, content, result and an optional photo grid.
 * Tapping a row's delete area asks for confirmation; deleteData then posts the record id and the
 * stored token. Only a response with code "10000" removes the matching record locally, shows a
 * toast and refreshes the list. A request failure shows the network notice from Global.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.MedicalManagerBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.BitmapUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalManagerAdapter extends BaseAdapter {
    private Context context;
    private List<MedicalManagerBean> dataList;
    /**
     * The constructor casts the given context to Activity, so passing any other Context throws
     * ClassCastException.
     */
    private Activity mContext;

    public MedicalManagerAdapter(List<MedicalManagerBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mContext = (Activity) context;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medicalmanage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MedicalManagerBean bean = dataList.get(position);

        holder.tvExamType.setText(bean.getExamType());
        // Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd"; a date
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        holder.tvExamDate.setText("体检日期：" + bean.getExamDate().substring(0, 10));
        holder.tvExamContent.setText("体检内容：" + bean.getExamContent());
        holder.tvExamResult.setText("体检结果：" + bean.getExamResult());

        List<String> photos_stringList = bean.getPhotos();
        // With no photos the grid adapter is cleared, so a recycled row cannot keep the previous
        // record's pictures.
        if (photos_stringList != null) {
            BitmapUtils.setGv(holder.gridView, photos_stringList, context);
        } else {
            holder.gridView.setAdapter(null);
        }

        // Bound to ll_delete, the ll_layout view; bean and position are captured per bind.
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The negative button has a null listener, so it only dismisses; deletion starts
                // only from the positive button.
                builder.setMessage("确认要删除该记录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteData(bean.getExamRecordId(), position);
                            }
                        });
                builder.create().show();
            }
        });

        return convertView;
    }

    private void deleteData(final int examRecordId, final int position) {
        RequestParams params = new RequestParams();
        params.put("examRecordId", examRecordId);
        // The request carries the token that AccountInfo reads for this context, alongside the
        // record id.
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                // The base handler runs before the response body is parsed.
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString yields "" for a missing code, which fails the "10000" check, so
                    // nothing is removed.
                    String code = jsonObject.optString("code");
                    if ("10000".equals(code)) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Searches by examRecordId rather than by the clicked position, so the
                        // right record is removed even if the list shifted while the request was
                        // in flight; it stops at the first match.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getExamRecordId() == examRecordId) {
                                dataList.remove(i);
                                break;
                            }
                        }
                        // Runs even when no record matched, which simply rebinds the unchanged
                        // list.
                        MedicalManagerAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the list stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // On failure no local data changes; the user only sees the network notice.
                Global.showNetWorrry(context);
            }
        };

        // The form is posted through the shared HttpManager, and the handler above receives the
        // result.
        httpManager.post("http://203.0.113.10/app/doctor/service/patient/exam/delete.do", params, httpResponseHandler);
    }

    /**
     * Static holder whose fields are filled by MedicalManagerAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_examType)
        TextView tvExamType;
        @Bind(R.id.img_del)
        ImageView imgDel;
        @Bind(R.id.tv_examDate)
        TextView tvExamDate;
        @Bind(R.id.tv_examContent)
        TextView tvExamContent;
        @Bind(R.id.tv_examResult)
        TextView tvExamResult;
        @Bind(R.id.ll_layout)
        LinearLayout ll_delete;
        @Bind(R.id.gridView)
        GridView gridView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
