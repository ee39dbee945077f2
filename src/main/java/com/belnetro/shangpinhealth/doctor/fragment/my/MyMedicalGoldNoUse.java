package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyRedPacketAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;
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
 * Fetches one page of records from a fixed endpoint and lists them as RedPacket rows. The caller
 * passes a Context to the constructor, then calls assignViews with a view holding R.id.listView3,
 * which stores that list and starts the request straight away. tokenId and baseId come from the
 * "doctor" shared preferences, and status is sent as "1". On success the handler fills a new
 * adapter, or sets a NullDataAdapter when the data array is empty or missing. On failure it shows
 * only a network message.
 */
public class MyMedicalGoldNoUse {
    private String postTitleName;
    private String headePic;
    private String name;
    private String zhicheng;
    private String address;

    private String service_order_no;
    private String orderStatus;
    private ListView doneOrderListview;
    private android.content.Context mContext;
    private String orderId;
    private View view;
    private List<RedPacket> data = new ArrayList<RedPacket>();
    private MyRedPacketAdapter adapter;
    private int update =1;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {


            return true;
        }
    });


    /**
     * Only stores the Context; the request waits for assignViews.
     */
    public MyMedicalGoldNoUse(Context context) {
        this.mContext = context;
    }

    /**
     * The view passed in must contain R.id.listView3, because the response handler sets the
     * adapter on that list; each call sends another request.
     */
    public void assignViews(View view){
        this.doneOrderListview = (ListView)view.findViewById(R.id.listView3);
        getSeverListData();

    }


    private void getSeverListData() {

        RequestParams map = new RequestParams();
        // Preference keys that are absent are sent as empty strings.
        map.put("tokenId", mContext.getSharedPreferences("doctor", mContext.MODE_PRIVATE).getString("tokenId", ""));
        map.put("baseId", mContext.getSharedPreferences("doctor", mContext.MODE_PRIVATE).getString("baseId", ""));
        map.put("status", "1");
        // The page is fixed at 1 with count 10, and nothing asks for a later page.
        map.put("page", "1");
        map.put("count", "10");
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(mContext ,false , manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    JSONObject result = object.optJSONObject("result");
                    JSONArray jsonArray = result.optJSONArray("data");

                // With no array, or an empty one, the placeholder adapter is shown instead of
                // rows.
                if(jsonArray != null && jsonArray.length() > 0){
                // A new list and adapter replace the previous ones on every success instead of
                // appending to them.
                data=new ArrayList<RedPacket>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Any item without name, value or endTime makes getString throw; the catch
                    // skips setAdapter and the list stays as before.
                    String name = jsonArray.getJSONObject(i).getString("name");
                    String money = jsonArray.getJSONObject(i).getString("value");
                    String limitTime = jsonArray.getJSONObject(i).getString("endTime");
                    Log.i("name===",name);
                    RedPacket mRedPacket = new RedPacket();
                    mRedPacket.setName(name);
                    mRedPacket.setMoney(money);
                    mRedPacket.setLimitTime(limitTime);
                    data.add(mRedPacket);
                }
                adapter =new MyRedPacketAdapter(data,mContext);
                doneOrderListview.setAdapter(adapter);
                }else{
                    NullDataAdapter adapter = new NullDataAdapter(mContext);
                    doneOrderListview.setAdapter(adapter);
                }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Rows already on screen stay; only the network message appears.
                Global.showNetWorrry(mContext);
            }
        };
        manager.post("http://203.0.113.10/shangpin/common/my/redpacket/getRedPacketList.do", map, httpResponseHandler);



    }

}
