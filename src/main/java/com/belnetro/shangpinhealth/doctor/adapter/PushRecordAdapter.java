/*
 * Lists push-message records with a title, content, and a line showing the target name and
 * creation time. Tapping a row's content opens TextViewActivity with the title and content.
 * Tapping its delete icon asks for confirmation, then posts a delete request carrying the user's
 * token and the record's healthMsgId. Only a reply whose code field is "10000" removes the record
 * from the list and refreshes the view. A network failure calls Global.showNetWorrry.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.utils.TextViewActivity;
import com.belnetro.shangpinhealth.doctor.bean.PushRecordBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRecordAdapter extends BaseAdapter{

    /**
     * This is the caller's list by reference, and deleteData removes entries from it directly.
     */
    private List<PushRecordBean> dataList;
    private Context context;

    public PushRecordAdapter(List<PushRecordBean> dataList, Context context) {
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once through the ButterKnife ViewHolder. Recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null){
            convertView  = LayoutInflater.from(context).inflate(R.layout.item_pushrecord,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final PushRecordBean bean = dataList.get(position);
        viewHolder.tvMsgTitle.setText(bean.getMsgTitle());
        viewHolder.tvContent.setText(bean.getContent());
        // For a target named A created at T, the line reads 【A】  T, with two spaces after the
        // closing bracket.
        viewHolder.tvCreatedAt.setText("【"+bean.getPushObjectName()+"】  "+bean.getCreatedAt());
        // Both listeners are set again on each call, because a recycled row would otherwise keep
        // the bean and position of the item it showed before.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("您确认要删除该记录吗？")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button. The negative button has no
                                // listener and just closes the dialog.
                                deleteData(bean.getHealthMsgId(),position);
                            }
                        });
                builder.create().show();
            }
        });
        viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TextViewActivity.class);
                intent.putExtra("title",bean.getMsgTitle());
                intent.putExtra("content",bean.getContent());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_msgTitle)
        TextView tvMsgTitle;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;
        @Bind(R.id.img_delete)
        ImageView imgDelete;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The list is changed only in the success callback, after the reply's code is checked.
     */
    private void deleteData(final int healthMsgId, final int position){
        RequestParams parmas = new RequestParams();
        // tokenId comes from the stored account cookie for this context.
        parmas.put("tokenId",AccountInfo.getUesrInfoCookie(context));
        parmas.put("healthMsgId",healthMsgId);
        HttpManager manager = HttpManagerFactory.getInstance()
                .getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,false,manager){
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.optString("code");
                    // Any other code, or no code at all, leaves the list and the screen unchanged
                    // here.
                    if ("10000".equals(code)){
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // The record is found again by healthMsgId rather than by position, so the
                        // right entry is removed even if the list shifted while the dialog or
                        // request was pending. Only the first match is removed.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getHealthMsgId() == healthMsgId) {
                                dataList.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String throwable,String jsonStr) {
                super.onFailure(errorCode, errorMsg, throwable, jsonStr);
                // Runs after the base handler's own failure handling.
                Global.showNetWorrry(context);
            }
        };
        manager.post("http://203.0.113.10/shangpin/doctor/service/patient/healthmessage/delete.do", parmas, httpResponseHandler);
    }
}
