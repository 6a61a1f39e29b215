/*
 * Opens face_detection.db at version 1 and, when the file is first created, makes one
 * face_detection table that maps a url, declared up to 1000 characters, to an isfirst text flag.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class FaceDetectionDBHelper extends SQLiteOpenHelper {
	public static final String KEYDB="face_detection.db";
	
	public static final String DB_PATH = "/data" + Environment.getDataDirectory()
			.getAbsolutePath() + "/com.dalmenix.ihomebank";// 在手机里存放数据库的位置

	public FaceDetectionDBHelper(Context context) {

		super(context, KEYDB, null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table face_detection(id integer primary key autoincrement, " +
				"url varchar(1000), isfirst varchar(50))");
	}
	
	/**
	 * Deletes the face_detection.db file through the context and returns true if it was removed.
	 */
	public boolean deleteDatabase(Context context) {

		return context.deleteDatabase(KEYDB);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}

 

}
