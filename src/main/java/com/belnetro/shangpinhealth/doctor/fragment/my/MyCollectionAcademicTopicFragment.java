/*
 * Requests the collected items of favorite type 2 for the tokenId and baseId in the "doctor"
 * preferences file and shows them in an XListView. onCreateView reads the "arg" argument, finds
 * the list, posts the request and then calls doActivity, which only empties data. The success
 * handler appends one InformationZiXunBean per result entry and binds a new
 * InformationAcademicTopicAdapter. When the result array is empty, it binds NullDataAdapter
 * instead.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.InformationAcademicTopicAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAcademicTopicFragment extends Fragment {
    private XListView listview;
    private Handler mHandler;
    private InformationAcademicTopicAdapter mAdapter;

    private boolean isPullToRefresh = true;
    private static int refreshCnt = 0;
    private String str;
    private int pageNum;
    /**
     * doActivity empties this list, and the success handler appends to it without clearing. Each
     * handled response therefore adds its entries after any already present.
     */
    private List<InformationZiXunBean> data = new ArrayList<>();
    private int start = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information_academic_topic_list, container, false);
        Bundle bundle = getArguments();
        // getArguments() must return a bundle, or this line throws. A missing "arg" key only gives
        // null.
        str = bundle.getString("arg");
        listview = (XListView) rootView.findViewById(R.id.shop_list);
        mHandler = new Handler();
        getNewsListData();
        // Runs right after the request is posted and does nothing but empty data.
        doActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void doActivity() {
        data.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void getNewsListData() {
        HttpManager httpTool = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        // Both values come from the "doctor" preferences file and default to an empty string when
        // the key is absent.
        params.put("tokenId", getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("tokenId", ""));
        params.put("baseId", getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("baseId", ""));
        params.put("favoriteType", "2");
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(getActivity(), false, httpTool) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getJSONArray throws when result is missing or is not an array, so the null
                    // check cannot fail. Such a response goes to the catch block and no adapter is
                    // set.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        // getString throws if any of the five keys is missing in an entry. The
                        // loop then stops, the entries already added stay in data, and no adapter
                        // is bound for this response.
                        for (int i = 0; i < jsonObject.getJSONArray("result").length(); i++) {
                            String title = jsonObject.getJSONArray("result").getJSONObject(i).getString("title");
                            String content = jsonObject.getJSONArray("result").getJSONObject(i).getString("content");
                            String createdAt = jsonObject.getJSONArray("result").getJSONObject(i).getString("createdAt");
                            String imgUrl = jsonObject.getJSONArray("result").getJSONObject(i).getString("thumbnailUrl");
                            String newsId = jsonObject.getJSONArray("result").getJSONObject(i).getString("subjectId");

                            InformationZiXunBean model = new InformationZiXunBean();
                            model.setZixunImage(imgUrl);
                            model.setZixunTitle(title);
                            model.setZixunContent(content);
                            model.setZixunDate(createdAt);
                            model.setId(newsId);
                            data.add(model);
                        }

                        // A fresh adapter over data is created and bound on every successful
                        // response instead of notifying an existing one.
                        mAdapter = new InformationAcademicTopicAdapter(getActivity(), data);
                        listview.setAdapter(mAdapter);
                    } else {
                        // An empty result array binds NullDataAdapter in place of the topic list.
                        listview.setAdapter(new NullDataAdapter(getActivity()));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Failure does nothing beyond the base handler, so the list keeps whatever adapter
                // it already had, or none.
                super.onFailure(statusCode, code, msg, json);
            }
        };
        httpTool.post("http://203.0.113.10/app/common/my/getMyCollectList.do", params, httpResponseHandler);
    }
}
