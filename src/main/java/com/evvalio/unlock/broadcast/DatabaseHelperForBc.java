package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperForBc extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHelperForBc";

	/**
	 * Passes the name, cursor factory and version straight to SQLiteOpenHelper. Neither table
	 * exists until the first getWritableDatabase or getReadableDatabase call triggers onCreate.
	 */
	public DatabaseHelperForBc(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}

	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		StringBuffer sbTotal = new StringBuffer();
		// The id column is the autoincrement key. Start and end times, day and overall show counts
		// and dates are all varchar, so SQLite gives them text affinity and they come back as
		// strings. The image columns form five slots (fir to fifth), each with a path, a file name
		// and a download flag in a wvga and an hvga variant, which makes thirty columns. Stray
		// leading spaces inside the fragments make no difference to the parsed SQL.
		sbTotal.append("create table if not exists tpad_broadcast_info_total_list").
		append("(id integer primary key autoincrement,").
		append(" con_id varchar(50),").
		append("broadcast_name varchar(50),").
		append(" broadcast_type varchar(50),").
		append("show_start varchar(30),").
		append("show_end varchar(30),").
		append("show_total_times_day varchar(30),").
		append("show_total_times varchar(30),").
		append("show_times_already_day varchar(30),").
		append("show_times_already varchar(30),").
		append(" broadcast_content varchar(50),").
		append(" broadcast_link_adr text,").
		append(" show_img_path_wvga_fir text,").
		append("show_img_path_hvga_fir text,").
		append(" show_img_path_wvga_sec text,").
		append("show_img_path_hvga_sec text,").
		append(" show_img_path_wvga_third text,").
		append("show_img_path_hvga_third text,").
		append(" show_img_path_wvga_four text,").
		append("show_img_path_hvga_four text,").
		append(" show_img_path_wvga_fifth text,").
		append("show_img_path_hvga_fifth text,").
		append(" show_img_name_wvga_fir varchar(50),").
		append("show_img_name_hvga_fir varchar(50),").
		append("show_img_name_wvga_sec varchar(50),").
		append("show_img_name_hvga_sec varchar(50),").
		append("show_img_name_wvga_third varchar(50),").
		append("show_img_name_hvga_third varchar(50),").
		append("show_img_name_wvga_four varchar(50),").
		append("show_img_name_hvga_four varchar(50),").
		append("show_img_name_wvga_fifth varchar(50),").
		append("show_img_name_hvga_fifth varchar(50),").
		append("show_img_dl_flag_wvga_fir varchar(20),").
		append("show_img_dl_flag_hvga_fir varchar(20),").
		append(" show_img_dl_flag_wvga_sec varchar(20),").
		append("show_img_dl_flag_hvga_sec varchar(20),").
		append(" show_img_dl_flag_wvga_third varchar(20),").
		append("show_img_dl_flag_hvga_third varchar(20),").
		append(" show_img_dl_flag_wvga_four varchar(20),").
		append("show_img_dl_flag_hvga_four varchar(20),").
		append(" show_img_dl_flag_wvga_fifth varchar(20),").
		append("show_img_dl_flag_hvga_fifth varchar(20),").
		append("know_flag varchar(20),").
		append("gosee_flag varchar(20),").
		append("broadcast_update_date varchar(50),").
		append("broadcast_next_show_time varchar(50),").
		append("broadcast_reserveinterface_fir varchar(100),").
		append("broadcast_reserveinterface_sec varchar(100),").
		append("broadcast_reserveinterface_third text,").
		append(" broadcast_reserveinterface_four text").
		append(")");
		// The first table must be created here, because execSQL runs a single statement and the
		// second table is issued as a separate call below.
		db.execSQL(sbTotal.toString());
		
		StringBuffer sbTodo = new StringBuffer();
		// The column list matches the total table field for field, so the two tables share one
		// layout. A column added to one list but not the other makes their rows differ in shape.
		sbTodo.append("create table if not exists ").
		append("tpad_broadcast_info_todo_list").
		append(" (id integer primary key autoincrement,").
		append(" con_id varchar(50),").
		append("broadcast_name varchar(50),").
		append(" broadcast_type varchar(50),").
		append("show_start varchar(30),").
		append("show_end varchar(30),").
		append("show_total_times_day varchar(30),").
		append("show_total_times varchar(30),").
		append("show_times_already_day varchar(30),").
		append("show_times_already varchar(30),").
		append(" broadcast_content varchar(50),").
		append(" broadcast_link_adr text,").
		append(" show_img_path_wvga_fir text,").
		append(" show_img_path_hvga_fir text,").
		append("show_img_path_wvga_sec text,").
		append(" show_img_path_hvga_sec text,").
		append("show_img_path_wvga_third text,").
		append(" show_img_path_hvga_third text,").
		append(" show_img_path_wvga_four text,").
		append("show_img_path_hvga_four text,").
		append(" show_img_path_wvga_fifth text,").
		append(" show_img_path_hvga_fifth text,").
		append("show_img_name_wvga_fir varchar(50),").
		append("show_img_name_hvga_fir varchar(50),").
		append("show_img_name_wvga_sec varchar(50),").
		append("show_img_name_hvga_sec varchar(50),").
		append("show_img_name_wvga_third varchar(50),").
		append("show_img_name_hvga_third varchar(50),").
		append("show_img_name_wvga_four varchar(50),").
		append("show_img_name_hvga_four varchar(50),").
		append("show_img_name_wvga_fifth varchar(50),").
		append("show_img_name_hvga_fifth varchar(50),").
		append("show_img_dl_flag_wvga_fir varchar(20),").
		append(" show_img_dl_flag_hvga_fir varchar(20),").
		append("show_img_dl_flag_wvga_sec varchar(20),").
		append(" show_img_dl_flag_hvga_sec varchar(20),").
		append("show_img_dl_flag_wvga_third varchar(20),").
		append("show_img_dl_flag_hvga_third varchar(20),").
		append(" show_img_dl_flag_wvga_four varchar(20),").
		append("show_img_dl_flag_hvga_four varchar(20),").
		append(" show_img_dl_flag_wvga_fifth varchar(20),").
		append("show_img_dl_flag_hvga_fifth varchar(20),").
		append("know_flag varchar(20),").
		append("gosee_flag varchar(20),").
		append("broadcast_update_date varchar(50),").
		append("broadcast_next_show_time varchar(50),").
		append("broadcast_reserveinterface_fir varchar(100),").
		append("broadcast_reserveinterface_sec varchar(100),").
		append("broadcast_reserveinterface_third text,").
		append(" broadcast_reserveinterface_four text").
		append(")");
		
		db.execSQL(sbTodo.toString());

	}

	/**
	 * The framework calls this when the version passed to the constructor is higher than the
	 * stored one. The body makes no change, so columns added to onCreate reach only databases
	 * created from scratch.
	 */
	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
