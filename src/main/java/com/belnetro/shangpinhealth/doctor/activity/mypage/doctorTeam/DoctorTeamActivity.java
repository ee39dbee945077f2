/*
 * Shows the teams for the current account token and lets the user start a new team. On each
 * resume, getDoctorTeam posts the token. A code 11001 reply reveals the build-team panel; a code
 * 10000 reply fills the list, and the reply also records in the static isShowAdd whether creating
 * is still allowed. onResume then chooses the header's add icon or an empty header from that flag.
 * The panel button and the header icon both go through onClick, which asks for confirmation before
 * buildTeam posts the request and opens BuildTeamActivity with the returned groupId.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.DoctorTeamAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTeamBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTeamActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.listVIew)
    ListView listVIew;
    @Bind(R.id.btn_BuildTeam100)
    Button btnBuildTeam100;
    @Bind(R.id.ll_listView)
    LinearLayout ll;
    @Bind(R.id.rl_100)
    RelativeLayout rl100;
    private String title = "医生团队";
    private Context context;//上下文对象
    /**
     * Rebuilt only by a 10000 reply. The row click indexes into it, so its order must match the
     * adapter's order, with owned groups first.
     */
    private List<DoctorTeamBean> dataList;//团队对象的链表
    private int groupId;//团队id
    /**
     * Static, so the value outlives any one screen and is shared by every instance. True means the
     * user may create a team. Each team-list reply with code 11001 or with a result object
     * rewrites it.
     */
    public static boolean isShowAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_team);
        // Binding has to happen before setAllListener, because that method dereferences the bound
        // button and list.
        ButterKnife.bind(this);
        context = this;
        setAllListener();
    }

    /**
     * Sends build-button clicks to onClick and makes each list row open the member screen for its
     * team.
     */
    private void setAllListener() {
        btnBuildTeam100.setOnClickListener(this);
        //listview布局的点击时间
        listVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes the same list that was handed to DoctorTeamAdapter, so the
                // tapped row and the entry read here agree.
                DoctorTeamBean dtb = dataList.get(position);//获取每一条的数据
                Intent intent = new Intent(context, TeamMemberActivity.class);//开启团队成员的界面
                // If actualName was never stored, this yields an empty string, which matches only
                // a group whose name is empty.
                String name = context.getSharedPreferences("doctor",
                        Context.MODE_PRIVATE).getString("actualName", "");
                // Both branches pass the groupId. Only the type differs: "1" when the group name
                // equals the stored actualName, otherwise "2".
                if (dtb.getGroupName().equals(name)) {
                    intent.putExtra("groupId", dtb.getGroupId());
                    intent.putExtra("type", "1");//若是当前登录的这个人就是团队的建立者!
                } else {
                    intent.putExtra("groupId", dtb.getGroupId());
                    intent.putExtra("type", "2");
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取团团队的基本信息
        getDoctorTeam();
        // The header follows isShowAdd as it stands when this line runs. The add icon is routed to
        // the same onClick as the build button, so both obey the same check.
        if (DoctorTeamActivity.isShowAdd) {
            View view = LayoutInflater.from(context).inflate(R.layout.head_right_add, null);
            setRightLayout(view);
            view.findViewById(R.id.img_add).setOnClickListener(this);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.head_right_null, null);
            setRightLayout(view);
        }

    }

    private void getDoctorTeam() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));//tokenId
        // Page 1 with pageSize Integer.MAX_VALUE asks for every team in a single page.
        params.put("page", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // With 11001 the list area is hidden, the build panel is shown and creating is
                    // allowed. Codes other than 11001 and 10000 change nothing on screen.
                    if (object.optString("code").equals("11001")) {
                        DoctorTeamActivity.isShowAdd = true;
                        ll.setVisibility(View.GONE);
                        rl100.setVisibility(View.VISIBLE);
                    } else if (object.optString("code").equals("10000")) {
                        ll.setVisibility(View.VISIBLE);
                        rl100.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            JSONObject result = jsonObject.optJSONObject("result");
                            // A missing result returns after the list area has already been made
                            // visible, leaving the previous adapter, dataList and isShowAdd
                            // unchanged.
                            if (result == null) {
                                return;
                            }

                            // Only the text "1" disables creating. Any other value, including a
                            // missing field (optString gives ""), allows it.
                            if (result.optString("hasCreatedGroup").equals("1")) {
                                DoctorTeamActivity.isShowAdd = false;
                            } else {
                                DoctorTeamActivity.isShowAdd = true;
                            }
                            JSONArray jsonArray = result.optJSONArray("data");
                            dataList = new ArrayList<DoctorTeamBean>();
                            // When data is missing or empty the adapter gets an empty list.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                    if (jsonObject2 != null) {
                                        DoctorTeamBean os = new DoctorTeamBean();
                                        os.parseJson(jsonObject2);
                                        // Owner rows go to the front and the rest keep their
                                        // order. For example, A(0), B(1), C(0) becomes [B, A, C];
                                        // with two owner rows, the later one ends up first.
                                        if (os.getIsGroupOwner() == 1) {
                                            dataList.add(0, os);
                                        } else {
                                            dataList.add(os);
                                        }
                                    }
                                }
                            }
                            listVIew.setAdapter(new DoctorTeamAdapter(dataList, context));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int errorNo, String strMsg, String detailMsg,
                                  String response) {
                super.onFailure(errorNo, strMsg, detailMsg, response);
                Global.showNetWorrry(context);
                // Swaps in the empty-data adapter, so rows from an earlier load no longer appear
                // after a failed reload.
                listVIew.setAdapter(new NullDataAdapter(context));
            }
        };
        httpManager.post(ApiConstants.GET_DORTORTEAM, params, handler);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    /**
     * Starts this screen from the given Context with no extras; all of its data comes from the
     * request made in onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DoctorTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The build-panel button and the header's add icon share one path, so the rule for
        // creating a team is checked in a single place.
        switch (v.getId()) {
            case R.id.btn_BuildTeam100:
            case R.id.img_add:
                // When creating is not allowed, a toast replaces the dialog and no request is
                // sent.
                if (DoctorTeamActivity.isShowAdd) {
                    showBuildTeamDialog();
                } else {
                    Toast.makeText(this, "您已创建过了团队。", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 对话框的显示
     */
    private void showBuildTeamDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示")
                .setMessage("您确认要创建团队吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs only on confirm. The negative button has no listener
                        // and just closes the dialog.
                        buildTeam();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void buildTeam() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));//tokenId
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only 10000 moves on to the build screen; any other code shows the server's
                    // message text, or an empty toast if message is absent.
                    if (object.optString("code").equals("10000")) {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        JSONObject result = jsonObject.optJSONObject("result");
                        // Without a result object nothing happens. optInt yields 0 when groupId is
                        // missing, and that 0 is still stored and passed to BuildTeamActivity.
                        if (result != null) {
                            groupId = result.optInt("groupId");
                            Intent intent = new Intent(context, BuildTeamActivity.class);
                            intent.putExtra("groupId", groupId);
                            context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(DoctorTeamActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int errorNo, String strMsg, String detailMsg,
                                  String response) {
                super.onFailure(errorNo, strMsg, detailMsg, response);
                // On failure only a network message appears; the screen and isShowAdd are left as
                // they were.
                Global.showNetWorrry(context);
            }
        };
        httpManager.post(ApiConstants.BUILDTEAM, params, handler);
    }

}
