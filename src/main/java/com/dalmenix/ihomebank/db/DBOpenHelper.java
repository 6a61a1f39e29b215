/*
 * Opens mykey.db at schema version 2 and, when the file is first created, builds two tables: key,
 * holding lock and key IDs with MAC and alias, and mykey, a wider per-key record with dates,
 * status and owner details.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String KEYDB="mykey.db";
	
	public static final String DB_PATH = "/data" + Environment.getDataDirectory()
			.getAbsolutePath() + "/com.dalmenix.ihomebank";// 在手机里存放数据库的位置

	public DBOpenHelper(Context context) {

		super(context, KEYDB, null, 2);
	}

	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file does not exist yet; every column except id is declared as
		// varchar text.
		db.execSQL("create table key(id integer primary key autoincrement, " +
				"lock_id varchar(50), key_id varchar(50),lock_mac varchar(50), lock_alias varchar(50))");
		db.execSQL("create table mykey(id integer primary key autoincrement, lock_id " +
				"varchar(50), key_id varchar(50), start varchar(50), end varchar(50), " +
				"create_time varchar(50), update_time varchar(50), status varchar(50)," +
				" type varchar(50), power varchar(50),lock_alias varchar(50), house_no varchar(50), " +
				"user_type varchar(50), lock_mac varchar(50), push varchar(50),key_status varchar(50), is_new varchar(50))");
	}
	
	public boolean deleteDatabase(Context context) {

		return context.deleteDatabase(KEYDB);

	}

	/**
	 * Empty, so a file created under an older version keeps its existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}

 

}
