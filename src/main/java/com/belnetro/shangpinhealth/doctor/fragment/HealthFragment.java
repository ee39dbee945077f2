/*
 * Lists one user's physical-exam records of one attachment type. After the views are injected it
 * posts userId, type and the session token, and on a "10000" reply with a non-empty result it
 * turns each object into HealthData and shows the list through a new adapter. listView, type and
 * userId are set by the subclass AndroidAnnotations generates, so only that generated class
 * inflates the layout and reads the arguments.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.HealthDataAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.HealthData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_base)
public class HealthFragment extends Fragment {


    @ViewById(R.id.fragment_base_lv)
    ListView listView;


    /**
     * Sent to the server as attachmentType, and it stays 0 if the argument is absent.
     */
    @FragmentArg
    int type;

    @FragmentArg
    int userId;

    /**
     * Reused across replies and cleared only when a non-empty result arrives, so an empty, failed
     * or unparsable reply keeps the rows already shown.
     */
    private List<HealthData> datas = new ArrayList<>();
    private HealthDataAdapter adapter;
    private Context context;


    /**
     * Runs once the generated subclass has injected listView, so the reply callback can use it.
     */
    @AfterViews
    void initView() {
        context = getActivity();
        getHealthData(userId, type);
    }

    /**
     * 获取健康数据
     *
     * @param userId
     * @param attachmentType
     */
    private void getHealthData(int userId, int attachmentType) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("attachmentType", attachmentType);
        params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
        System.out.println("ti jian user...." + userId + " " + attachmentType + " ");
        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(context, false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    // Any other code is ignored without a message.
                    if ("10000".equals(code)) {
                        JSONArray array = object.optJSONArray("result");
                        if (array != null && array.length() > 0) {
                            datas.clear();
                            for (int i = 0, len = array.length(); i < len; i++) {
                                JSONObject item = array.optJSONObject(i);
                                // Entries that are not objects are skipped, so [{...}, 5] yields
                                // one row.
                                if (item == null) {
                                    continue;
                                }
                                HealthData temp = new HealthData(item);
                                datas.add(temp);
                            }
                            // Each successful reply replaces the old adapter with a new one.
                            adapter = new HealthDataAdapter(getActivity(), datas);
                            listView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorCode, String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage, responseString);
            }
        };
        // The full address is written here rather than built from ApiConstants, so changing the
        // host there does not move this request.
        httpManager.post("http://203.0.113.10/shangpin/user/myhealth/getAllPhysicalExamData.do", params, responseHandler);
    }
}
