// Stand-in for the WeChat OpenAPI (com.tencent.mm.sdk.openapi.IWXAPI): there is no WeChat app here, so nothing registers or is sent and every payment stays unpaid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
