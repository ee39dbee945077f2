/*
 * Fills a list of service items, one row per TcItemBean, each with a checkbox, a name and a time
 * or description line, and passes user actions back through CallBack. getView picks fallback
 * labels for empty names and descriptions and keeps required items (isRequired 1) checked and
 * unresponsive. It wires three listeners: a row tap requests a settings screen through
 * onJump2Choice_0 or onJump2Choice_1, a tap on the name area goes to Tools.changeCheckboxStatu,
 * and check changes are reported through onChecked. The shared setChecked flag is raised while
 * getView sets a checkbox itself, so those changes are not reported as user actions.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.SettingBaseTcContentActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.SettingOtherTcContentAcitivty;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.List;

public class TcItemAdapter extends BaseAdapter {

    /**
     * The adapter only builds Intents and never starts them, so launching is left to the host. The
     * position in each Intent and in onChecked is an index into dataList.
     */
    public interface CallBack {
        void onJump2Choice_0(Intent intent);
        void onJump2Choice_1(Intent intent);
        void onChecked(int position, boolean isChecked);
    }
    private List<TcItemBean> dataList;
    private Context context;
    private CallBack callBack;
    /**
     * True only while getView changes a checkbox itself; the check listener reads it to drop those
     * changes. One field serves all rows, because every raise and drop happens inside a single
     * getView call.
     */
    private Boolean setChecked = false;


    public TcItemAdapter(CallBack callBack, Context context, List<TcItemBean> dataList) {
        this.callBack = callBack;
        this.context = context;
        this.dataList = dataList;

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
        ViewHolder viewHolder;
        // 行视图不复用，每次重新创建
        if (true) {
            // A fresh row is inflated and bound on every call, so listeners, text and hints always
            // start from the layout's defaults rather than from another row's values.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tcitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final TcItemBean bean = dataList.get(position);
        final int itemId = bean.getServiceItemId();
        final String serviceItemName = bean.getServiceItemName();
        // A null or empty name shows a fixed default label. The click handler tests the same
        // condition to choose the short Intent that carries only position.
        if (null == serviceItemName || serviceItemName.equals("")) {
            viewHolder.tvServiceItemName.setText("自定义项目");
        } else {
            viewHolder.tvServiceItemName.setText(serviceItemName);
        }
        // Required items disable both tappable areas and the checkbox, so taps do nothing. The box
        // is checked with setChecked raised, so no onChecked call is made for it.
        if(bean.getIsRequired() == 1){

            viewHolder.llServiceItemName.setEnabled(false);
            viewHolder.rl.setEnabled(false);
            setChecked = true;
            viewHolder.checkbox.setChecked(true);
            setChecked = false;
            //勾选状态不能更改
            viewHolder.checkbox.setEnabled(false);
            viewHolder.tvServiceItemName.setTextColor(Color.rgb(51, 51, 51));
        }else {
            viewHolder.llServiceItemName.setEnabled(true);
            viewHolder.rl.setEnabled(true);
        }
        // For non-default items (isDefault 0), ids below 4 show a time and other ids show a
        // description. A description that Tools.isEmpty rejects, or that equals the text null,
        // falls back to a hint. Example: serviceSetId 5, itemId 2 and includeTime "30" show 30
        // followed by the minutes suffix; itemId 6 with description "abc" shows abc.
        if (bean.getIsDefault() == 0) {
            //视频、图文、语音 时间，其他的则是描述
            if (0 != bean.getServiceSetId()) {
                if (bean.getServiceItemId() < 4) {
                    viewHolder.tvDiscription.setText(bean.getIncludeTime()+"分钟");
                }
                else if (!Tools.isEmpty(bean.getDiscription()) && !bean.getDiscription().equals("null"))
                    viewHolder.tvDiscription.setText(bean.getDiscription());
                else
                    viewHolder.tvDiscription.setHint("请设置");
            }
            else {
                // With serviceSetId 0, an id below 4 and includeTime "0" show a fixed label. Any
                // other includeTime for those ids falls through to the description test, so the
                // time itself is never shown on this path.
                if (bean.getServiceItemId() < 4 && bean.getIncludeTime().equals("0")) {
                    viewHolder.tvDiscription.setText("不限量");
                }
                else if (!Tools.isEmpty(bean.getDiscription()) && !bean.getDiscription().equals("null"))
                    viewHolder.tvDiscription.setText(bean.getDiscription());
                else
                    viewHolder.tvDiscription.setHint("请设置");
            }
        } else {
            // Default items ignore ids and times and show only the description or the hint.
            if (Tools.isEmpty(bean.getDiscription()))
                viewHolder.tvDiscription.setHint("请设置");
            else
                viewHolder.tvDiscription.setText(bean.getDiscription());
        }
        // Sets the box from the bean's checked state, or to checked for required items, with
        // setChecked raised so this binding is not reported through onChecked. Only checked rows
        // get the dark name colour; unchecked rows keep the layout's colour.
        setChecked = true;
        if (bean.isChecked() || bean.getIsRequired() == 1) {
            viewHolder.checkbox.setChecked(true);
            viewHolder.tvServiceItemName.setTextColor(Color.rgb(51, 51, 51));
        } else {
            viewHolder.checkbox.setChecked(false);
        }
        setChecked = false;
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row first marks it checked. Because setChecked is false at this
                // point, the change is reported through onChecked before the settings screen is
                // requested.
                if (!finalViewHolder.checkbox.isChecked()) {
                    finalViewHolder.checkbox.setChecked(true);
                    finalViewHolder.tvServiceItemName.setTextColor(Color.rgb(51, 51, 51));
                }
                Intent intent;
                // 图文、视频、语音 跳到设置时间的页面，其他项目跳到设置描述的页面
                if (null != serviceItemName && !serviceItemName.equals("")) {
                    // Any id below 4 other than 0 (for example 2) goes to the time settings
                    // screen. Id 0 and ids from 4 up go to the description screen.
                    if (itemId < 4 && itemId != 0) {
                        intent = new Intent(context, SettingBaseTcContentActivity.class);
                        //单价传给下一个页面
                        double unitPrice = bean.getUnitPrice();
                        // The bean's price is read with getUnitPrice and sent as a double extra
                        // under unitPrice.
                        if(!TextUtil.isEmpty(unitPrice + "")){
                            intent.putExtra("unitPrice", unitPrice);
                        }else{
                            intent.putExtra("unitPrice", 1);
                        }
                        // Only three exact names map to a type extra (35, 36 or 37). Any other
                        // name leaves the Intent without a type key.
                        switch (serviceItemName) {
                            case "图文问诊":
                                intent.putExtra("type", 35);
                                break;
                            case "语音问诊":
                                intent.putExtra("type", 36);
                                break;
                            case "视频问诊":
                                intent.putExtra("type", 37);
                                break;
                        }
                        intent.putExtra("position", position);
                        intent.putExtra("title", serviceItemName);
                        intent.putExtra("serviceItemId", bean.getServiceItemId());
                        intent.putExtra("includeTime", bean.getIncludeTime());
                        callBack.onJump2Choice_0(intent);
                    }
                    else {
                        // Named items on the description path send the current description along
                        // with position, title and id.
                        intent = new Intent(context, SettingOtherTcContentAcitivty.class);
                        intent.putExtra("position", position);
                        intent.putExtra("title", serviceItemName);
                        intent.putExtra("discription", bean.getDiscription());
                        intent.putExtra("serviceItemId", bean.getServiceItemId());
                        callBack.onJump2Choice_1(intent);
                    }
                }
                else {
                    // Unnamed items send only position, with no title, id or description.
                    intent = new Intent(context, SettingOtherTcContentAcitivty.class);
                    intent.putExtra("position", position);
                    callBack.onJump2Choice_1(intent);
                }

            }
        });
        // User changes to the box reach the host as onChecked(position, isChecked). This includes
        // the change from the row tap above and any change made by Tools.changeCheckboxStatu; only
        // changes made while setChecked is true are dropped.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!setChecked)
                    callBack.onChecked(position, isChecked);
            }
        });

        // Passes the checkbox and the name view to Tools.changeCheckboxStatu. Required items have
        // this area disabled, so their state cannot change this way.
        viewHolder.llServiceItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.changeCheckboxStatu(finalViewHolder.checkbox, finalViewHolder.tvServiceItemName);
            }
        });
        return convertView;
    }


    /**
     * Holds the five row views that TcItemAdapter$ViewHolder$$ViewBinder fills when the
     * constructor calls ButterKnife.bind. getView creates one holder per row and stores it as the
     * row's tag.
     */
    class ViewHolder {
        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.tv_serviceItemName)
        TextView tvServiceItemName;
        @Bind(R.id.tv_discription)
        TextView tvDiscription;
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.ll_serviceItemName)
        RelativeLayout llServiceItemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
