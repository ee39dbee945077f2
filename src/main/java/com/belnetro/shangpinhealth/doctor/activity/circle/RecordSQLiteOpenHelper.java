/*
 * Opens the local SQLite database that stores circle search history in one records table of
 * auto-numbered ids and names of up to 200 characters.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 圈子搜索历史记录数据库：表 records(id, name)
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "circle_search_record.db";
	private static final int DB_VERSION = 1;

	public RecordSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so raising DB_VERSION erases
		// the saved history.
		db.execSQL("drop table if exists records");
		onCreate(db);
	}
}
