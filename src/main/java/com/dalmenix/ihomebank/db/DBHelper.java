/*
 * Builds the local city database the first time it is opened, with two tables, hat_city and
 * hat_area, filled from the CITIES and AREAS arrays inside onCreate. DBManager opens the database
 * through this helper, so the tables and rows already exist before any query runs.
 */
package com.dalmenix.ihomebank.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地城市库 china_city_name.db: hat_city(城市名 -> 城市编号) 和 hat_area(区县, father 为城市编号).
 * 第一次打开时建表并写入城市和区县数据.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * DBManager also uses this name to find the directory that holds the database file.
     */
    public static final String DB_NAME = "china_city_name.db";

    // {城市编号, 城市名}
    private static final String[][] CITIES = {
            {"110100", "北京市"},
            {"310100", "上海市"},
            {"330100", "杭州市"},
            {"330200", "宁波市"},
            {"440100", "广州市"},
            {"440300", "深圳市"},
    };

    // {区县编号, 区县名, 城市编号}
    private static final String[][] AREAS = {
            {"330102", "上城区", "330100"},
            {"330105", "拱墅区", "330100"},
            {"330106", "西湖区", "330100"},
            {"330108", "滨江区", "330100"},
            {"330109", "萧山区", "330100"},
            {"330110", "余杭区", "330100"},
            {"330111", "富阳区", "330100"},
            {"330112", "临安区", "330100"},
            {"330113", "临平区", "330100"},
            {"330114", "钱塘区", "330100"},
    };

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Runs only when the database file does not exist yet. Edits to CITIES or AREAS therefore
     * reach new installs and leave existing databases unchanged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table hat_city (id integer primary key autoincrement, cityID varchar(20), city varchar(50))");
        db.execSQL("create table hat_area (id integer primary key autoincrement, areaID varchar(20), area varchar(50), father varchar(20))");
        for (String[] city : CITIES) {
            // Bind arguments follow the placeholder order, so each CITIES row must stay {cityID,
            // city}. No constraint stops the same cityID from being inserted twice.
            db.execSQL("insert into hat_city (cityID, city) values (?, ?)", city);
        }
        for (String[] area : AREAS) {
            // Each row is {areaID, area, father}, and father must equal a cityID in CITIES. Every
            // area listed uses 330100, which is present in CITIES.
            db.execSQL("insert into hat_area (areaID, area, father) values (?, ?, ?)", area);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
