/*
 * Saves, edits, looks up and lists lock key records in the key table of mykey.db through
 * DBOpenHelper, moving each row into a BeiFenKeyBean with id, lock id, key id, lock MAC and alias.
 * Statements bind values as parameters, and the table name is fixed text. Every method except
 * deleteData leaves the helper's database open. deleteData closes it, and the helper opens it
 * again on the next call.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.ihomebank.bean.BeiFenKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务逻辑对象 数据库操作
 * 
 */
public class KeyService {
	DBOpenHelper dbOpenHelper;

	public KeyService(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * 保存钥匙
	 * 
	 * @param bean
	 *            钥匙对象
	 */
	public void add(BeiFenKeyBean bean) {
		// The helper caches the open database, so repeated calls reuse one connection instead of
		// opening a new one.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
				"insert into " + "key" + "(lock_id,key_id,lock_mac,lock_alias) values(?,?,?,?)",
				new Object[] { bean.getLockId(), bean.getKeyId(), bean.getLockMac(), bean.getLockAlilas() });
	}

	/**
	 * 根据id删除钥匙记录
	 * 
	 * @param id
	 *            钥匙记录id
	 */
	public void delete(String  id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		// The id is bound as text; SQLite compares it numerically with the integer id column, so
		// "7" matches row 7.
		db.execSQL("delete from " + "key" + " where " + "id"
				+ "=?", new String[] { id });
	}

	/**
	 * 更新钥匙记录
	 * 
	 * @param bean
	 *            钥匙对象
	 * 
	 */
	public void update(BeiFenKeyBean bean) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Every listed column is overwritten, with null wherever a getter returns null; a bean id
		// that matches no row changes nothing.
		db.execSQL(
				"update "
						+ "key"
						+ " set "
						+ "lock_id" + "=? ," + "key_id" + "=?,"
						+ "lock_mac" + "=?,"
						+ "lock_alias" + "=?"
						+ " where " + "id"
						+ "=?",
				new Object[] { bean.getLockId(), bean.getKeyId(), bean.getLockMac(), bean.getLockAlilas(), bean.getId() });
	}

	/**
	 * 根据id查找钥匙
	 * 
	 * @param id
	 *            钥匙记录id
	 * @return
	 */
	public BeiFenKeyBean find(String id) {
		BeiFenKeyBean bean = new BeiFenKeyBean();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		String sql = "select * from " + "key" + " where " + "id"
				+ "=?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		// Only the first matching row is read; when none match, the bean is returned with no
		// setter called.
		if (cursor.moveToFirst()) {
			String id1 = cursor.getString(cursor
					.getColumnIndex("id"));

			String lock_id = cursor.getString(cursor
					.getColumnIndex("lock_id"));

			String key_id = cursor.getString(cursor
					.getColumnIndex("key_id"));
			String lock_mac = cursor.getString(cursor
					.getColumnIndex("lock_mac"));
			String lock_alias = cursor.getString(cursor
					.getColumnIndex("lock_alias"));

			bean.setId(id1);
			bean.setLockId(lock_id);
			bean.setKeyId(key_id);
			bean.setLockMac(lock_mac);
			bean.setLockAlilas(lock_alias);
		}
		cursor.close();
		return bean;
	}
	/**
	 * 根据锁别名查找钥匙
	 * 
	 * @param alias
	 *            锁别名
	 * @return
	 */
	public BeiFenKeyBean aliasQuery(String alias) {
		BeiFenKeyBean bean = new BeiFenKeyBean();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		String sql = "select * from " + "key" + " where " + "lock_alias"
				+ "=?";
		Cursor cursor = db.rawQuery(sql, new String[] { alias });
		// The schema does not make aliases unique, so only the first row with this alias is
		// returned.
		if (cursor.moveToFirst()) {

			String id = cursor.getString(cursor
					.getColumnIndex("id"));

			String lock_id = cursor.getString(cursor
					.getColumnIndex("lock_id"));

			String key_id = cursor.getString(cursor
					.getColumnIndex("key_id"));
			String lock_mac = cursor.getString(cursor
					.getColumnIndex("lock_mac"));
			String lock_alias = cursor.getString(cursor
					.getColumnIndex("lock_alias"));

			bean.setId(id);
			bean.setLockId(lock_id);
			bean.setKeyId(key_id);
			bean.setLockMac(lock_mac);
			bean.setLockAlilas(lock_alias);
		}
		cursor.close();
		return bean;
	}

	/**
	 * 获取钥匙列表
	 * 
	 * @return 返回钥匙列表
	 */
	public List<BeiFenKeyBean> getAllUserList() {
		List<BeiFenKeyBean> lockBean = new ArrayList<BeiFenKeyBean>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		// There is no order by clause, so rows come back in whatever order SQLite scans them.
		String sql = "select * from key";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {

			String id = cursor.getString(cursor
					.getColumnIndex("id"));

			String lock_id = cursor.getString(cursor
					.getColumnIndex("lock_id"));
			String key_id = cursor.getString(cursor
					.getColumnIndex("key_id"));
			String lock_mac = cursor.getString(cursor
					.getColumnIndex("lock_mac"));
			String lock_alias = cursor.getString(cursor
					.getColumnIndex("lock_alias"));
			BeiFenKeyBean bean = new BeiFenKeyBean();
			bean.setId(id);
			bean.setLockId(lock_id);
			bean.setKeyId(key_id);
			bean.setLockMac(lock_mac);
			bean.setLockAlilas(lock_alias);
			lockBean.add(bean);
		}
		cursor.close();
		return lockBean;
	}

	public List<BeiFenKeyBean> getUserList(int page, int limit) {
		List<BeiFenKeyBean> lockBean = new ArrayList<BeiFenKeyBean>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		// page is used directly as a row offset, not a page number: page 20 with limit 10 returns
		// the 21st to 30th rows by ascending id.
		String sql = "select * from "
				+ "key" + " order by "
				+ "id" + " asc limit ? offset ?";
		// Values are bound in the order of the placeholders: limit first, then offset.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(limit),
				String.valueOf(page) });
		while (cursor.moveToNext()) {

			String id = cursor.getString(cursor
					.getColumnIndex("id"));

			String lock_id = cursor.getString(cursor
					.getColumnIndex("lock_id"));
			String key_id = cursor.getString(cursor
					.getColumnIndex("key_id"));
			String lock_mac = cursor.getString(cursor
					.getColumnIndex("lock_mac"));
			String lock_alias = cursor.getString(cursor
					.getColumnIndex("lock_alias"));
			BeiFenKeyBean bean = new BeiFenKeyBean();
			bean.setId(id);
			bean.setLockId(lock_id);
			bean.setKeyId(key_id);
			bean.setLockMac(lock_mac);
			bean.setLockAlilas(lock_alias);
			lockBean.add(bean);
		}
		cursor.close();
		return lockBean;
	}

	/**
	 * Set and closed only by deleteData; the other methods use a local variable.
	 */
	SQLiteDatabase db;

	/**
	 * 删除表中所有数据
	 */
	public void deleteData() {
		db = dbOpenHelper.getWritableDatabase();
		// Empties the table, but the autoincrement counter keeps its last value, so the next
		// insert still gets a higher id than any deleted row.
		db.execSQL("delete from " + "key");
		db.close();
	}

}
