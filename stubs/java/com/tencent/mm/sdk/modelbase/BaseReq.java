// Stand-in for the WeChat OpenAPI (com.tencent.mm.sdk.modelbase.BaseReq): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
