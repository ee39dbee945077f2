/*
 * Shows a news screen with an auto-cycling banner at the top, two shortcut entries that open the
 * topic and news activities, and a recommended-item list with pull-to-refresh. On first creation
 * it inflates the layout once and sends two POST requests. The banner response fills picData and
 * posts a message, and the handler turns that list into ADInfo entries for the cycle view. The
 * list response refills data and swaps between the real adapter and a placeholder, while
 * isSetNullAdapter records which adapter is showing so that taps only open details for real rows.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationAcademicTopicActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationNewsMessageActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.adapter.InformationListViewAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ADInfo;
import com.belnetro.shangpinhealth.doctor.bean.DoctorInfo;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.ImageCycleView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private ListView mListView;
    private InformationListViewAdapter adapter;
    /**
     * This backing list is shared with the adapter and is cleared and refilled in place on each
     * successful list response, so the same adapter instance stays valid.
     */
    private List<InformationZiXunBean> data = new ArrayList<InformationZiXunBean>();
    private LinearLayout mAcademicTopic;
    private LinearLayout mNewsInformation;
    private ImageCycleView mAdView;
    private ArrayList<ADInfo> infos;
    /**
     * Holds the banner items from the last successful banner parse; it is null until then and is
     * replaced by a new list each time the result code matches.
     */
    private List<DoctorInfo> picData;
    /**
     * The handler is built at field initialization, so it runs on the thread that created the
     * fragment; message 0 comes from getBanner after picData is filled. Each message rebuilds
     * infos from scratch, with one ADInfo per banner that carries only its picture URL.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                infos = new ArrayList<ADInfo>();
                for (int i = 0; i < picData.size(); i++) {
                    ADInfo info = new ADInfo();
                    info.setUrl(picData.get(i).getPicUrl());
                    infos.add(info);
                }
                mAdView.setImageResources(infos, mAdCycleViewListener);
            }
            return true;
        }

    });
    // 轮播图广告点击监听
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // The position indexes picData directly, which lines up because infos was built from
            // picData in the same order; the tapped item's link URL and a fixed title are passed
            // to the web view screen.
            if (picData.size() > 0) {
                Intent intent = new Intent(getActivity(),
                        WebViewActivity.class);
                intent.putExtra("url", picData.get(position).getLinkUrl());
                intent.putExtra("title", "上品专医");
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Each banner image is loaded through the shared ImageLoader with the application's
            // bannerOptions.
            ImageLoader.getInstance().displayImage(imageURL,
                    imageView, ShangPinApplication.getInstance().bannerOptions);
        }
    };
    private SwipeRefreshLayout swip;
    /**
     * 是否设置了空装数据的Adapter
     */
    private boolean isSetNullAdapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused: it is removed from its old parent so
        // the framework can attach it again, and no requests are sent again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_information, null);
            context = getActivity();
            initView();
            // Both requests start only on first inflation; after that, onRefresh reloads the list
            // but never the banner.
            getBanner();
            getReCommendListData();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // While the placeholder adapter is shown, positions do not map into data, so
                    // taps are ignored.
                    if (!isSetNullAdapter) {
                        Intent intent = new Intent(getActivity(),
                                InformationDetailsActivity.class);
                        InformationZiXunBean bean = data.get(position);
                        intent.putExtra("bean", bean);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }

                }
            });
        }
        return view;
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
        WindowManager wm = (WindowManager) ShangPinApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        // The banner height is the screen width scaled by 300/750; for example, 1080 px wide gives
        // 1080*300/750 = 432 px. Multiplying before dividing avoids losing precision to integer
        // division.
        int screenWidth = wm.getDefaultDisplay().getWidth() * 300 / 750;
        mAdView.getLayoutParams().height = screenWidth;

        mListView = (ListView) view.findViewById(R.id.information_listview);
        mAcademicTopic = (LinearLayout) view.findViewById(R.id.ll_academic_topic);
        mNewsInformation = (LinearLayout) view.findViewById(R.id.ll_news_information);
        swip = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        swip.setOnRefreshListener(this);
        mAcademicTopic.setOnClickListener(this);
        mNewsInformation.setOnClickListener(this);
        // The adapter wraps the shared data list, which stays empty until the list response
        // arrives.
        adapter = new InformationListViewAdapter(context, data);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both entries pass a type extra, 1 for the topic screen and 2 for the news screen; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.ll_academic_topic:
                intent = new Intent(getActivity(),
                        InformationAcademicTopicActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_news_information:
                intent = new Intent(getActivity(),
                        InformationNewsMessageActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lifecycle order means initView has already set mAdView before onResume, onPause and
        // onDestroy call it; startImageCycle runs on resume and pushImageCycle on pause and
        // destroy.
        mAdView.startImageCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdView.pushImageCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdView.pushImageCycle();
    }

    public void getReCommendListData() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        // Requests page 1 with 5 recommended items of type 1.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("recommendOnly", 1);
        params.put("page", 1);
        params.put("count", 5);
        HttpResponseHandler responseHandler = new HttpResponseHandler(context,
                true, httpManager) {

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // Data is cleared before parsing, so a successful response that yields no items
                // leaves no stale rows behind the placeholder.
                data.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A missing result or infoList key throws JSONException and ends in the catch
                    // below, which shows the placeholder adapter.
                    JSONObject result = jsonObject.getJSONObject("result");
                    JSONArray array = result.getJSONArray("infoList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            if (json != null) {
                                InformationZiXunBean bean = new InformationZiXunBean();
                                bean.paseJson(json);
                                data.add(bean);
                            }
                        }
                        isSetNullAdapter = false;
                        // The real adapter is set again because an earlier empty or failed
                        // response may have replaced it with the placeholder.
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        isSetNullAdapter = true;
                        mListView.setAdapter(new NullDataAdapter(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSetNullAdapter = true;
                    mListView.setAdapter(new NullDataAdapter(context));
                }

            }

            @Override
            public void onFailure(int statusCode, String errorCode,
                                  String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage,
                        responseString);
                // On failure, a network notice is shown through Global.showNetWorrry and the list
                // switches to the placeholder; the existing data is left untouched.
                Global.showNetWorrry(context);
                isSetNullAdapter = true;
                mListView.setAdapter(new NullDataAdapter(context));
            }

        };
        httpManager.post("http://203.0.113.10/shangpin/common/info/getInfoList.do", params,
                responseHandler);
    }

    // 轮播图接口访问
    public void getBanner() {
        RequestParams params = new RequestParams();
        // Asks for 5 banners with appType 3.
        params.put("numbers", 5);
        params.put("appType", 3);
        final HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler responseHandler = new HttpResponseHandler(getActivity(), false, httpManager) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    // Only the code string "10000" is parsed; any other code leaves picData and
                    // the banner as they were.
                    if (code.equals("10000")) {
                        // 返回值
                        JSONArray array = object.optJSONArray("result");
                        // A fresh list replaces picData before parsing. If the array is empty, no
                        // message is sent, so the banner keeps its old images while picData is
                        // empty, and the size check then makes banner clicks do nothing.
                        picData = new ArrayList<DoctorInfo>();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.optJSONObject(i);
                                if (js != null) {
                                    DoctorInfo bean = new DoctorInfo();
                                    bean.parseJson_picAndLink(js);
                                    picData.add(bean);
                                }
                            }
                            // The update is handed off to the handler, so the cycle view changes
                            // through the message queue.
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorCode,
                                  String errorMessage, String responseString) {
                super.onFailure(statusCode, errorCode, errorMessage,
                        responseString);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/common/homepage/getBannerAdsList.do", params,
                responseHandler);
    }

    @Override
    public void onRefresh() {
        // After a 1.5 s delay the list request is sent and the refresh spinner is hidden straight
        // away, without waiting for the response; the banner is not reloaded.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getReCommendListData();
                swip.setRefreshing(false);
            }
        }, 1500);
    }

}
