// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.core.CCPAppManager): the application context the kit was started with.
package com.yuntongxun.kitsdk.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public class CCPAppManager {

    private static Context context;

    /** Null until ECDeviceKit.init has run. It is no Activity, so each screen started through it gets a task of its own. */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context applicationContext) {
        context = new ContextWrapper(applicationContext) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }
}
