/*
 * Saves name strings in the records table through RecordSQLiteOpenHelper, lists them back and
 * clears them. Each method opens a handle into the shared db field and closes it before returning.
 */
package com.dalmenix.ihomebank.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class RecordDBManager {
 RecordSQLiteOpenHelper mDbHelper;
 SQLiteDatabase db;
  public RecordDBManager(Context context) {
  mDbHelper = new RecordSQLiteOpenHelper(context);   
  }
  /**
   * Returns the new row id from insert, or -1 if the insert failed.
   */
  public long addNote(String noteName){
  db = mDbHelper.getWritableDatabase();  
  ContentValues cValues = new ContentValues();   
  cValues.put("name", noteName); 
  long rowid = db.insert("records", null, cValues);
  db.close();  
  return rowid;
  }
  public ArrayList<String> getCaoGaoStr() {
	  db = mDbHelper.getReadableDatabase();  
	  ArrayList<String> arrayList=new ArrayList<String>();
	  Cursor cursor = db.rawQuery("select * from records", null);
	  if(cursor != null){
		  while (cursor.moveToNext()) {
			  String pass = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			  arrayList.add(pass);
		  }
		  cursor.close();
	  }
	  db.close();
	  return arrayList;
  }
  /**
   * The null where clause deletes every row; the returned value is the count of rows removed, not
   * a row id.
   */
  public long deleteCaoGao(){
	  db = mDbHelper.getWritableDatabase();
	  long rowid = db.delete("records", null, null);
	  db.close();
	  return rowid;
  }
 }
