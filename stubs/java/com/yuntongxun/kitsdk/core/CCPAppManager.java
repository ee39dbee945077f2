// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.core.CCPAppManager): the application context the kit was started with.
package com.yuntongxun.kitsdk.core;

import android.content.Context;

public class CCPAppManager {

    private static Context context;

    /** Null until ECDeviceKit.init has run. */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        CCPAppManager.context = context;
    }
}
