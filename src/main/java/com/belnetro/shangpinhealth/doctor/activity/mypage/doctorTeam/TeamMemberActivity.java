/*
 * Shows one doctor team: the leader in a header and the other members in a list, with search,
 * member removal and member editing, plus adding members and disbanding the team in management
 * mode. onResume reads the group id and posts a request for all members, and the response fills
 * the leader views and rebuilds dataList for the adapter. The adapter calls back deleteBack and
 * editBack with positions in dataList, and these post delete or detail requests; search reuses the
 * member request with a key. The adapter is built in onCreate, which runs before onResume sends
 * the first request.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TeamMemberAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DirectlyAddMemberBean;
import com.belnetro.shangpinhealth.doctor.bean.TeamMemberBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberActivity extends BaseActivity implements View.OnClickListener,TeamMemberAdapter.OnClickDelete {

    @Bind(R.id.et_search)
    SearchClearEditText etSearch;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.btn_dissolve)
    Button btnDissolve;
    @Bind(R.id.leader_head)
    CircleImage leaderHead;
    @Bind(R.id.leader_name)
    TextView leaderName;
    @Bind(R.id.leader_position)
    TextView leaderPosition;
    @Bind(R.id.leader_department)
    TextView leaderDepartment;
    @Bind(R.id.leader_hospital)
    TextView leaderHospital;

    /**
     * The activity itself, kept so dialogs, toasts and request handlers built inside anonymous
     * classes can use it.
     */
    private Context context;
    private TeamMemberAdapter adapter;
    /**
     * Holds only non-leader members from the latest member response. Positions passed to
     * deleteBack and editBack index into this list, so the leader never shifts them.
     */
    private List<TeamMemberBean> dataList;
    /**
     * Read from the intent on every onResume; -1 means no group was passed, and the list then
     * shows the empty-data adapter.
     */
    private int groupId;
    /**
     * True while a member-detail request from editBack is pending; both the success and the
     * failure handler reset it.
     */
    private boolean isClicked=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        context = this;
        // Binding must come before initView, because initView uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
        // The "type" extra goes to the adapter; canSetTitle reads the same extra to choose
        // management mode.
        adapter=new TeamMemberAdapter(context,this,getIntent().getStringExtra("type"));
    }
    private void initView() {
        // Giving focus to the search label means the search box does not start out focused.
        tvSearch.setFocusable(true);
        tvSearch.setFocusableInTouchMode(true);
        tvSearch.requestFocus();
        tvSearch.setOnClickListener(this);
        btnDissolve.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                boolean ret = false;
                String key = etSearch.getText().toString().trim();
                // Both the keyboard's search action and an Enter key press start a search; any
                // other action returns false, so the system handles it as usual.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty trimmed key shows a prompt but still returns true, so the action is
                    // consumed either way.
                    if(key!=null&&!"".equals(key)){
                        Tools.closeKeyboard(etSearch, context);
                        if(dataList!=null) dataList.clear();
                        getGroupMember(groupId,key);
                        // The box is cleared only after the key has been put into the request, so
                        // the search still uses the typed text.
                        etSearch.setText("");
                        ret=true;
                    }else{
                        Toast.makeText(context,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                        ret=true;
                    }
                }
                return ret;
            }
        });
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        // Type "1" turns on management mode: a team-management title, right-side text for adding
        // members, a visible dissolve button, and right title clicks sent to onClick, where
        // title_right_layout opens AddMemberActivity.
        if(getIntent().getStringExtra("type").equals("1")){
            setTitleText("团队信息管理");
            setRightText("添加成员");
            btnDissolve.setVisibility(View.VISIBLE);
            setRightClickListener(this);
        }else{
            setTitleText("团队成员");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the add or edit screens reloads the
        // members.
        groupId = getIntent().getIntExtra("groupId", -1);
        Log.i("==to","TeamMemberActivity   得到的groupId："+groupId);
        if(groupId!=-1){
            getGroupMember(groupId,"");
        }else{
            listView.setAdapter(new NullDataAdapter(context));
        }
    }

    /**
     * An empty key loads the whole team; a non-empty key sends the same request as searchKey.
     */
    private void getGroupMember(int groupId,String key) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("groupId", groupId);
        params.put("page", 1);
        params.put("searchKey", key);
        // Page 1 with a page size of Integer.MAX_VALUE asks for every member in a single page, so
        // this screen does no paging.
        params.put("pageSize", Integer.MAX_VALUE);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object=new JSONObject(responseString);
                    // Code "11001" and any code other than "10000" both show the empty-data
                    // adapter; only "10000" parses the result.
                    if(object.optString("code").equals("11001")){
                        listView.setAdapter(new NullDataAdapter(context));
                    }else if(object.optString("code").equals("10000")){
                        JSONObject jsonObject=new JSONObject(object.toString());
                        // If "result" is missing, dataList stays a new empty list and the list
                        // view keeps whatever adapter it had before.
                        JSONObject obj=jsonObject.optJSONObject("result");
                        dataList=new ArrayList<>();
                        if(obj!=null){
                            JSONArray array=obj.optJSONArray("data");
                            // A missing "data" array counts as length 0; with no entries the
                            // adapter is not reattached, so the previous list stays on screen.
                            int len=array!=null?array.length():0;
                            if(array!=null&&len>0){
                                for(int i=0;i<len;i++){
                                    JSONObject data=array.optJSONObject(i);
                                    if(data!=null){
                                        // An entry with isGroupOwner 1 fills the header and is
                                        // left out of dataList; every other entry becomes a
                                        // TeamMemberBean. If several entries carry the flag, the
                                        // last one decides what the header shows.
                                        if(data.optInt("isGroupOwner")==1){//团队负责人
                                            leaderName.setText(data.optString("actualName"));
                                            leaderPosition.setText(data.optString("postTitleName"));
                                            leaderDepartment.setText(Tools.formateNullData(data.optString("departmentName")));
                                            leaderHospital.setText(Tools.formateNullData(data.optString("hospitalName")));
                                            ImageLoader.getInstance().displayImage(data.optString("photo"),leaderHead,ShangPinApplication.getInstance().options);
                                        }else{//普通成员
                                            TeamMemberBean bean=new TeamMemberBean(data);
                                            dataList.add(bean);
                                        }
                                    }
                                }
                                // The adapter is reattached and notified after each successful
                                // load, so a search result replaces the full list and the reverse.
                                adapter.setData(dataList);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        listView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorType, errorMessage, responseString);
            }
        };
        httpManager.post(ApiConstants.GET_GROUPMEMBER, params, httpResponseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                // Same flow as the keyboard search, but it checks the text without trimming it
                // first.
                String key=etSearch.getText().toString();
                if(!key.equals("")&&key!=null){
                    Tools.closeKeyboard(etSearch, context);
                    if(dataList!=null) dataList.clear();
                    getGroupMember(groupId,key);
                    etSearch.setText("");
                }else{
                    Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_dissolve:
                // The disband request is sent only from the dialog's positive button; the negative
                // button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示")
                        .setMessage("您确认要解散团队吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dissolve(groupId);
                            }
                        })
                        .setNegativeButton("取消", null);
                builder.create().show();
                break;
            // This id belongs to the right title area, which gets this listener only in management
            // mode.
            case R.id.title_right_layout:
                Intent intent=new Intent(context, AddMemberActivity.class);
                // The group id travels under the key "myBuild_groupId", not "groupId".
                intent.putExtra("myBuild_groupId",groupId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the disband request for the given group. Code "10000" sets a static flag on
     * DoctorTeamActivity and closes this screen; any other code shows the server's message, and a
     * network failure shows the generic notice.
     */
    private void dissolve(int groupId) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("groupId",groupId);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object=new JSONObject(responseString);
                    if(object.optString("code").equals("10000")){
                        DoctorTeamActivity.isShowAdd=true;
                        Toast.makeText(TeamMemberActivity.this, "解散团队成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(TeamMemberActivity.this,object.optString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorType, errorMessage, responseString);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/group/disband.do", params, httpResponseHandler);
    }

    @Override
    public void deleteBack(final int position) {
        // The name comes from dataList at the given position, and removal is posted only from the
        // positive button.
        new AlertDialog.Builder(context).setMessage("是否将 " + dataList.get(position).getActualName() + " 移出团队？")
                .setNegativeButton("取消", null).setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postDelete(position);
                    }
                }).show();
    }

    @Override
    public void editBack(int position) {
        // Two quick taps: the first sends the request and sets the flag, the second sees true and
        // does nothing until a response resets it.
        if(!isClicked){
            getEditInfo(position);
        }
        isClicked=true;
    }

    /**
     * 获取成员信息
     * */
    private void getEditInfo(int position) {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        // The detail request uses memberId, while removal in postDelete uses groupMemberId from
        // the same bean.
        params.put("memberId",dataList.get(position).getMemberId());
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                isClicked=false;
                try {
                    JSONObject object=new JSONObject(responseString);
                    if(object.optString("code").equals("10000")){
                        // The "result" object becomes a DirectlyAddMemberBean handed to
                        // DirectlyAddActivity as the Parcelable extra "data"; a code other than
                        // "10000" shows the generic network notice.
                        DirectlyAddMemberBean bean=new DirectlyAddMemberBean(object.optJSONObject("result"));
                        Intent intent=new Intent(context, DirectlyAddActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("data",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Global.showNetWorrry(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorType, errorMessage, responseString);
                isClicked=false;
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/group/member/get.do", params, httpResponseHandler);
    }

    /**
     * Posts removal of one member, identified by groupId plus the entry's groupMemberId. On code
     * "10000" it updates the list locally; any other code shows a retry message.
     */
    private void postDelete(final int position) {
        RequestParams params = new RequestParams();
        params.put("tokenId",AccountInfo.getUesrInfoCookie(context));
        params.put("groupId", groupId);
        params.put("groupMemberId", dataList.get(position).getGroupMemberId());
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object=new JSONObject(responseString);
                    if(object.optString("code").equals("10000")){
                        ToastUtil.showShortToast(context, "移除成功");
                        // The entry is removed from dataList and the adapter is notified, so the
                        // list updates without reloading the team.
                        dataList.remove(dataList.get(position));
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showShortToast(context, "移除失败,请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorType, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorType, errorMessage, responseString);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/doctor/group/member/delete.do", params, httpResponseHandler);
    }

}
