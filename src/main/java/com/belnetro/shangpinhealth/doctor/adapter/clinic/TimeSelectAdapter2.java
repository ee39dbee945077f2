/*
 * Lists editable service time slots, each row showing begin and end times, a weekday label, an
 * on/off switch and a delete button. Row events go to the Handler given at construction. Messages
 * with what 1 and 2 carry the row position in arg1 for begin and end time taps, what 3 adds the
 * new switch state in arg2, and what 0 follows a successful deletion. Tapping the weekday row
 * opens TimeSelectWeekActivity. Delete passes through a confirmation dialog and a POST before the
 * slot leaves the list.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.clinic.TimeSelectWeekActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean2;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间段的适配器
 */
public class TimeSelectAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until setData is called, so setData must run before the list asks for its count.
     */
    private List<TimeSelectBean2> mData;
    /**
     * Receives every row event as a plain Message sent from the row listeners.
     */
    private Handler myHandler;

    public TimeSelectAdapter2(Context mContext,Handler myHandler) {
        this.mContext = mContext;
        this.myHandler = myHandler;
    }

    public void setData(List<TimeSelectBean2> data) {
        // The list is kept by reference, and deleteData later removes items from this same list.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_timesetting_2_item, null);
            holder.ll_repeat = (LinearLayout) view.findViewById(R.id.ll_repeat);
            holder.start_time = (TextView) view.findViewById(R.id.select_start_time);
            holder.end_time = (TextView) view.findViewById(R.id.select_end_time);
            holder.week_day = (TextView) view.findViewById(R.id.select_week_day);
            holder.checkbox_switch = (CheckBox) view.findViewById(R.id.checkbox_switch);
            holder.ll_time_view = (LinearLayout) view.findViewById(R.id.ll_time_view);
            holder.delete = (ImageButton) view.findViewById(R.id.delete_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are reattached on every call and capture position and bean. A reused row
        // therefore reports the item it now shows, not the one it showed before.
        final TimeSelectBean2 bean = mData.get(position);
        Log.e("ces", "bean.serviceTimeId:" + bean.getServiceTimeId());
        holder.start_time.setText(bean.getBeginTime());
        holder.end_time.setText(bean.getEndTime());
        holder.week_day.setText(format(bean.getWeeks()));
        holder.ll_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are the slot id and its raw comma-separated weeks string, not the
                // formatted label.
                Intent intent = new Intent(mContext, TimeSelectWeekActivity.class);
                intent.putExtra("serviceTimeId", bean.getServiceTimeId());
                intent.putExtra("weeks", bean.getWeeks());
                mContext.startActivity(intent);
            }
        });
        holder.start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg1 = new Message();
                // what 1 means the begin time was tapped, and arg1 is the row's position when the
                // row was drawn.
                msg1.what = 1;
                msg1.arg1 = position;
                myHandler.sendMessage(msg1);
            }
        });
        holder.end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = position;
                myHandler.sendMessage(msg2);
            }
        });
        // The old listener is removed first because setChecked on a reused row would otherwise
        // fire it. That would send a what 3 message for the row's previous position just from
        // redrawing.
        holder.checkbox_switch.setOnCheckedChangeListener(null);
        // Status 0 means off, and any other value, not only 1, shows the switch on.
        holder.checkbox_switch.setChecked(bean.getStatus() != 0);
        holder.checkbox_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Message msg3 = new Message();
                msg3.what = 3;
                if (b) {
                    // arg2 is 1 when switched on and 0 when off, matching how status is read when
                    // the row is drawn.
                    msg3.arg2 = 1;
                } else {
                    msg3.arg2 = 0;
                }
                msg3.arg1 = position;
                myHandler.sendMessage(msg3);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ces","this onclick");
                dialogDelete(bean);
            }
        });
        // This second setChecked uses the same value as before, so it does not change the switch
        // and does not trigger the new listener. What it adds here is the text colour: grey for
        // off, the main text colour for on.
        if (bean.getStatus() == 0) {
            holder.checkbox_switch.setChecked(false);
            holder.start_time.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.end_time.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        } else {
            holder.checkbox_switch.setChecked(true);
            holder.start_time.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            holder.end_time.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        }
        return view;
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Only the confirm button goes
     * on to deleteData, and cancel does nothing.
     */
    private void dialogDelete(final TimeSelectBean2 bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否删除？").
                setNegativeButton("取消删除", null).
                setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteData(bean);
                    }
                }).setCancelable(false).show();
    }

    /**
     * Posts the slot id and the user's token to the delete endpoint. On a success response whose
     * code field is "10000", the bean is removed from mData, message what 0 is sent and a toast
     * confirms. Any other code, or a body that is not JSON, leaves the list unchanged. This
     * adapter does not call notifyDataSetChanged itself, so redrawing depends on whatever handles
     * message 0. A failed request shows the app's network error notice.
     */
    private void deleteData(final TimeSelectBean2 bean) {
        RequestParams requestparams = new RequestParams();
        int serviceTimeId = bean.getServiceTimeId();
        requestparams.put("serviceTimeId",serviceTimeId);
        requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(mContext));
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext,false,manager){
            @Override
            public void onSuccess(String jsonStr){
                super.onSuccess(jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if("10000".equals(object.optString("code"))){
                        // Removal is by object rather than by index, so it does not depend on the
                        // row's current position.
                        mData.remove(bean);
                        Message msg = new Message();
                        msg.what = 0;
                        myHandler.sendMessage(msg);
                        ToastUtil.showShortToast(mContext,"删除成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage,String errorType, String jsonStr){
                super.onFailure(errorCode,errorMessage,errorType,jsonStr);
                Global.showNetWorrry(mContext);
            }
        };
        manager.post("http://203.0.113.10/shangpin/api/v2/doctor/service/time/delete.do",requestparams,httpResponseHandler);
    }

    private class ViewHolder {
        private LinearLayout ll_repeat;
        private TextView start_time, end_time, week_day;
        private CheckBox checkbox_switch;
        private LinearLayout ll_time_view;
        private ImageButton delete;
    }

    /**
     * Same mapping as in ServerTimeAdapter, but the not-set label is 去设置. Null, empty or any
     * unknown code resets the text to that label. "1,2,3,4,5" gives 工作日 and "1,2,3,4,5,6,0" gives
     * 每天. Other lists spell out day names, e.g. "6,0" gives "周六 周日 ".
     */
    private String format(String weeks) {
        String week = "";
        if(weeks==null || weeks.equals("")){
            week = "去设置";
        }else{
            if(weeks.equals("1,2,3,4,5")){
                week = "工作日";
            }else if(weeks.equals("1,2,3,4,5,6,0")){
                week= "每天";
            }else{
                String[] stra = weeks.split(",");
                for (String s : stra) {
                    switch (s) {
                        case "1":
                            week = week + "周一 ";
                            break;
                        case "2":
                            week = week + "周二 ";
                            break;
                        case "3":
                            week = week + "周三 ";
                            break;
                        case "4":
                            week = week + "周四 ";
                            break;
                        case "5":
                            week = week + "周五 ";
                            break;
                        case "6":
                            week = week + "周六 ";
                            break;
                        case "0":
                            week = week + "周日 ";
                            break;
                        default:
                            week = "去设置";
                            break;
                    }
                }
            }
        }
        return week;
    }

}
