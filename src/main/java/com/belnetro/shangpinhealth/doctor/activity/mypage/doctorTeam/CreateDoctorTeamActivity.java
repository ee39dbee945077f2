/*
 * Screen for creating a doctor team, with fields for the team name and introduction, a member
 * count and a horizontal member list. Tapping any item in the list opens AddMemberActivity. The
 * completion button only closes the screen; it does not read or send the entered text.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CreateTeamAdapter;
import com.belnetro.shangpinhealth.doctor.widgets.HorizontalListView;

/** 
*创建医生团队
*/
public class CreateDoctorTeamActivity extends BaseActivity {

    @Bind(R.id.create_team_name_et)
    EditText createTeamNameEt;
    @Bind(R.id.create_team_introduce_et)
    EditText createTeamIntroduceEt;
    @Bind(R.id.create_team_num_tv)
    TextView createTeamNumTv;
    @Bind(R.id.create_team_member)
    HorizontalListView member_list;
    @Bind(R.id.create_team_complete_ll)
    LinearLayout createTeamCompleteLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_doctor_team);
        // Binding must follow setContentView, because the @Bind views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        initViews();
    }

    //初始化view
    private void initViews(){
        //填充成员列表
        member_list.setAdapter(new CreateTeamAdapter(this));

        // The tapped position and id are ignored, so every item opens the same screen with no
        // extras.
        member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                forward(AddMemberActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void canSetTitle(){
        super.canSetTitle();
        setTitleText("创建团队");
    }

    /**
     * Static entry point for other screens; it starts this activity with a plain intent that
     * carries no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,CreateDoctorTeamActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.create_team_complete_ll)
    public void onClick() {
        // Finishing returns to the previous screen, and the typed name and introduction are
        // discarded.
        finish();
    }
}
