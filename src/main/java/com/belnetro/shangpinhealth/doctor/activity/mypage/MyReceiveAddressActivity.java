/*
 * Shows the signed-in user's delivery addresses in a list and lets them set one as default or
 * delete one. getAddressInfo loads the list from the server into dataList and posts to handler,
 * which builds a MyAddressAdapter and registers this activity as the adapter's MyBankWatched
 * callback. Row actions come back through notifyData and notifyDeleteAddress, which store the row
 * index in position and then start a request. handler1 applies each confirmed result to dataList
 * and rebuilds the adapter. Both handlers are created during construction on the main thread, so
 * list and view changes run there, not on the network callback.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyAddressAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ReceiveAddress;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址
 */

public class MyReceiveAddressActivity extends BaseActivity implements MyBankWatched {

    private ListView listView;
    private Context context;
    private SharedPreferences sharedPreferences;
    private MyAddressAdapter myAddressAdapter;
    /**
     * Replaced with a new list on each successful load; the set-default and delete paths look rows
     * up here by index and then change or remove those same objects.
     */
    private List<ReceiveAddress> dataList;
    /**
     * Row index of the address most recently chosen for set-default or delete. The request methods
     * read it when they start.
     */
    private int position;

    /**
     * Starts this screen from any Context; no extras are passed because the list is always fetched
     * fresh in onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,MyReceiveAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receive_address);

        context =this;
        initView();

        // The request is asynchronous, so the list view stays empty until handler receives the
        // result.
        getAddressInfo();

    }

    private void initView() {

        // settingDefaultAddressInfo reads baseId from these preferences, so initView must run
        // before any set-default request can start.
        sharedPreferences = getSharedPreferences("doctor", 0);
        listView = (ListView) findViewById(R.id.my_receive_address_lv);
        //添加收货地址
        findViewById(R.id.my_receive_address_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.launch(MyReceiveAddressActivity.this);
                // Finishing here means the add screen does not return to this list through the
                // back stack.
                finish();
            }
        });

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的地址");
    }

    /**
     * Posts the account's baseId; only a reply whose code is "10000" updates the screen, and any
     * other code or a JSON parse error leaves the list as it was.
     */
    private void getAddressInfo() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.getString("code").equals("10000")) {

                        JSONArray result = jsonObject.getJSONArray("result");
                        if(result!=null) {
                            dataList = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject jsonObject1 = result.getJSONObject(i);
                                // Phone choice: tel1 if present, else tel2, else the literal "无";
                                // e.g. tel1 null and tel2 "123" gives "123".
                                String tel="";
                                if (jsonObject1.isNull("tel1")){
                                    if (jsonObject1.isNull("tel2")){
                                        tel="无";
                                    }else {
                                        tel=jsonObject1.getString("tel2");
                                    }
                                }else {
                                    tel=jsonObject1.getString("tel1");
                                }
                                boolean bl ;
                                // Only the exact string "1" marks the default address; "0", "true"
                                // or any other value gives false.
                                if(jsonObject1.getString("isDefault").equals("1")){
                                    bl = true;
                                }else {
                                    bl=false;
                                }
                                ReceiveAddress receiveAddress = new ReceiveAddress(
                                        jsonObject1.getString("contact"),
                                        tel,
                                        jsonObject1.getString("address"),
                                        bl,
                                        jsonObject1.getString("addressId")
                                );
                                dataList.add(receiveAddress);
                            }

                            // The list is built on the network callback, and the adapter is
                            // attached in handler.
                            handler.sendEmptyMessage(0);

                        }else {
                            handler.sendEmptyMessage(1);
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
        manager.post(ApiConstants.getAddressURL, params, httpResponseHandler);
    }

    //设置默认地址信息
    private void settingDefaultAddressInfo(String addressId) {
        // The row object is captured now, so a later tap that changes position cannot redirect
        // this reply to another address.
        final ReceiveAddress target = dataList.get(position);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        // Unlike getAddressInfo, the baseId comes from the "doctor" preferences and falls back to
        // a fixed default when no value is stored.
        params.put("baseId",sharedPreferences.getString("baseId","0000"));
        params.put("addressId",addressId);
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                Message message = new Message();
                message.obj = target;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.getString("code").equals("10000")) {
                        //设置成功
                        message.what=1;
                        // What 1 and what 2 both carry the captured address to handler1; a JSON
                        // parse error sends nothing.
                        handler1.sendMessage(message);
                    } else {
                        message.what=2;
                        handler1.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                // Only this request shows a network error on transport failure; the load and
                // delete failures are only passed to the base handler.
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.settingDefaultAddressURL, params, httpResponseHandler);
    }

    //删除地址信息
    private void deleteAddressInfo(String addressId) {
        // Captured for the same reason as in settingDefaultAddressInfo: handler1 removes this
        // exact object, not whatever row sits at position when the reply arrives.
        final ReceiveAddress target = dataList.get(position);
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("addressId",addressId);
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                Message message = new Message();
                message.obj = target;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.getString("code").equals("10000")) {
                        //删除成功
                        message.what=3;
                        handler1.sendMessage(message);
                    } else {
                        // A refused delete changes nothing in dataList and only shows a toast.
                        Toast.makeText(MyReceiveAddressActivity.this,"删除地址失败",Toast.LENGTH_SHORT).show();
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
        manager.post(ApiConstants.deleteAddressURL, params, httpResponseHandler);
    }

    /**
     * What 0 means the addresses were loaded; any other value shows the empty-state adapter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==0){
                // Sent each time a load succeeds, including when the result array is empty.
                sendBroadcast(new Intent("address_change_add"));
                myAddressAdapter=new MyAddressAdapter(MyReceiveAddressActivity.this,dataList);
                // Registration lets adapter rows call notifyData and notifyDeleteAddress back on
                // this activity.
                myAddressAdapter.register(MyReceiveAddressActivity.this);
                listView.setAdapter(myAddressAdapter);
            }else {
                listView.setAdapter(new NullDataAdapter(MyReceiveAddressActivity.this));
            }
            return true;
        }
    });


    /**
     * Applies server-confirmed results: 1 means the default was set, 2 means it was refused, 3
     * means the address was deleted. All three use the address carried in the message.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Clearing every flag first keeps exactly one default; e.g. with rows A(default), B
            // and target C, only C ends up true.
            if(msg.what==1){
                for (ReceiveAddress receiveAddress: dataList){
                    receiveAddress.setIsDefult(false);
                }
                ReceiveAddress receiveAddress =(ReceiveAddress) msg.obj;
                receiveAddress.setIsDefult(true);
                myAddressAdapter=new MyAddressAdapter(MyReceiveAddressActivity.this,dataList);
                myAddressAdapter.register(MyReceiveAddressActivity.this);
                listView.setAdapter(myAddressAdapter);
                Toast.makeText(MyReceiveAddressActivity.this,"默认地址设置成功",Toast.LENGTH_SHORT).show();
            }
            if(msg.what==2){
                // The list is unchanged, but the adapter is rebuilt so the rows are drawn again
                // from dataList's current flags.
                myAddressAdapter=new MyAddressAdapter(MyReceiveAddressActivity.this,dataList);
                myAddressAdapter.register(MyReceiveAddressActivity.this);
                listView.setAdapter(myAddressAdapter);
                Toast.makeText(MyReceiveAddressActivity.this,"默认地址设置失败",Toast.LENGTH_SHORT).show();
            }
            if(msg.what==3){
                // Uses remove(Object) because msg.obj is typed Object, so the captured address is
                // removed rather than an index.
                dataList.remove(msg.obj);
                // When the last address is removed, this broadcast announces the empty list and
                // the empty-state adapter replaces the rows; this branch shows no success toast.
                if(dataList.size()<1){//删除后地址为空
                    sendBroadcast(new Intent("address_change_reduce"));
                    listView.setAdapter(new NullDataAdapter(MyReceiveAddressActivity.this));
                    Log.i("AddressList","*22222***");
                }else {
                    myAddressAdapter=new MyAddressAdapter(MyReceiveAddressActivity.this,dataList);
                    myAddressAdapter.register(MyReceiveAddressActivity.this);
                    listView.setAdapter(myAddressAdapter);
                    Toast.makeText(MyReceiveAddressActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    });


    @Override
    public void notifyData(String bankAccountId, int position, int type) {
        // The id parameter carries the addressId of the tapped row; type is not used here.
        this.position = position;
        settingDefaultAddressInfo(bankAccountId);
    }

    @Override
    public void notifyCityData(int areaId) {


    }

    @Override
    public void notifyDeleteAddress(String addressId, int position) {
        // Position must be stored before the request starts, because deleteAddressInfo reads it at
        // once.
        this.position = position;
        deleteAddressInfo(addressId);
    }
}
