/*
 * Keeps notices in one SQLite table in doctor_message.db. Rows are inserted as unread, listed
 * newest first for type "0", marked read or deleted by _id, or all cleared. Each method opens its
 * own database handle and closes it before returning, so no connection is held between calls.
 * Raising the schema version drops and recreates the table, which discards every stored notice.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;

import java.util.List;

public class MessageSqlLiteHelper extends SQLiteOpenHelper {

	private static String TABLE_NAME = ("t_sys_notice_new");
	/**
	 * Every column except _id is text, so ordering by time compares strings and follows chronology
	 * only when time values share a fixed, sortable format.
	 */
	private static String SQL_CREATE = "create table if not exists "
			+ TABLE_NAME + "(_id integer primary key autoincrement,"
			+ "_idid text," + "type text," + "title text," + "msg text,"
			+ "time text," + "unread text," + "linkUrl text)";

	public MessageSqlLiteHelper(Context context) {
		// Version 5; opening a database made with a lower version runs onUpgrade.
		super(context, "doctor_message.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: the table is dropped and recreated, so all existing rows are
		// lost.
		if (newVersion > oldVersion) {
			db.execSQL("drop table if exists " + TABLE_NAME);
			db.execSQL(SQL_CREATE);
		}
	}

	// 搜索
	public List<MessageInfo> select(List<MessageInfo> arrayList) {

		// Rows are appended to the caller's list, and the same list is returned, so items already
		// in it are kept ahead of the query results.
		SQLiteDatabase db = getReadableDatabase();
		String selection = "type=?";
		// Only rows whose type column equals "0" are read; rows of any other type are stored but
		// never returned here.
		String[] selectionArgs = { "0" };
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, "time desc");

		while (cursor.moveToNext()) {

			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String msg = cursor.getString(cursor.getColumnIndex("msg"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String unread = cursor.getString(cursor.getColumnIndex("unread"));
			String linkUrl = cursor.getString(cursor.getColumnIndex("linkUrl"));

			MessageInfo messageInfo = new MessageInfo(id, title, time, msg,
					type, unread, linkUrl);
			arrayList.add(messageInfo);
			Log.i("dataList的长度：：", arrayList.size() + "**");
			Log.i("查询数据库获取的数据：：：", id + "*** " + title + "*** " + msg + "*** "
					+ time + "***  " + type + "***  " + unread + "***" + linkUrl+ "***");
		}

		cursor.close();
		db.close();

		return arrayList;
	}

	// 插入
	public long insert(String _idid, String type, String title, String msg,
			String time, String linkUrl) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("_idid", _idid);
		cv.put("type", type);
		cv.put("title", title);
		cv.put("msg", msg);
		cv.put("time", time);
		// Every new row starts with unread "1", and read() later sets it to "0".
		cv.put("unread", "1");
		cv.put("linkUrl", linkUrl);
		// SQLiteDatabase.insert returns the new _id, or -1 if the insert failed.
		long i = db.insert(TABLE_NAME, null, cv);
		Log.i("数据的id：：：", i + "**");
		db.close();

		return i;
	}

	// 删除记录
	public void delete() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE_NAME, null, null);
		db.close();

	}

	/**
	 * id is the autoincrement _id passed as a string, for example "3" deletes the row with _id 3.
	 * The toast is shown even when no row matched.
	 */
	public void deleteInfo(String id, Context context) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereValue = { id };
		db.delete(TABLE_NAME, "_id=?", whereValue);
		db.close();
		ToastUtil.showShortToast(context, "删除成功");
	}

	public void update(int id, String bookname, String author) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		db.close();
	}
	
	//更新记录中未读
	public void read(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		cv.put("unread", "0");
		db.update(TABLE_NAME, cv, "_id=?", whereValue);
		db.close();
	}

}
