// Stand-in for the Yuntongxun ECSDK (com.yuntongxun.ecsdk.ECDevice): sign-in to a local IM only; no server, no presence.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnGetUserStateListener {
        void onGetUserState(ECError ecError, ECUserState userState);
    }

    private static String loginUserId;
    private static final ECVoIPSetupManager voIPSetupManager = new ECVoIPSetupManager();

    /** Signs userId in to the local IM at once. */
    public static void login(String userId) {
        loginUserId = userId;
    }

    /** The signed-in user, or null. */
    public static String getLoginUserId() {
        return loginUserId;
    }

    public static void logout(final OnLogoutListener listener) {
        loginUserId = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    /** Signed in: the contact's state (offline: nobody else is connected here); signed out: an error and no state. */
    public static void getUserState(final String userId, final OnGetUserStateListener listener) {
        final boolean loggedIn = loginUserId != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    listener.onGetUserState(new ECError(ECError.SUCCESS, userId), new ECUserState(userId, false));
                } else {
                    listener.onGetUserState(new ECError(ECError.NOT_LOGGED_IN, userId), null);
                }
            }
        });
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return voIPSetupManager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
