/*
 * Shows a list of service-target options from the dictionary endpoint and returns the one the user
 * taps to the calling screen. onResume calls getDict, which posts type 34. When the reply's code
 * is "10000", getDict turns each object in the result array into an IdentityBean, stores them in
 * dataList and shows them through SelectIdentityAdapter, or shows a NullDataAdapter when there are
 * none. A tap reads the dataList entry at the same position, puts its dictItem and dictItemValue
 * into an intent, sets that intent as the result with RESULT_CODE and finishes. The click handler
 * indexes dataList, so it assumes a load has already filled it.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SelectIdentityAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择服务对象
 */
public class SelectObjectActivity extends BaseActivity {
    /**
     * Result code passed to setResult together with the chosen item's intent.
     */
    public static final int RESULT_CODE = 600;
    /**
     * Title text that canSetTitle applies.
     */
    private String title = "选择套餐服务对象";
    @Bind(R.id.listView)
    ListView listView;

    private Context context;
    /**
     * Rebuilt on every successful load. The list view's row positions index straight into it, and
     * the adapter receives this same list, so the two stay in the same order.
     */
    private List<IdentityBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position_title);
        ButterKnife.bind(this);
        context = this;

        // The "activity" extra, 0 when absent, chooses the class placed in the returned intent.
        // Only 1 selects AddTCActivity_Detail.
        type = getIntent().getIntExtra("activity", 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IdentityBean bean = dataList.get(position);
                Class cls;
                // The target class depends on the caller type, but the intent only goes to
                // setResult and is never started here.
                if (type == 1) {
                    cls = AddTCActivity_Detail.class;
                } else {
                    cls = AddTCActivity_New.class;
                }
                Intent intent = new Intent(context, cls);
                intent.putExtra("dictItem", bean.getDictItem());
                intent.putExtra("dictItemValue", bean.getDictItemValue());
                // Setting the result and then finishing hands dictItem and dictItemValue back to
                // the activity that started this one for a result.
                setResult(RESULT_CODE, intent);
                finish();
            }
        });

    }

    /**
     * Caller kind read in onCreate. Only the value 1 is treated specially.
     */
    private int type;

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs here, the list is fetched again each time the screen comes back to
        // the foreground, not just once at creation.
        getDict();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    private void getDict() {

        RequestParams params = new RequestParams();
        // Dictionary type 34 is the only request parameter.
        params.put("type", 34);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);

                try {
                    JSONObject object1 = new JSONObject(jsonStr);
                    String code = object1.optString("code");
                    // Any other code leaves the list view untouched, so the earlier adapter
                    // content stays on screen.
                    if ("10000".equals(code)) {
                        JSONObject object = new JSONObject(object1.toString());
                        JSONArray array = object.optJSONArray("result");
                        // A fresh list replaces the old one before parsing, so repeated loads do
                        // not pile up duplicate rows.
                        dataList = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.optJSONObject(i);
                                // Array entries that are not objects are skipped without notice.
                                if (jsonObject != null) {
                                    IdentityBean b = new IdentityBean();
                                    b.parseItem(jsonObject);
                                    dataList.add(b);
                                }

                            }
                            if (dataList.size() != 0 && dataList != null) {
                                // The adapter is given dataList itself, which keeps tap positions
                                // lined up with the beans.
                                listView.setAdapter(new SelectIdentityAdapter(dataList, context));
                            } else {
                                listView.setAdapter(new NullDataAdapter(context));
                            }
                        } else {
                            // A reply with no result array shows the empty-data adapter, the same
                            // as an empty list.
                            listView.setAdapter(new NullDataAdapter(context));
                        }

                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the list keeps whatever adapter it had.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorCode, String message, String json) {
                super.onFailure(statusCode, errorCode, message, json);
                // On failure the list switches to the empty-data adapter and Global.showNetWorrry
                // is called with this context.
                listView.setAdapter(new NullDataAdapter(context));
                Global.showNetWorrry(context);
            }

        };
        manager.post("http://203.0.113.10/shangpin/common/dict/list.do", params, httpResponseHandler);
    }

}
