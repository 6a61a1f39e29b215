/*
 * Opens the city database through DBHelper and stores the directory of its file in the static
 * DB_PATH. DB_PATH stays null until the first DBManager is constructed.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地城市库. 打开时若库文件不存在由 DBHelper 建好; 建好后调用方也可以按 DB_PATH + "/china_city_name.db" 直接打开.
 */
public class DBManager {
    /** 库文件所在目录, 在构造时取应用的数据库目录. */
    public static String DB_PATH;
    private DBHelper helper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        helper = new DBHelper(context);
        DB_PATH = context.getDatabasePath(DBHelper.DB_NAME).getParent();
    }

    public SQLiteDatabase openDateBase() {
        database = helper.getWritableDatabase();
        return database;
    }

    public void closeDateBase() {
        if (database != null) {
            database.close();
            // Clearing the field makes a second close call do nothing until openDateBase is called
            // again.
            database = null;
        }
    }
}
