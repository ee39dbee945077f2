// Stand-in for the Yuntongxun KitSDK's message store: one SQLite file per signed-in user holding the messages sent in the stand-in chat.
package com.yuntongxun.kitsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMessageDBHelper extends SQLiteOpenHelper {

    static final String TABLE = "im_message";

    public IMessageDBHelper(Context context, String userId) {
        super(context, "ec_im_" + userId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT NOT NULL,"
                + " contact_name TEXT, user_data TEXT, type INTEGER NOT NULL, body TEXT,"
                + " msg_time INTEGER NOT NULL, is_read INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
