/*
 * Stores and reads an isfirst flag for each url in the face_detection table; each method opens the
 * helper's database, does one operation and closes it.
 */
package com.dalmenix.ihomebank.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FaceDetectionDBManager {
	SQLiteDatabase db;
	FaceDetectionDBHelper mDbHelper;

	public FaceDetectionDBManager(Context context) {
		super();
		mDbHelper = new FaceDetectionDBHelper(context);
	}
	public long addFaceDete(String url, String isfirst) {
        db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("url", url);
        cv.put("isfirst", isfirst);
        // insert returns the new row id, or -1 on failure; the same url can be added more than
        // once.
        long rowID = db.insert("face_detection", null, cv);
        db.close();
        return rowID;
}
	public String getFaceDete(String url) {
        db = mDbHelper.getReadableDatabase();
        // Returned unchanged when url is null or no row matches; when several rows exist for a
        // url, the last one read wins.
        String flag="否";
        if (url != null) {
                Cursor cursor = db.rawQuery("select * from face_detection where url=?",
                        new String[]{url});
                while (cursor.moveToNext()) {
                        flag = cursor.getString(cursor.getColumnIndexOrThrow("isfirst"));
                } 
                cursor.close();
        }
        db.close();
        return flag;
}

public long deleteFaceDete(String url) {
        db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("url", url);
        // delete returns the number of rows removed, so 0 means the url was not stored.
        long rowID = db.delete("face_detection", "url=?", new String[]{url});
        db.close();
        return rowID;
}
}
