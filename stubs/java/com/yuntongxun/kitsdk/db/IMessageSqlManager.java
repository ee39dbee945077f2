// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.db.IMessageSqlManager): messages of one conversation in the local store.
package com.yuntongxun.kitsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class IMessageSqlManager {

    /** The last message of the conversation with "user" + userId, or null. */
    public static ECMessage getUserLastECMessage(int userId) {
        SQLiteDatabase db = ConversationSqlManager.getInstance().getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("SELECT session_id, type, body, msg_time FROM " + IMessageDBHelper.TABLE
                + " WHERE session_id = ? ORDER BY msg_time DESC, _id DESC LIMIT 1", new String[]{"user" + userId});
        try {
            return cursor.moveToFirst() ? toMessage(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Oldest first; empty when nobody is signed in. */
    public static List<ECMessage> queryIMessageList(String sessionId) {
        List<ECMessage> messages = new ArrayList<ECMessage>();
        SQLiteDatabase db = ConversationSqlManager.getInstance().getDatabase();
        if (db == null) {
            return messages;
        }
        Cursor cursor = db.rawQuery("SELECT session_id, type, body, msg_time FROM " + IMessageDBHelper.TABLE
                + " WHERE session_id = ? ORDER BY msg_time, _id", new String[]{sessionId});
        try {
            while (cursor.moveToNext()) {
                messages.add(toMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /** Keeps a message the signed-in user sent (so it counts as read); -1 when nobody is signed in. */
    public static long insertIMessage(ECMessage message, String contactName, String userData) {
        SQLiteDatabase db = ConversationSqlManager.getInstance().getDatabase();
        if (db == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("session_id", message.getSessionId());
        values.put("contact_name", contactName);
        values.put("user_data", userData);
        values.put("type", message.getType().getCode());
        values.put("body", ((ECTextMessageBody) message.getBody()).getMessage());
        values.put("msg_time", message.getMsgTime());
        values.put("is_read", 1);
        return db.insert(IMessageDBHelper.TABLE, null, values);
    }

    public static int setIMessageRead(String sessionId) {
        SQLiteDatabase db = ConversationSqlManager.getInstance().getDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        return db.update(IMessageDBHelper.TABLE, values, "session_id = ? AND is_read = ?", new String[]{sessionId, "0"});
    }

    private static ECMessage toMessage(Cursor cursor) {
        ECMessage.Type type = null;
        for (ECMessage.Type t : ECMessage.Type.values()) {
            if (t.getCode() == cursor.getInt(1)) {
                type = t;
            }
        }
        return new ECMessage(type, cursor.getString(0), new ECTextMessageBody(cursor.getString(2)), cursor.getLong(3));
    }
}
