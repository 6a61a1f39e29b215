/*
 * Opens mekey.db at version 1 and creates a single mykey table with the same columns as the mykey
 * table in DBOpenHelper, except power.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DBOpenHelperKey extends SQLiteOpenHelper {
	public static final String MEKEYDB="mekey.db";
	
	public static final String DB_PATH = "/data" + Environment.getDataDirectory()
			.getAbsolutePath() + "/com.dalmenix.ihomebank";// 在手机里存放数据库的位置

	public DBOpenHelperKey(Context context) {

		super(context, MEKEYDB, null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table mykey(id integer primary key autoincrement, lock_id " +
				"varchar(50), key_id varchar(50), start varchar(50), end varchar(50), " +
				"create_time varchar(50), update_time varchar(50), status varchar(50)," +
				" type varchar(50),lock_alias varchar(50), house_no varchar(50), " +
				"user_type varchar(50), lock_mac varchar(50), push varchar(50),key_status varchar(50), is_new varchar(50))");
	}
	
	/**
	 * Removes the whole mekey.db file through the context and returns true only if the file was
	 * deleted.
	 */
	public boolean deleteDatabase(Context context) {

		return context.deleteDatabase(MEKEYDB);

	}

	/**
	 * Empty, so moving past version 1 would leave the existing schema as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}

 

}
