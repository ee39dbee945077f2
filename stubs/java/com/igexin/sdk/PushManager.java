// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): gives this install a client id; nothing is ever delivered (a test may send the broadcast the app's receiver listens to).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /** Makes the client id on the first call and keeps it in preferences. */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    /** Null before initialize. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    /** There is no push server to tell: logs the feedback and answers whether this install has a client id. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        String clientId = getClientid(context);
        Log.i("PushManager", "feedback " + actionid + " for task " + taskid + ", message " + messageid + " from " + clientId);
        return clientId != null;
    }
}
