package com.jallerix.lm.morethreads.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_THREAD_INFO = "thread_info";
	public static final String TABLE_FILE_INFO = "file_info";
	public static final String TABLE_DOWNLOADED = "downloaded";
	public static final String TABLE_WAIT_QUEUE = "wait_queue";

	static int DB_VERSION = 1;
	static String DB_NAME = "DownloadTaskStore.db";

	private static final String CREATE_THREAD_INFO = "create table "
			+ TABLE_THREAD_INFO
			+ "(id integer primary key autoincrement, key text, url text, start long, end long, finish long)";
	private static final String CREATE_FILE_INFO = "create table "
			+ TABLE_FILE_INFO
			+ "(id integer primary key autoincrement, url text, length long, finish long, downloadstate integer, repeatDown integer)";
	private static final String CREATE_DOWNLOADED = "create table "
			+ TABLE_DOWNLOADED
			+ "(id integer primary key autoincrement, url text, localPath text)";
	// 等待队列
	private static final String CREATE_WAIT_QUEUE = "create table "
			+ TABLE_WAIT_QUEUE
			+ "(id integer primary key autoincrement, url text, length long)";

	private Context mContext;

	DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
		super(context, name, factory, version);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_WAIT_QUEUE);
		db.execSQL(CREATE_FILE_INFO);
		db.execSQL(CREATE_THREAD_INFO);
		db.execSQL(CREATE_DOWNLOADED);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
