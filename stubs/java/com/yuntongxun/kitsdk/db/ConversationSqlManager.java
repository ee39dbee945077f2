// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.db.ConversationSqlManager): conversation queries over the local message store of the signed-in user.
package com.yuntongxun.kitsdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.core.CCPAppManager;

public class ConversationSqlManager {

    private static ConversationSqlManager instance;

    private IMessageDBHelper helper;
    private String userId;

    public static synchronized ConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new ConversationSqlManager();
        }
        return instance;
    }

    /** The signed-in user's store, or null when nobody is signed in. */
    synchronized SQLiteDatabase getDatabase() {
        String loginUserId = ECDevice.getLoginUserId();
        Context context = CCPAppManager.getContext();
        if (loginUserId == null || context == null) {
            return null;
        }
        if (helper == null || !loginUserId.equals(userId)) {
            if (helper != null) {
                helper.close();
            }
            helper = new IMessageDBHelper(context, loginUserId);
            userId = loginUserId;
        }
        return helper.getWritableDatabase();
    }

    /** The newest message as type digit + 13-digit time in ms + text, or null when there is none. */
    public String qureyLastMessage() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("SELECT type, msg_time, body FROM " + IMessageDBHelper.TABLE
                + " ORDER BY msg_time DESC, _id DESC LIMIT 1", null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getInt(0) + String.valueOf(cursor.getLong(1)) + cursor.getString(2);
        } finally {
            cursor.close();
        }
    }

    public int qureyAllSessionUnreadCount() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + IMessageDBHelper.TABLE + " WHERE is_read = ?",
                new String[]{"0"});
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /** One row per conversation, newest first: session_id, contact_name and body of its last message; null when nobody is signed in. */
    public Cursor queryConversations() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        return db.rawQuery("SELECT session_id, contact_name, body FROM " + IMessageDBHelper.TABLE
                + " m WHERE _id = (SELECT MAX(_id) FROM " + IMessageDBHelper.TABLE
                + " WHERE session_id = m.session_id) ORDER BY msg_time DESC", null);
    }

    /** Closes the store; the next query opens the store of whoever is signed in then. */
    public void destroy() {
        synchronized (ConversationSqlManager.class) {
            if (helper != null) {
                helper.close();
            }
            helper = null;
            userId = null;
            instance = null;
        }
    }
}
