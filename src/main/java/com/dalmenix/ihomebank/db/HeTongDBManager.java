/*
 * Saves, reads and deletes draft JSON in the hetong table, matched on uid, contract number and
 * shenfen together; each call opens the helper's database and closes it before returning.
 */
package com.dalmenix.ihomebank.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class HeTongDBManager {
	SQLiteDatabase db;
	HeTongDBHelper mDbHelper;

	public HeTongDBManager(Context context) {
		super();
		mDbHelper = new HeTongDBHelper(context);
	}
	/**
	 * Inserts without checking for an existing row, so saving twice for the same triple leaves two
	 * rows.
	 */
	public long addNote(String uid,String contractno,String shenfen,String json) {
		db = mDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("contractno", contractno);
		cv.put("shenfen", shenfen);
		cv.put("jsonstr", json);
		long rowID = db.insert("hetong", null, cv);
		db.close();
		return rowID;
	}
	public String getCaoGaoStr(String uid,String contractno,String shenfen) {
		db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from hetong where uid=? and contractno=? and shenfen=?",
				new String[]{uid,contractno,shenfen});
		// An empty string, not null, signals that no draft is saved; if several rows match, the
		// last row read is returned.
		String json = "";
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				json=cursor.getString(cursor.getColumnIndexOrThrow("jsonstr"));
			}
			cursor.close();
		}
		db.close();
		return json;
	}


	public long deleteCaoGao(String uid,String contractno,String shenfen) {
		db = mDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("shenfen", shenfen);
		cv.put("contractno", contractno);
		// Returns the count of rows removed, which covers every duplicate row for the triple.
		long rowID = db.delete("hetong", "uid=? and contractno=? and shenfen=?", new String[] {uid,contractno,shenfen});
		db.close();
		return rowID;
	}
 

}
