// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.VoipKitManager): there is no call service here, so every call reports that it could not be placed.
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.kitsdk.core.CCPAppManager;

public class VoipKitManager {

    private static final String TAG = "VoipKitManager";

    public static void makeVoiceCall(ECVoIPCallManager.CallType callType, String name, String called,
                                     int orderedMin, int remainingMin) {
        // The real kit places a call here; this stub only logs it and shows a toast.
        reportNotPlaced(callType, name, called, orderedMin, remainingMin);
    }

    public static void makeVideoCall(String name, String called, int orderedMin, int remainingMin) {
        reportNotPlaced(ECVoIPCallManager.CallType.VIDEO, name, called, orderedMin, remainingMin);
    }

    private static void reportNotPlaced(ECVoIPCallManager.CallType callType, String name, String called,
                                        int orderedMin, int remainingMin) {
        VoIPCallUserInfo caller = ECDevice.getECVoIPSetupManager().getVoIPCallUserInfo();
        Log.w(TAG, callType + " call from " + (caller == null ? null : caller.getNickName()) + " to " + called
                + " (" + name + ", " + remainingMin + "/" + orderedMin + " min) not placed: no call service");
        Context context = CCPAppManager.getContext();
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.ec_call_not_placed, name), Toast.LENGTH_LONG).show();
        }
    }
}
