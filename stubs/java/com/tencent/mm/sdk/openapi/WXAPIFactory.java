// Stand-in for the WeChat OpenAPI (com.tencent.mm.sdk.openapi.WXAPIFactory): an API bound to no WeChat app (see IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPIFactory", "app " + id + " not registered: WeChat is not installed");
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                // Fixed false in this stub; the real WeChat API checks whether the WeChat app is
                // installed.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPIFactory", req.getClass().getSimpleName() + " for app " + appId + " not sent: WeChat is not installed");
                return isWXAppInstalled();
            }
        };
    }
}
