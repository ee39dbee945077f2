/*
 * Builds and shows three drop-down pickers anchored under a given view: a two-level department
 * list, a two-level province/city list and a flat title list. Each reports the chosen item to a
 * one-shot PopupGetName callback. The department and province pickers read a JSON array cached in
 * the "user" preferences file and otherwise fetch it from the server, saving the returned array
 * back. The province picker fetches on every call, even after showing the cache. Parsing refills a
 * bean list that the parent adapter keeps, wires the click handlers, and then either shows the
 * window or refreshes it if it is already visible. Windows, adapters and the last picked parent
 * rows live on the instance, so later calls reuse them until finish() drops the windows.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.CityAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.DepartmentChildListAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.DepartmentListAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.PopupAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.ProvinceAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DepartmentListBean;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTitleListBean;
import com.belnetro.shangpinhealth.doctor.bean.ProvinceListBean;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPopupUtils {
    /**
     * Used for inflating layouts, building adapters, popup windows and the HTTP handlers.
     */
    private Context mContext;

    /**
     * Each window is created and sized on first use only.
     */
    private PopupWindow mProvincePopupWindow;
    private PopupWindow mDepartmentPopupWindow;
    private PopupWindow mTitleWindow;
    /**
     * 用来传递被选中的名称
     */
    private String selectName;

    /**
     * One-shot listener: it is cleared after every reported selection, so it must be set again
     * before each opening.
     */
    private PopupGetName getName;
    /**
     * The adapters are created once per instance; later calls refill the bean lists in place so
     * the existing parent adapter sees the new contents.
     */
    private DepartmentListAdapter departmentListAdapter;
    private DepartmentChildListAdapter departmentChildListAdapter;
    private ArrayList<DepartmentListBean> departmentListBeans;
    private ArrayList<DoctorTitleListBean> doctorTitleListBeans;
    /**
     * The "user" file, holding the DepartmentData and ProvinceData JSON array strings.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private ProvinceAdapter pAdapter;
    private CityAdapter cityAdapter;
    private ArrayList<ProvinceListBean> provinceListBeans;
    public ShowPopupUtils(Context mContext) {
        this.mContext = mContext;
        sp = mContext.getSharedPreferences(
                "user", Context.MODE_PRIVATE);
    }
    /**
     * getSelect receives the display name. The title picker uses the int getSelectId, and the
     * other pickers call whichever overload matches their bean's id type.
     */
    public interface PopupGetName {
        void getSelect(String s);
        void getSelectId(int s);
        void getSelectId(String s);
    }
    /**
     * A null argument is ignored, so only removeCallBack can clear an existing listener.
     */
    public void setCallBack(PopupGetName getName) {
        if (getName != null) {
            this.getName = getName;
        }
    }
    public void removeCallBack() {
        getName = null;
    }
    /**
     * The last clicked department row, restored as highlight and scroll position on the next open;
     * it starts at 0.
     */
    int departmentIndex = 0;
    /**
     * Shows the department picker under the view; a height of 0 makes the list area fill its
     * parent.
     */
    public void initDepartment(final View view, int height) {
        // Stays true until the cache yields a non-empty array, and only then is the network
        // request skipped.
        boolean flag = true;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View departmentPopupView = layoutInflater.inflate(R.layout.popupwindow_listview, null);
        final ListView paterList = (ListView) departmentPopupView.findViewById(R.id.parent_lv);
        final ListView childList = (ListView) departmentPopupView.findViewById(R.id.child_lv);
        // The window's content, focus, outside-touch dismissal and full-screen size are set only
        // when the window is first created.
        if (null == mDepartmentPopupWindow) {
            mDepartmentPopupWindow = new PopupWindow(mContext);
            LinearLayout rootLayout = (LinearLayout) departmentPopupView.findViewById(R.id.rootLayout);
            ViewGroup.LayoutParams linearParams = rootLayout.getLayoutParams();
            if (height == 0)
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                linearParams.height = height;
            rootLayout.setLayoutParams(linearParams);
            mDepartmentPopupWindow.setContentView(departmentPopupView);
            mDepartmentPopupWindow.setFocusable(true);
            mDepartmentPopupWindow.setOutsideTouchable(true);
            mDepartmentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mDepartmentPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mDepartmentPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Clearing the list instead of replacing it keeps the object that departmentListAdapter
        // already holds.
        if (null == departmentListBeans) {
            departmentListBeans = new ArrayList<>();
        } else {
            departmentListBeans.clear();
        }

        // 有缓存数据时直接使用, 否则从服务器获取
        String data = sp.getString("DepartmentData", "");
        // Malformed cached JSON is printed and treated like an empty cache, so the code falls
        // through to the server request.
        if (!TextUtils.isEmpty(data)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                ParseDepartmentData(view, jsonArray, paterList, childList);
                flag = false;
            }
        }
        // Runs only without usable cached data; once a list is cached, this method never asks the
        // server again.
        if (flag) {
            RequestParams params = new RequestParams();
            HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
            HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
                @Override
                public void onSuccess(String jsonStr) {
                    super.onSuccess(jsonStr);
                    try {
                        JSONObject response = new JSONObject(jsonStr);
                        // Only a response whose code field is "10000" and whose result array is
                        // non-empty is shown and cached; anything else leaves the picker unshown
                        // and the cache unchanged.
                        if (response.optString("code").equals("10000")) {
                            JSONArray jsonArray = response.optJSONArray("result");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ParseDepartmentData(view, jsonArray, paterList, childList);
                                editor = sp.edit();
                                // Stores the raw result array so the next call parses it directly
                                // from preferences.
                                editor.putString("DepartmentData", jsonArray.toString());
                                editor.commit();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String code, String msg, String json) {
                    super.onFailure(statusCode, code, msg, json);
                }
            };
            // A post with empty parameters to the department list endpoint; the handler above runs
            // when the reply arrives.
            manager.post("http://203.0.113.1/shangpin/api/common/getDepartmentList.do", params, httpResponseHandler);
        }
    }
    /**
     * Appends one bean per array element; callers clear the list beforehand and pass only
     * non-empty arrays, which get(0) below relies on.
     */
    private void ParseDepartmentData(View view, JSONArray jsonArray, final ListView paterList, final ListView childList) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            DepartmentListBean provinceListBean = new DepartmentListBean(jsonObject1);
            departmentListBeans.add(provinceListBean);
        }

        if (null == departmentListAdapter) {
            departmentListAdapter = new DepartmentListAdapter(mContext, departmentListBeans);
        }
        if (null == departmentChildListAdapter) {
            // The child adapter starts with the first department's children; after that, the
            // parent click handler replaces it.
            departmentChildListAdapter = new DepartmentChildListAdapter(mContext, departmentListBeans.get(0).getChildDepartmentList());
        }
        departmentListAdapter.setPressPostion(departmentIndex);
        paterList.setAdapter(departmentListAdapter);
        childList.setAdapter(departmentChildListAdapter);
        paterList.setSelection(departmentIndex);
        // A parent click swaps in a child adapter for that department, remembers and highlights
        // the row, and resets the child highlight and scroll to the top.
        paterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                departmentChildListAdapter = new DepartmentChildListAdapter(mContext, departmentListBeans.get(position).getChildDepartmentList());
                departmentIndex = position;
                departmentListAdapter.setPressPostion(departmentIndex);
                departmentListAdapter.notifyDataSetChanged();
                childList.setAdapter(departmentChildListAdapter);
                departmentChildListAdapter.notifyDataSetChanged();
                departmentChildListAdapter.setPressPostion(0);
                childList.setSelection(0);
            }
        });

        // A child click highlights the row, reports its name and id, clears the callback, and
        // closes the picker.
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                departmentChildListAdapter.setPressPostion(position);
                departmentChildListAdapter.notifyDataSetChanged();
                selectName = departmentChildListAdapter.getItem(position).getDepartmentName();
                if (getName != null) {
                    getName.getSelect(selectName);
                    getName.getSelectId(departmentChildListAdapter.getItem(position).getDepartmentId());
                    removeCallBack();
                }
                mDepartmentPopupWindow.dismiss();
            }
        });

        // An already visible window only has its adapters refreshed; otherwise the window opens
        // anchored below the view.
        if (mDepartmentPopupWindow.isShowing()) {
            departmentListAdapter.notifyDataSetChanged();
            departmentChildListAdapter.notifyDataSetChanged();
        } else {
            mDepartmentPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * The last clicked province row, kept across calls like departmentIndex.
     */
    int provinceIndex = 0;

    /**
     * Shows cached provinces at once if present and always requests a fresh list from the server.
     */
    public void initProvinceList(final View view, int height) {
        if (null == provinceListBeans) {
            provinceListBeans = new ArrayList<>();
        } else {
            provinceListBeans.clear();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View classPopupView = layoutInflater.inflate(R.layout.popupwindow_listview, null);
        final ListView paterList = (ListView) classPopupView.findViewById(R.id.parent_lv);
        final ListView childList = (ListView) classPopupView.findViewById(R.id.child_lv);
        if (null == mProvincePopupWindow) {
            mProvincePopupWindow = new PopupWindow(mContext);
            LinearLayout rootLayout = (LinearLayout) classPopupView.findViewById(R.id.rootLayout);
            ViewGroup.LayoutParams linearParams = rootLayout.getLayoutParams();
            if (height == 0)
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                linearParams.height = height;
            rootLayout.setLayoutParams(linearParams);
            mProvincePopupWindow.setContentView(classPopupView);
            mProvincePopupWindow.setFocusable(true);
            mProvincePopupWindow.setOutsideTouchable(true);
            mProvincePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mProvincePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mProvincePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 先显示缓存数据, 再从服务器刷新
        String data = sp.getString("ProvinceData", "");
        boolean cacheShown = false;
        if (!TextUtils.isEmpty(data)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                ParseProvinceData(view, jsonArray, paterList, childList);
                cacheShown = true;
            }
        }
        // Copied into a final local so the anonymous handler can read it.
        final boolean shownFromCache = cacheShown;
        RequestParams params = new RequestParams();
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    if (response.optString("code").equals("10000")) {
                        JSONArray jsonArray = response.optJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Worked cases: with no cache shown, the reply is parsed and opens the
                            // picker; with cache shown and the picker still open, it is parsed
                            // again to refresh the picker; with cache shown and the picker closed,
                            // only the cache is updated. The list is cleared first because parsing
                            // appends.
                            if (!shownFromCache || mProvincePopupWindow.isShowing()) {
                                provinceListBeans.clear();
                                ParseProvinceData(view, jsonArray, paterList, childList);
                            }
                            // The fresh array is cached whether or not it was displayed.
                            editor = sp.edit();
                            editor.putString("ProvinceData", jsonArray.toString());
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        // Posted on every call, including when cached data was already shown.
        manager.post("http://203.0.113.1/shangpin/common/getProvinceCityList.do", params, httpResponseHandler);
    }
    /**
     * Mirrors ParseDepartmentData for provinces and their cities, relying on the same non-empty
     * array precondition.
     */
    private void ParseProvinceData(View view, JSONArray jsonArray, final ListView paterList, final ListView childList) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            ProvinceListBean provinceListBean = new ProvinceListBean(jsonObject);
            provinceListBeans.add(provinceListBean);
        }
        if (null == pAdapter) {
            pAdapter = new ProvinceAdapter(mContext, provinceListBeans);
        }
        if (null == cityAdapter) {
            cityAdapter = new CityAdapter(mContext, provinceListBeans.get(0).getCityList());
        }
        pAdapter.setPressPostion(provinceIndex);
        paterList.setAdapter(pAdapter);
        childList.setAdapter(cityAdapter);
        paterList.setSelection(provinceIndex);
        paterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A new city adapter is built for the clicked province, and the remembered index
                // is updated to it.
                cityAdapter = new CityAdapter(mContext, provinceListBeans.get(position).getCityList());
                provinceIndex = position;
                pAdapter.setPressPostion(provinceIndex);
                pAdapter.notifyDataSetChanged();
                childList.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                cityAdapter.setPressPostion(0);
                childList.setSelection(0);
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                cityAdapter.setPressPostion(position);
                cityAdapter.notifyDataSetChanged();
                // The city name and area id are what get reported to the callback.
                selectName = cityAdapter.getItem(position).getName();
                if (getName != null) {
                    getName.getSelect(selectName);
                    getName.getSelectId(cityAdapter.getItem(position).getAreaId());
                    removeCallBack();
                }
                mProvincePopupWindow.dismiss();
            }
        });
        if (mProvincePopupWindow.isShowing()) {
            pAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();
        } else {
            mProvincePopupWindow.showAsDropDown(view);
        }
    }

    /**
     * The last clicked title row; it is shared across calls even when a different titles array is
     * passed.
     */
    int titleIndex = 0;

    /**
     * titles and ids are parallel arrays indexed by the clicked position, so ids must be at least
     * as long as titles. A new view and adapter are built on each call.
     */
    public void initTitlePopup(final String[] titles, final int[] ids, final
    View view, int height) {
        LayoutInflater li = LayoutInflater.from(mContext);
        View jobPopupView = li.inflate(R.layout.popupwindow_simple3, null);
        ListView jobList = (ListView) jobPopupView.findViewById(R.id.job_lv);
        final PopupAdapter adapter = new PopupAdapter(mContext, R.layout
                .popup_simple_item, titles, R.drawable.popupwindow_normal,
                R.drawable
                        .popupwindow_press);
        jobList.setAdapter(adapter);
        adapter.setPressPostion(titleIndex);

        jobList.setSelection(titleIndex);
        jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                titleIndex = position;
                adapter.setPressPostion(titleIndex);
                adapter.notifyDataSetChanged();
                if (getName != null) {
                    getName.getSelect((String) adapter.getItem(position));
                    // Reports the id at the same position as the clicked title.
                    getName.getSelectId(ids[position]);
                    removeCallBack();
                }
                mTitleWindow.dismiss();
            }
        });
        // Unlike the other two windows, this one gets the newly inflated content whenever it is
        // not showing, so each opening shows the titles just passed.
        if (null == mTitleWindow) {
            mTitleWindow = new PopupWindow(mContext);
        }
        if (!mTitleWindow.isShowing()) {
            LinearLayout rootLayout = (LinearLayout) jobPopupView.findViewById(R.id.rootLayout);
            ViewGroup.LayoutParams linearParams = rootLayout.getLayoutParams();
            if (height == 0)
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                linearParams.height = height;
            rootLayout.setLayoutParams(linearParams);
            mTitleWindow.setContentView(jobPopupView);
            mTitleWindow.setBackgroundDrawable(new BitmapDrawable());
            mTitleWindow.setFocusable(true);
            mTitleWindow.setOutsideTouchable(true);
            mTitleWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (mTitleWindow.isShowing()) {
            adapter.notifyDataSetChanged();
        } else {
            mTitleWindow.showAsDropDown(view);
        }

    }
    /**
     * Drops only the window references, so the next init call creates and configures fresh
     * windows; adapters, bean lists and remembered indexes are kept.
     */
    public void finish() {
        if (mProvincePopupWindow != null) {
            mProvincePopupWindow = null;
        }
        if (mDepartmentPopupWindow != null) {
            mDepartmentPopupWindow = null;
        }
        if (mTitleWindow != null) {
            mTitleWindow = null;
        }
    }
}
