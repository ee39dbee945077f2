/*
 * Lists team members, one row per TeamMemberBean, showing photo, name, title, hospital and
 * department, and reports edit and delete taps through OnClickDelete. The list comes from setData,
 * which must be called before the adapter is queried because getCount reads it directly. The type
 * string given to the constructor gates both actions: edit or delete can be wired only when it
 * equals "1", and each row also checks the member's own fields.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.TeamMemberBean;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {

    /**
     * Both methods receive the row position, an index into the list given to setData.
     */
    public interface  OnClickDelete{
        public void deleteBack(int pos);
        public void editBack(int pos);
    }
    private List<TeamMemberBean> dataList;
    private Context context;
    private OnClickDelete onClickDelete;
    private String type;
    private int windowWidth=0;
    /**
     * context must be an Activity, because it is cast to read the display width. The width is read
     * once here and reused for every row.
     */
    public TeamMemberAdapter(Context context,OnClickDelete onClickDelete,String type){
        this.context=context;
        this.onClickDelete=onClickDelete;
        this.type=type;
        Activity  activity=(Activity)context;
        windowWidth= activity.getWindowManager().getDefaultDisplay().getWidth();

    }
    /**
     * Stores the reference only; the host still has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<TeamMemberBean> dataList){
        this.dataList=dataList;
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
        final ViewHolder viewHolder;
        // 行视图不复用，每次重新创建
        if (true) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_doctor_team_person_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        final TeamMemberBean bean = dataList.get(position);

        // The invite text is hidden on every row of this list.
        viewHolder.tvInvite.setVisibility(View.GONE);
        viewHolder.doctorTeamItemPersonName.setText(bean.getActualName());
        viewHolder.doctorTeamItemPersonTitle.setText(bean.getPostTitleName());
       // Only the literal text null hides the hospital line. The department instead goes through
       // Tools.formateNullData.
       if(bean.getHospitalName().equals("null")){
           viewHolder.doctorTeamItemPersonHospital.setVisibility(View.GONE);
       }else{
           viewHolder.doctorTeamItemPersonHospital.setText(bean.getHospitalName());
       }
      viewHolder.doctorTeamItemPersonDepartment.setText(Tools.formateNullData(bean.getDepartmentName()));
      // Each row's inner layout is sized to the full window width, and its scroll view is reset to
      // the start, so every row first appears unscrolled.
      viewHolder.ll_layout.getLayoutParams().width=windowWidth;
      viewHolder.HscallView.smoothScrollTo(0,0);
        //成员类型不是 1 且 type 为 "1" 时才可编辑
        if(bean.getMemberType()!=1 && type.equals("1")) {
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDelete.editBack(position);
                }
            });
        }
        //团队成员不是团队创建者时才可删除
        if(type.equals("1") &&bean.getIsGroupOwner()!=1){
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDelete.deleteBack(position);
                }
            });
        }else{
            // Rows that cannot be deleted hide the delete area entirely.
            viewHolder.delete.setVisibility(View.GONE);
        }
        // The photo is loaded with the application's shared display options only when it differs
        // from one fixed literal. Otherwise the image view keeps its layout default.
        if (!bean.getPhoto().equals("http://203.0.113.4 3")) {
            ImageLoader.getInstance().displayImage(bean.getPhoto(),viewHolder.doctorTeamItemPersonIv, ShangPinApplication.getInstance().options);
        }
        return convertView;
    }
    // ViewHolder静态类
    static class ViewHolder{
        @Bind(R.id.leader_head)
        CircleImage doctorTeamItemPersonIv;
        @Bind(R.id.leader_name)
        TextView doctorTeamItemPersonName;
        @Bind(R.id.leader_position)
        TextView doctorTeamItemPersonTitle;
        @Bind(R.id.leader_department)
        TextView doctorTeamItemPersonDepartment;
        @Bind(R.id.leader_hospital)
        TextView doctorTeamItemPersonHospital;
        @Bind(R.id.tv_invite)
        TextView tvInvite;
        @Bind(R.id.HscallView)
        HorizontalScrollView HscallView;
        @Bind(R.id.ll_doctor)
        LinearLayout ll_layout;
        @Bind(R.id.rl_delete)
        RelativeLayout delete;
        @Bind(R.id.rl_edit)
        RelativeLayout edit;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
