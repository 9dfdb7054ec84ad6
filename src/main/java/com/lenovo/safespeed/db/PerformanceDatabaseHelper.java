/*
 * Opens the SQLite database used for performance data and, on first creation, builds one
 * ApplicationsInfo table holding package names with an integer state.
 */
package com.lenovo.safespeed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PerformanceDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库名称
     */
    private static final String SPEED_DATABASE_NAME = "perf_leemcenter.db";
    /**
     * 版本号，每次升级需要自增
     */
    private static final int DATABASE_VERSION = 1;

    public PerformanceDatabaseHelper(Context context) {
        // Passing a null cursor factory uses the default cursors, and the version passed here is
        // compared with the stored one to decide whether the upgrade or downgrade hook runs.
        super(context, SPEED_DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the varchar length, so longer package names still fit.
        db.execSQL("create table ApplicationsInfo(_id integer primary key autoincrement,"
                + "pkgName" + " varchar(40)," + "state" + " integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overriding with an empty body keeps a version decrease from raising the default downgrade
     * exception.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
