/*
 * Opens hetong.db at version 1 and creates two tables: hetong, which holds draft JSON looked up by
 * uid, shenfen and contract number, and key, which holds lock key and encryption fields.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HeTongDBHelper extends SQLiteOpenHelper{

	public HeTongDBHelper(Context context) {

        super(context, "hetong.db", null, 1);

}
	public void onCreate(SQLiteDatabase db) {
		// contractno合同号，jsonstr草稿的json
		db.execSQL("create table hetong (id Integer primary key,uid text,shenfen text,contractno text,jsonstr text)");
		db.execSQL("create table key (id Integer primary key,keyid String,versionInfo text,unlockKey text,lockFlagPos text,encryKey text,encryIV text)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


	}

 

}
