// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECError): the outcome code of a local IM call.
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int SUCCESS = 200;
    public static final int NOT_LOGGED_IN = 401;

    public final int errorCode;
    public final String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
