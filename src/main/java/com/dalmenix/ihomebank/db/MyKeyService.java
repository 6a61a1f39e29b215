/*
 * Keeps lock key records in the local SQLite table mykey, reached through DBOpenHelper. add and
 * update write sixteen KeyBean fields as bound parameters. The delete methods remove rows by id,
 * by key_id or all at once. find, aliasQuery and getAllUserList copy every column of matching rows
 * back into KeyBean objects. Each method asks the helper for its own database handle, so calls
 * share only the helper and the db field that deleteData sets. Column names are written as text in
 * each query, so the SQL, the bean's getters and setters, and the table schema must stay in step.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.ihomebank.bean.KeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间钥匙
 */
public class MyKeyService {

	/**
	 * Created once per service; every method gets its database handle from it.
	 */
	DBOpenHelper dbOpenHelper;
	/**
	 * Written only by deleteData; the other methods declare locals of the same name that hide this
	 * field.
	 */
	SQLiteDatabase db;

	/**
	 * Building the helper does not open the database; the first getReadableDatabase or
	 * getWritableDatabase call does.
	 */
	public MyKeyService(Context context) {
		this.dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * The value array follows the column list position by position, so the sixteenth placeholder
	 * gets getIsNew. id is not written, so the row's id comes from the table itself. Adding a
	 * column means adding it to both lists in the same slot.
	 */
	public void add(KeyBean keyBean) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("insert into mykey(lock_id,key_id,start,end,create_time,update_time,status,type,power,lock_alias,house_no,user_type,lock_mac,push,key_status,is_new) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { keyBean.getLockId(),keyBean.getKeyId(),keyBean.getStart(),keyBean.getEnd(),keyBean.getCreateTime(),keyBean.getUpdateTime(),keyBean.getStatus(),
				keyBean.getType(),keyBean.getPower(),keyBean.getLockAlilas(),keyBean.getHouseNo(),keyBean.getUserType(),keyBean.getLockMac(),keyBean.getPush(),keyBean.getKeyStatus(),keyBean.getIsNew() });
	}

	/**
	 * Removes the row whose id equals the argument; a value that matches nothing leaves the table
	 * unchanged and raises no error.
	 */
	public void delete(String id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from mykey where id=?", new String[] { id });
	}
	/**
	 * Matches on key_id, not id, so every row sharing that key_id is removed in one call.
	 */
	public void deletekey(String key_id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from mykey where key_id=?", new String[] { key_id });
	}
	/**
	 * Binds seventeen values: the first sixteen follow add's order, and the last, getId, binds the
	 * where clause. A bean whose id is null or matches no row changes nothing, because id = NULL
	 * is never true in SQL.
	 */
	public void update(KeyBean keyBean) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("update mykey set lock_id=?,key_id=?,start=?,end=?,create_time=?,update_time=?,status=?,type=?,power=?,lock_alias=?,house_no=?,user_type=?,lock_mac=?,push=?,key_status=?,is_new=? where id=?",
				new Object[] {keyBean.getLockId(),keyBean.getKeyId(),keyBean.getStart(),keyBean.getEnd(),keyBean.getCreateTime(),keyBean.getUpdateTime(),keyBean.getStatus(),
						keyBean.getType(),keyBean.getPower(),keyBean.getLockAlilas(),keyBean.getHouseNo(),keyBean.getUserType(),keyBean.getLockMac(),keyBean.getPush(),keyBean.getKeyStatus(),keyBean.getIsNew(),keyBean.getId()
				});
	}

	/**
	 * Always returns a KeyBean, never null. When no row has that id, the bean comes back with no
	 * setter called, so a miss has to be told from the bean's fields rather than from a null
	 * reference.
	 */
	public KeyBean find(String id) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from mykey where id=?",new String[] { id });
		KeyBean keyBean = new KeyBean();
		// moveToFirst is false for an empty result, and only the first matching row is ever read.
		if (cursor.moveToFirst()) {
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String lock_id = cursor.getString(cursor.getColumnIndex("lock_id"));
			String key_id = cursor.getString(cursor.getColumnIndex("key_id"));
			String start = cursor.getString(cursor.getColumnIndex("start"));
			String end = cursor.getString(cursor.getColumnIndex("end"));
			String create_time = cursor.getString(cursor.getColumnIndex("create_time"));
			String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String power = cursor.getString(cursor.getColumnIndex("power"));
			String lock_alias = cursor.getString(cursor.getColumnIndex("lock_alias"));
			String house_no = cursor.getString(cursor.getColumnIndex("house_no"));
			String user_type = cursor.getString(cursor.getColumnIndex("user_type"));
			String lock_mac = cursor.getString(cursor.getColumnIndex("lock_mac"));
			String push = cursor.getString(cursor.getColumnIndex("push"));
			String key_status = cursor.getString(cursor.getColumnIndex("key_status"));
			String is_new = cursor.getString(cursor.getColumnIndex("is_new"));
			keyBean.setId(_id);
			keyBean.setLockId(lock_id);
			keyBean.setKeyId(key_id);
			keyBean.setStart(start);
			keyBean.setEnd(end);
			keyBean.setCreateTime(create_time);
			keyBean.setUpdateTime(update_time);
			keyBean.setStatus(status);
			keyBean.setType(type);
			keyBean.setPower(power);
			keyBean.setLockAlilas(lock_alias);
			keyBean.setHouseNo(house_no);
			keyBean.setUserType(user_type);
			keyBean.setLockMac(lock_mac);
			keyBean.setPush(push);
			keyBean.setKeyStatus(key_status);
			keyBean.setIsNew(is_new);
		}
		// Reached on both the hit and the miss path, so the cursor is closed before the bean is
		// returned.
		cursor.close();
		return keyBean;
	}

	/**
	 * Same mapping as find but keyed on lock_alias. If several keys share an alias, only the first
	 * row SQLite returns is used, and a miss again yields an empty bean.
	 */
	public KeyBean aliasQuery(String lock_alias){
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from mykey where lock_alias=?",
				new String[] { lock_alias });
		KeyBean keyBean = new KeyBean();
		if (cursor.moveToFirst()) {
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String lock_id = cursor.getString(cursor.getColumnIndex("lock_id"));
			String key_id = cursor.getString(cursor.getColumnIndex("key_id"));
			String start = cursor.getString(cursor.getColumnIndex("start"));
			String end = cursor.getString(cursor.getColumnIndex("end"));
			String create_time = cursor.getString(cursor.getColumnIndex("create_time"));
			String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String power = cursor.getString(cursor.getColumnIndex("power"));
			// Named lock_alias1 because Java forbids a local variable that reuses the parameter
			// name lock_alias.
			String lock_alias1 = cursor.getString(cursor.getColumnIndex("lock_alias"));
			String house_no = cursor.getString(cursor.getColumnIndex("house_no"));
			String user_type = cursor.getString(cursor.getColumnIndex("user_type"));
			String lock_mac = cursor.getString(cursor.getColumnIndex("lock_mac"));
			String push = cursor.getString(cursor.getColumnIndex("push"));
			String key_status = cursor.getString(cursor.getColumnIndex("key_status"));
			String is_new = cursor.getString(cursor.getColumnIndex("is_new"));
			keyBean.setId(_id);
			keyBean.setLockId(lock_id);
			keyBean.setKeyId(key_id);
			keyBean.setStart(start);
			keyBean.setEnd(end);
			keyBean.setCreateTime(create_time);
			keyBean.setUpdateTime(update_time);
			keyBean.setStatus(status);
			keyBean.setType(type);
			keyBean.setPower(power);
			keyBean.setLockAlilas(lock_alias1);
			keyBean.setHouseNo(house_no);
			keyBean.setUserType(user_type);
			keyBean.setLockMac(lock_mac);
			keyBean.setPush(push);
			keyBean.setKeyStatus(key_status);
			keyBean.setIsNew(is_new);
		}
		cursor.close();
		return keyBean;
	}

	/**
	 * Reads every row of mykey with no filter. It returns a new list, which is empty rather than
	 * null when the table has no rows.
	 */
	public List<KeyBean> getAllUserList() {
		List<KeyBean> mylist =new ArrayList<KeyBean>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from mykey", null);
		// A fresh cursor sits before the first row, so moveToNext visits row one first and returns
		// false once the rows run out.
		while (cursor.moveToNext()) {
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String lock_id = cursor.getString(cursor.getColumnIndex("lock_id"));
			String key_id = cursor.getString(cursor.getColumnIndex("key_id"));
			String start = cursor.getString(cursor.getColumnIndex("start"));
			String end = cursor.getString(cursor.getColumnIndex("end"));
			String create_time = cursor.getString(cursor.getColumnIndex("create_time"));
			String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String power = cursor.getString(cursor.getColumnIndex("power"));
			String lock_alias = cursor.getString(cursor.getColumnIndex("lock_alias"));
			String house_no = cursor.getString(cursor.getColumnIndex("house_no"));
			String user_type = cursor.getString(cursor.getColumnIndex("user_type"));
			String lock_mac = cursor.getString(cursor.getColumnIndex("lock_mac"));
			String push = cursor.getString(cursor.getColumnIndex("push"));
			String key_status = cursor.getString(cursor.getColumnIndex("key_status"));
			String is_new = cursor.getString(cursor.getColumnIndex("is_new"));
			// A new bean is built for each row; reusing a single bean would fill the list with
			// references to the last row.
			KeyBean keyBean = new KeyBean();
			keyBean.setId(_id);
			keyBean.setLockId(lock_id);
			keyBean.setKeyId(key_id);
			keyBean.setStart(start);
			keyBean.setEnd(end);
			keyBean.setCreateTime(create_time);
			keyBean.setUpdateTime(update_time);
			keyBean.setStatus(status);
			keyBean.setType(type);
			keyBean.setPower(power);
			keyBean.setLockAlilas(lock_alias);
			keyBean.setHouseNo(house_no);
			keyBean.setUserType(user_type);
			keyBean.setLockMac(lock_mac);
			keyBean.setPush(push);
			keyBean.setKeyStatus(key_status);
			keyBean.setIsNew(is_new);
			mylist.add(keyBean);
		}
		cursor.close();
		return mylist;
	}
	/**
	 * Empties the table in one statement, then closes the handle. The helper's next
	 * getWritableDatabase or getReadableDatabase call opens the database again.
	 */
	public void deleteData(){
		  db = dbOpenHelper.getWritableDatabase();
		  db.execSQL("delete from mykey");
		  db.close();
		  }

}
