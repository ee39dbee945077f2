/*
 * Sends a doctor's service settings to a backend as HTTP POST forms through the shared
 * HttpManager, and reports the outcome with Toasts and with a ServerCallBack given at
 * construction. Each public method builds a RequestParams form and attaches an anonymous
 * HttpResponseHandler that parses the body as JSON and branches on its "code" field. It then posts
 * the form to a fixed endpoint. Both httpPostDoctors overloads use the same service-configuration
 * endpoint, while setYuYue posts to a checkup-configuration endpoint. The context and callback are
 * kept for the object's lifetime and are read from inside the handlers.
 */
package com.belnetro.shangpinhealth.doctor.model;

import android.content.Context;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

// 修改服务配置
public class UpadateServerConfig {
	
	/**
	 * Used to read the account token and doctor id through AccountInfo, and to show Toasts and the
	 * network error message from the handlers.
	 */
	private Context context;
	/**
	 * Only setYuYue and the four-argument httpPostDoctors call it; the three-argument overload
	 * never notifies it.
	 */
	ServerCallBack mServerCallBack;
	
	public UpadateServerConfig(Context context,ServerCallBack mServerCallBack){
		this.context = context;
		this.mServerCallBack = mServerCallBack;
	}
	
    /**
     * Sends accounting type 1, upper limit 0 and empty scope, time and content fields, so the
     * caller supplies only item, open flag and price. The "saved" Toast appears only when isOpen
     * is 1 and the code is "10000", so a save with isOpen 0 completes without any message.
     */
    public void httpPostDoctors(final int itemId,final int isOpen, String unitPrice){
		
		RequestParams	requestparams = new RequestParams();
		// tokenId and doctorId are read again on every call, so they reflect whatever AccountInfo
		// returns at that moment.
		requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		requestparams.put("doctorId", AccountInfo.getDocId(context));
		requestparams.put("itemId", itemId);
		requestparams.put("accountingTypeId", 1);
		requestparams.put("unitPrice", unitPrice);
		requestparams.put("upperLimit", 0);
		requestparams.put("isOpen", isOpen);
		requestparams.put("serviceScope", "");
		requestparams.put("serviceTime", "");
		requestparams.put("serviceContent", "");
		
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false,httpManager) {

          @Override
          public void onSuccess(String response) {
            super.onSuccess(response);
            try {
              JSONObject jsonObject = new JSONObject(response);
              // optString returns an empty string for a missing "code", so such a response simply
              // fails the match.
              if(isOpen == 1  && "10000".equals(jsonObject.optString("code"))){
            	  Toast.makeText(UpadateServerConfig.this.context, "保存成功", Toast.LENGTH_SHORT).show();
              }    
            } catch (JSONException e) {
              // A body that is not valid JSON is only printed; no Toast or callback follows.
              e.printStackTrace();
            }
          }

          @Override
          public void onFailure(int statusCode, String errorCode, String msg, String response) {
            super.onFailure(statusCode, errorCode, msg, response);
    		// On failure only the shared network error message is shown; nothing reaches
    		// mServerCallBack.
    		Global.showNetWorrry(UpadateServerConfig.this.context);              
          }
        };
		
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/configDoctorService.do",
        		requestparams, httpResponseHandler);
	}
    
    /**
     * Configures checkup booking: timespan is sent as "quantum" and beginTime as "checkupDate".
     * The callback's onSuccess receives the re-serialised JSON only for code "10000". Other codes
     * and parse errors produce no callback at all.
     */
    public void setYuYue(int DoctorServiceId, int timespan, String beginTime, int totalCount){
    	RequestParams requestparams = new RequestParams ();
    	requestparams.put("serviceId", DoctorServiceId);
    	requestparams.put("quantum", timespan);
    	requestparams.put("checkupDate", beginTime);
    	requestparams.put("totalCount", totalCount);
    	
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false,httpManager) {

          @Override
          public void onSuccess(String response) {
            super.onSuccess(response);
            try {
              JSONObject jsonObject = new JSONObject(response);
              // optString never yields null here, so calling equals on its result cannot throw.
              if(jsonObject.optString("code").equals("10000"))
            	  UpadateServerConfig.this.mServerCallBack.onSuccess(jsonObject.toString());
            } catch (JSONException e) {
        		e.printStackTrace();
              
            }
          }

          @Override
          public void onFailure(int statusCode, String errorCode, String msg, String response) {
            super.onFailure(statusCode, errorCode, msg, response);
    		Global.showNetWorrry(UpadateServerConfig.this.context);              
    		// The caller gets the raw failure body, after the shared network message is already
    		// shown.
    		UpadateServerConfig.this.mServerCallBack.onFailure(response);
          }
        };
		
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/setCheckupConfig.do",
        		requestparams, httpResponseHandler);
    	
    }
    
 /**
  * Same endpoint as the three-argument overload, but the caller sets upperLimit and
  * accountingTypeId is sent as the string "1". There are three outcomes: for "10000" the callback
  * runs and a saved Toast shows; for "10016" a fixed price-rule error Toast shows; any other code
  * shows the server's "message" field.
  */
 public void httpPostDoctors(final int itemId,final int isOpen, String unitPrice, String upperLimit){
		
		RequestParams	requestparams = new RequestParams();
		requestparams.put("doctorId", AccountInfo.getDocId(context));
		requestparams.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		requestparams.put("itemId", itemId);
		requestparams.put("isOpen", isOpen);
		requestparams.put("unitPrice", unitPrice);
		requestparams.put("upperLimit", upperLimit);
		requestparams.put("accountingTypeId", "1");
		requestparams.put("serviceScope", "");
		requestparams.put("serviceTime", "");
		requestparams.put("serviceContent", "");
		
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false,httpManager) {

          @Override
          public void onSuccess(String response) {
            super.onSuccess(response);
            try {
				JSONObject jsonObject = new JSONObject(response);
				if("10000".equals(jsonObject.optString("code"))){
					UpadateServerConfig.this.mServerCallBack.onSuccess( jsonObject.toString());
					Toast.makeText(UpadateServerConfig.this.context, "保存成功", Toast.LENGTH_SHORT).show();
				}
				else if(jsonObject.optString("code").equals("10016")){ 
					Toast.makeText(UpadateServerConfig.this.context, "设置服务价格出错，义诊价格不能大于图文服务价格", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(UpadateServerConfig.this.context,  jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
          }

          @Override
          public void onFailure(int statusCode, String errorCode, String msg, String response) {
            super.onFailure(statusCode, errorCode, msg, response);
    		Global.showNetWorrry(UpadateServerConfig.this.context);              
          }
        };
		
        httpManager.post("http://203.0.113.10/shangpin/doctor/service/configDoctorService.do",
        		requestparams, httpResponseHandler);
	}
    
    /**
     * onSuccess receives the response JSON re-serialised, and onFailure receives the raw body
     * passed to the handler's onFailure.
     */
    public interface ServerCallBack {
    	void onFailure(String json);
    	void onSuccess(String json);
    }
}
