// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.ECDeviceKit): signs in to the local IM (see ECDevice) and hands out the kit managers.
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.os.Handler;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.listener.IConnectListener;

public class ECDeviceKit {

    private static final IMKitManager imKitManager = new IMKitManager();
    private static final VoipKitManager voipKitManager = new VoipKitManager();

    /** Keeps the application context for the kit and signs userId in at once; the listener hears CONNECTING, then CONNECT_SUCCESS, on the main thread. */
    public static void init(final String userId, Context context, final IConnectListener listener) {
        CCPAppManager.setContext(context.getApplicationContext());
        ECDevice.login(userId);
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectState(ECDevice.ECConnectState.CONNECTING, new ECError(ECError.SUCCESS, userId));
                listener.onConnectState(ECDevice.ECConnectState.CONNECT_SUCCESS, new ECError(ECError.SUCCESS, userId));
            }
        });
    }

    public static IMKitManager getIMKitManager() {
        return imKitManager;
    }

    public static VoipKitManager getVoipKitManager() {
        return voipKitManager;
    }
}
