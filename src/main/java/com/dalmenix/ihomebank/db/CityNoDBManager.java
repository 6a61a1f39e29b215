/*
 * Looks up city, area and province codes in a prebuilt SQLite file. On first use, openDateBase
 * copies that file from a raw resource into the app's data folder. The constructor fixes the
 * static folder path, and each query method opens the file directly, reads from it, then closes
 * both cursor and database. The query methods do not copy the file themselves, so openDateBase has
 * to run at least once before them. Every call reuses the db, cursor and cityCode fields, so one
 * instance should not run queries at the same time.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.widget.choosecity.CityModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** 城市数据
 */
public class CityNoDBManager{
	/**
	 * Chunk size for copying the raw resource; the loop writes only the bytes each read returns,
	 * so any positive size works.
	 */
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME2 = "dalmenix.db"; //保存的数据库文件名
	/**
	 * The app's data folder (/data/data/com.dalmenix.ihomebank on a phone), set from the context when a manager is made.
	 */
	public static String DB_PATH2 = "/data" + Environment.getDataDirectory()
			.getAbsolutePath() + "/com.dalmenix.ihomebank";  //在手机里存放数据库的位置
	SQLiteDatabase db;
	DBHelper mDbHelper;
	// 游标
	private Cursor cursor;
	private String cityCode;

	Context mContext;
	public CityNoDBManager(Context context) {
		mContext = context;
		// DB_PATH2 is static, so each new manager overwrites it for every instance.
		DB_PATH2 = context.getFilesDir().getParent();
	}

	public SQLiteDatabase openDateBase() {
		db = openDateBase(DB_PATH2 + "/" +DB_NAME2);//判断数据库是否存在，没有则导入
		return db;
	}

	public void closeDateBase() {
		if(db != null){
			db.close();
		}

	}

	/**
	 * 打开数据库，如果没有数据则导入
	 * @param dbfile 数据库地址
	 * @return
	 */
	private SQLiteDatabase openDateBase(String dbfile) {
		try {
			if (!(new File(dbfile).exists())) {//判断数据库文件是否存在，若不存在则执行导入
				InputStream is = mContext.getResources().openRawResource(
						R.raw.dalmenix); // 欲导入的数据库
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// Stops when read returns -1 at the end of the resource stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);

				}
				fos.close();
				is.close();
				return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			}
			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the copy failed; returns whatever db already
		// holds, which is null on a new manager.
		return db;
	}
	/**
	 * 根据城市查询 城市编号
	 * @param cityName
	 * @return
	 */
   public String queryCityNo(String cityName){
	   db = SQLiteDatabase.openOrCreateDatabase(DB_PATH2+"/"+DB_NAME2, null);
	   if (db!=null) {
		   cursor = db.query("common_city", new String[]{"cityID"}, "city=?", new String[]{cityName}, null, null, null);  
		}
		// Cleared before reading so that a miss returns null rather than the previous call's
		// result.
		cityCode = null;
		if (cursor!=null) {
			// If several rows match, the last one wins; if none match, cityCode stays null.
			while (cursor.moveToNext()) {
					cityCode = cursor.getString(0);
			}
		}
		cursor.close();
		db.close();
		return cityCode;
   }
   /**
    * 查询区域信息（查询的key，cityCode）
    */
   public ArrayList<CityModel> queryArea(String cityCode){
	   ArrayList<CityModel> list = new ArrayList<CityModel>();
	   db = SQLiteDatabase.openOrCreateDatabase(DB_PATH2+"/"+DB_NAME2, null);
	   if (db!=null) {
		   // This is a prefix match: cityCode "1101" matches father values such as "110100" or
		   // "1101".
		   cursor = db.query("common_area", null, "father like ?", new String[]{cityCode +"%"}, null, null, null);  
		}

		if (cursor!=null) {
			while (cursor.moveToNext()) {
				CityModel model = new CityModel();
				model.setAreaCode(cursor.getString(cursor.getColumnIndexOrThrow("areaID")));
				model.setCityCode(cursor.getString(cursor.getColumnIndexOrThrow("father")));
				model.setAreaName(cursor.getString(cursor.getColumnIndexOrThrow("area")));
				list.add(model);
			}
		}
		cursor.close();
		db.close();
		return list;
   }
   
   /**
	 * 查询省份编码
    */
  public String queryPriovinceNo(String provinceName){
	  db = SQLiteDatabase.openOrCreateDatabase(DB_PATH2+"/"+DB_NAME2, null);
	  if (db!=null) {
		   cursor = db.query("common_province", new String[]{"provinceID"}, "province=?", new String[]{provinceName}, null, null, null);  
		}
		// Here the cityCode field holds the province ID; it stays null when no province row
		// matches.
		cityCode = null;
		if (cursor!=null) {
			while (cursor.moveToNext()) {
					cityCode = cursor.getString(0);
			}
		}
		cursor.close();
		db.close();
		return cityCode;
  }
 
}
