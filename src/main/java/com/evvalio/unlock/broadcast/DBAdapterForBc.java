/*
 * Stores and reads broadcast messages in an SQLite table whose name each call passes in, copying
 * each row's columns to and from a BroadcastMessage. The constructor only builds a
 * DatabaseHelperForBc. open() must run first, because it sets the db handle that every other
 * method checks. When db is null, reads return an empty map or a null cursor, and writes return -1
 * or false without touching anything. Reads come back as a map keyed by the id column or as a raw
 * cursor. Insert, update by id and delete by id report the new row id or whether any row changed.
 */
package com.evvalio.unlock.broadcast;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局广播数据库类
 */
public class DBAdapterForBc {
	/**
	 * Set only by open() and null until then. Every data method tests it and quietly does nothing
	 * while it is null instead of throwing.
	 */
	SQLiteDatabase db;
	/**
	 * Fixed at false and never changed in this class, so the log call in open() stays silent
	 * unless this value is edited.
	 */
	boolean __DEBUG_LOG_FLAG__ = false;
	
	/**
	 * Tag used for the Logcat messages written by open() and by the failure path of
	 * insertDataBroadcast().
	 */
	private final String TAG = "DBAdapter";
	
	/**
	 * Helper built from the name and version given to the constructor. It is the only source of
	 * the db handle and the only object close() acts on.
	 */
	DatabaseHelperForBc DBHelperBc;
	
	
	/**
	 * Passes null as the cursor factory, so cursors from this database are the default kind. No
	 * database file is opened or created until open() is called.
	 */
	public DBAdapterForBc(Context ctx,String dbname,int dbversion) {
		DBHelperBc = new DatabaseHelperForBc(ctx,dbname,null,dbversion);
	}	
	
	//////////////////////////
	/////打开，关闭数据库/////
	//////////////////////////
	/** 打开数据库 */
	public DBAdapterForBc open() {
		// getWritableDatabase on the helper opens the database, creating or upgrading it as
		// needed. It throws if the database cannot be opened, in which case db keeps its earlier
		// value.
		db = DBHelperBc.getWritableDatabase();
		if( __DEBUG_LOG_FLAG__ ) Log.i(TAG,"getWritableDatabase");
		// Returning this lets callers chain construction and opening, as in new
		// DBAdapterForBc(ctx, name, 1).open().
		return this;
	}
	/** 关闭数据库 */
	public void close() {
		// Closes the database through the helper. The db field is not cleared, so open() must be
		// called again before further reads or writes.
		DBHelperBc.close();
	}
	
	//获得全局广播数据，以消息ID为键
	
	public Map getAllMyBroadcastInfo(String tablename) {
		// Raw HashMap from message id text to BroadcastMessage. It comes back empty when db is
		// null or the table has no rows, never null.
		Map retMap = new HashMap();
		if(db != null) {
			// Reads every row with no selection, grouping or ordering. Each of the listed columns
			// must exist in the named table, or the query throws.
			Cursor c = db.query(tablename,
					new String[]{"id",
								"con_id",
								"broadcast_name",
								"broadcast_type",
								"show_start",
								"show_end",
								"show_total_times_day",
								"show_total_times",
								"show_times_already_day",
								"show_times_already",
								"broadcast_content",
								"broadcast_link_adr",
								"show_img_path_wvga_fir",
								"show_img_path_hvga_fir",
								"show_img_path_wvga_sec",
								"show_img_path_hvga_sec",
								"show_img_path_wvga_third",
								"show_img_path_hvga_third",
								"show_img_path_wvga_four",
								"show_img_path_hvga_four",
								"show_img_path_wvga_fifth",
								"show_img_path_hvga_fifth",
								"show_img_name_wvga_fir",
								"show_img_name_hvga_fir",
								"show_img_name_wvga_sec",
								"show_img_name_hvga_sec",
								"show_img_name_wvga_third",
								"show_img_name_hvga_third",
								"show_img_name_wvga_four",
								"show_img_name_hvga_four",
								"show_img_name_wvga_fifth",
								"show_img_name_hvga_fifth",
								"show_img_dl_flag_wvga_fir",
								"show_img_dl_flag_hvga_fir",
								"show_img_dl_flag_wvga_sec",
								"show_img_dl_flag_hvga_sec",
								"show_img_dl_flag_wvga_third",
								"show_img_dl_flag_hvga_third",
								"show_img_dl_flag_wvga_four",
								"show_img_dl_flag_hvga_four",
								"show_img_dl_flag_wvga_fifth",
								"show_img_dl_flag_hvga_fifth",
								"know_flag",
								"gosee_flag",
								"broadcast_update_date",
								"broadcast_next_show_time",
								"broadcast_reserveinterface_fir",
								"broadcast_reserveinterface_sec",
								"broadcast_reserveinterface_third",
								"broadcast_reserveinterface_four",
							},
					null,null,null,null,null);
			// moveToFirst returns false on an empty result, so the do-while body never runs on an
			// empty row.
			if(c.moveToFirst()) {
				do {
						// A fresh object is built for each row, so the map values never share
						// state.
						BroadcastMessage tmpBroadcastInfo = new BroadcastMessage();
					// Each column is found by name on every row and read with getString. Numeric
					// columns therefore arrive as their text form, and a NULL column gives null.
					tmpBroadcastInfo.setConId(c.getString(c.getColumnIndex("con_id")));
					tmpBroadcastInfo.setBroadcastName(c.getString(c.getColumnIndex("broadcast_name")));
					tmpBroadcastInfo.setBroadcastType(c.getString(c.getColumnIndex("broadcast_type")));
					tmpBroadcastInfo.setShowTimeStart(c.getString(c.getColumnIndex("show_start")));
					tmpBroadcastInfo.setShowTimeEnd(c.getString(c.getColumnIndex("show_end")));
					tmpBroadcastInfo.setShowTimesInDay(c.getString(c.getColumnIndex("show_total_times_day")));
					tmpBroadcastInfo.setShowTotalTimes(c.getString(c.getColumnIndex("show_total_times")));
					tmpBroadcastInfo.setShowTotalTimesInDay(c.getString(c.getColumnIndex("show_times_already_day")));
					tmpBroadcastInfo.setShowTimesAlready(c.getString(c.getColumnIndex("show_times_already")));
					tmpBroadcastInfo.setBroadcastContent(c.getString(c.getColumnIndex("broadcast_content")));
					tmpBroadcastInfo.setBroadcastLinkAdr(c.getString(c.getColumnIndex("broadcast_link_adr")));
					tmpBroadcastInfo.setBroadcastImagePathWvgaFir(c.getString(c.getColumnIndex("show_img_path_wvga_fir")));
					tmpBroadcastInfo.setBroadcastImagePathHvgaFir(c.getString(c.getColumnIndex("show_img_path_hvga_fir")));
					tmpBroadcastInfo.setBroadcastImagePathWvgaSec(c.getString(c.getColumnIndex("show_img_path_wvga_sec")));
					tmpBroadcastInfo.setBroadcastImagePathHvgaSec(c.getString(c.getColumnIndex("show_img_path_hvga_sec")));
					tmpBroadcastInfo.setBroadcastImagePathWvgaThird(c.getString(c.getColumnIndex("show_img_path_wvga_third")));
					tmpBroadcastInfo.setBroadcastImagePathHvgaThird(c.getString(c.getColumnIndex("show_img_path_hvga_third")));
					tmpBroadcastInfo.setBroadcastImagePathWvgaFour(c.getString(c.getColumnIndex("show_img_path_wvga_four")));
					tmpBroadcastInfo.setBroadcastImagePathHvgaFour(c.getString(c.getColumnIndex("show_img_path_hvga_four")));
					tmpBroadcastInfo.setBroadcastImagePathWvgaFifth(c.getString(c.getColumnIndex("show_img_path_wvga_fifth")));
					tmpBroadcastInfo.setBroadcastImagePathHvgaFifth(c.getString(c.getColumnIndex("show_img_path_hvga_fifth")));
					tmpBroadcastInfo.setBroadcastImageNameWvgaFir(c.getString(c.getColumnIndex("show_img_name_wvga_fir")));
					tmpBroadcastInfo.setBroadcastImageNameHvgaFir(c.getString(c.getColumnIndex("show_img_name_hvga_fir")));
					tmpBroadcastInfo.setBroadcastImageNameWvgaSec(c.getString(c.getColumnIndex("show_img_name_wvga_sec")));
					tmpBroadcastInfo.setBroadcastImageNameHvgaSec(c.getString(c.getColumnIndex("show_img_name_hvga_sec")));
					tmpBroadcastInfo.setBroadcastImageNameWvgaThird(c.getString(c.getColumnIndex("show_img_name_wvga_third")));
					tmpBroadcastInfo.setBroadcastImageNameHvgaThird(c.getString(c.getColumnIndex("show_img_name_hvga_third")));
					tmpBroadcastInfo.setBroadcastImageNameWvgaFour(c.getString(c.getColumnIndex("show_img_name_wvga_four")));
					tmpBroadcastInfo.setBroadcastImageNameHvgaFour(c.getString(c.getColumnIndex("show_img_name_hvga_four")));
					tmpBroadcastInfo.setBroadcastImageNameWvgaFifth(c.getString(c.getColumnIndex("show_img_name_wvga_fifth")));
					tmpBroadcastInfo.setBroadcastImageNameHvgaFifth(c.getString(c.getColumnIndex("show_img_name_hvga_fifth")));
					tmpBroadcastInfo.setBroadcastImageDlFlagWvgaFir(c.getString(c.getColumnIndex("show_img_dl_flag_wvga_fir")));
					tmpBroadcastInfo.setBroadcastImageDlFlagHvgaFir(c.getString(c.getColumnIndex("show_img_dl_flag_hvga_fir")));
					tmpBroadcastInfo.setBroadcastImageDlFlagWvgaSec(c.getString(c.getColumnIndex("show_img_dl_flag_wvga_sec")));
					tmpBroadcastInfo.setBroadcastImageDlFlagHvgaSec(c.getString(c.getColumnIndex("show_img_dl_flag_hvga_sec")));
					tmpBroadcastInfo.setBroadcastImageDlFlagWvgaThird(c.getString(c.getColumnIndex("show_img_dl_flag_wvga_third")));
					tmpBroadcastInfo.setBroadcastImageDlFlagHvgaThird(c.getString(c.getColumnIndex("show_img_dl_flag_hvga_third")));
					tmpBroadcastInfo.setBroadcastImageDlFlagWvgaFour(c.getString(c.getColumnIndex("show_img_dl_flag_wvga_four")));
					tmpBroadcastInfo.setBroadcastImageDlFlagHvgaFour(c.getString(c.getColumnIndex("show_img_dl_flag_hvga_four")));
					tmpBroadcastInfo.setBroadcastImageDlFlagWvgaFifth(c.getString(c.getColumnIndex("show_img_dl_flag_wvga_fifth")));
					tmpBroadcastInfo.setBroadcastImageDlFlagHvgaFifth(c.getString(c.getColumnIndex("show_img_dl_flag_hvga_fifth")));
					// The two flag columns are carried as strings exactly as stored; no meaning is
					// given to their values here.
					tmpBroadcastInfo.setBroadcastKnowFlag(c.getString(c.getColumnIndex("know_flag")));
					tmpBroadcastInfo.setBroadcastGoseeFlag(c.getString(c.getColumnIndex("gosee_flag")));
					// The update date and next show time are passed through as stored text, with
					// no parsing or time-zone handling in this method.
					tmpBroadcastInfo.setbroadcastUpdateTime(c.getString(c.getColumnIndex("broadcast_update_date")));
					tmpBroadcastInfo.setNextToShowTime(c.getString(c.getColumnIndex("broadcast_next_show_time")));
					tmpBroadcastInfo.setReserveInterfaceFir(c.getString(c.getColumnIndex("broadcast_reserveinterface_fir")));
					tmpBroadcastInfo.setReserveInterfaceSec(c.getString(c.getColumnIndex("broadcast_reserveinterface_sec")));
					tmpBroadcastInfo.setReserveInterfaceThird(c.getString(c.getColumnIndex("broadcast_reserveinterface_third")));
					tmpBroadcastInfo.setReserveInterfaceFour(c.getString(c.getColumnIndex("broadcast_reserveinterface_four")));
					
					// The key is the id column read as text, so a row with id 7 is stored under
					// "7". If two rows returned the same id text, the later row would replace the
					// earlier one. A HashMap keeps no row order.
					retMap.put(c.getString(c.getColumnIndex("id")), tmpBroadcastInfo);
				}while(c.moveToNext());
			}
			// The cursor is closed before returning, so the map holds plain objects with no tie to
			// the database.
			c.close();
		}
		return retMap;
	}
	
	//获得全局广播数据 --获取完整数据库游标
		
	public Cursor getAllMyBroadcastInfoCursor(String tablename) {

		// Stays null when open() has not been called, so callers must null-check before using the
		// result.
		Cursor c = null;
		if(db != null) {
			// Uses the same projection as getAllMyBroadcastInfo but leaves the cursor open and
			// positioned before the first row. The caller owns it and must close it.
			c = db.query(tablename,
					new String[]{"id",
								"con_id",
								"broadcast_name",
								"broadcast_type",
								"show_start",
								"show_end",
								"show_total_times_day",
								"show_total_times",
								"show_times_already_day",
								"show_times_already",
								"broadcast_content",
								"broadcast_link_adr",
								"show_img_path_wvga_fir",
								"show_img_path_hvga_fir",
								"show_img_path_wvga_sec",
								"show_img_path_hvga_sec",
								"show_img_path_wvga_third",
								"show_img_path_hvga_third",
								"show_img_path_wvga_four",
								"show_img_path_hvga_four",
								"show_img_path_wvga_fifth",
								"show_img_path_hvga_fifth",
								"show_img_name_wvga_fir",
								"show_img_name_hvga_fir",
								"show_img_name_wvga_sec",
								"show_img_name_hvga_sec",
								"show_img_name_wvga_third",
								"show_img_name_hvga_third",
								"show_img_name_wvga_four",
								"show_img_name_hvga_four",
								"show_img_name_wvga_fifth",
								"show_img_name_hvga_fifth",
								"show_img_dl_flag_wvga_fir",
								"show_img_dl_flag_hvga_fir",
								"show_img_dl_flag_wvga_sec",
								"show_img_dl_flag_hvga_sec",
								"show_img_dl_flag_wvga_third",
								"show_img_dl_flag_hvga_third",
								"show_img_dl_flag_wvga_four",
								"show_img_dl_flag_hvga_four",
								"show_img_dl_flag_wvga_fifth",
								"show_img_dl_flag_hvga_fifth",
								"know_flag",
								"gosee_flag",
								"broadcast_update_date",
								"broadcast_next_show_time",
								"broadcast_reserveinterface_fir",
								"broadcast_reserveinterface_sec",
								"broadcast_reserveinterface_third",
								"broadcast_reserveinterface_four",
							},
					null,null,null,null,null);
			
		}
		// Returns either null or an open cursor, never a closed one.
		return c;
	}
	
	
	/**
	 * 在数据库中添加全局广播消息
	 * @param values 要添加的全局广播消息
	 * @param tablename 数据库表
	 * @return 新行的ID，失败时为-1
	 */
	public long insertDataBroadcast(BroadcastMessage values,String tablename) {
		// Stays -1 when db is null or when the insert throws IllegalStateException, so -1 always
		// means no row was added.
		long success = -1;
		// Every column except id is filled, leaving id for the database to assign.
		ContentValues initialValues = new ContentValues();
		initialValues.put("con_id", values.getConId());
		initialValues.put("broadcast_name", values.getBroadcastName());
		initialValues.put("broadcast_type", values.getBroadcastType());
		initialValues.put("show_start", values.getShowTimeStart());
		initialValues.put("show_end", values.getShowTimeEnd());
		// The getter names do not match the column names here. show_total_times_day comes from
		// getShowTimesInDay, and show_times_already_day comes from getShowTotalTimesInDayAlready.
		initialValues.put("show_total_times_day", values.getShowTimesInDay());
		initialValues.put("show_total_times", values.getShowTotalTimes());
		initialValues.put("show_times_already_day", values.getShowTotalTimesInDayAlready());
		initialValues.put("show_times_already", values.getShowTimesAlready());
		initialValues.put("broadcast_content", values.getBroadcastContent());
		initialValues.put("broadcast_link_adr", values.getBroadcastLinkAdr());
		initialValues.put("show_img_path_wvga_fir", values.getBroadcastImagePathWvgaFir());
		initialValues.put("show_img_path_hvga_fir", values.getBroadcastImagePathHvgaFir());
		initialValues.put("show_img_path_wvga_sec", values.getBroadcastImagePathWvgaSec());
		initialValues.put("show_img_path_hvga_sec", values.getBroadcastImagePathHvgaSec());
		initialValues.put("show_img_path_wvga_third", values.getBroadcastImagePathWvgaThird());
		initialValues.put("show_img_path_hvga_third", values.getBroadcastImagePathHvgaThird());
		initialValues.put("show_img_path_wvga_four", values.getBroadcastImagePathWvgaFour());
		initialValues.put("show_img_path_hvga_four", values.getBroadcastImagePathHvgaFour());
		initialValues.put("show_img_path_wvga_fifth", values.getBroadcastImagePathWvgaFifth());
		initialValues.put("show_img_path_hvga_fifth", values.getBroadcastImagePathHvgaFifth());
		initialValues.put("show_img_name_wvga_fir", values.getBroadcastImageNameWvgaFir());
		initialValues.put("show_img_name_hvga_fir", values.getBroadcastImageNameHvgaFir());
		initialValues.put("show_img_name_wvga_sec", values.getBroadcastImageNameWvgaSec());
		initialValues.put("show_img_name_hvga_sec", values.getBroadcastImageNameHvgaSec());
		initialValues.put("show_img_name_wvga_third", values.getBroadcastImageNameWvgaThird());
		initialValues.put("show_img_name_hvga_third", values.getBroadcastImageNameHvgaThird());
		initialValues.put("show_img_name_wvga_four", values.getBroadcastImageNameWvgaFour());
		initialValues.put("show_img_name_hvga_four", values.getBroadcastImageNameHvgaFour());
		initialValues.put("show_img_name_wvga_fifth", values.getBroadcastImageNameWvgaFifth());
		initialValues.put("show_img_name_hvga_fifth", values.getBroadcastImageNameHvgaFifth());
		initialValues.put("show_img_dl_flag_wvga_fir", values.getBroadcastImageDlFlagWvgaFir());
		initialValues.put("show_img_dl_flag_hvga_fir", values.getBroadcastImageDlFlagHvgaFir());
		initialValues.put("show_img_dl_flag_wvga_sec", values.getBroadcastImageDlFlagWvgaSec());
		initialValues.put("show_img_dl_flag_hvga_sec", values.getBroadcastImageDlFlagHvgaSec());
		initialValues.put("show_img_dl_flag_wvga_third", values.getBroadcastImageDlFlagWvgaThird());
		initialValues.put("show_img_dl_flag_hvga_third", values.getBroadcastImageDlFlagHvgaThird());
		initialValues.put("show_img_dl_flag_wvga_four", values.getBroadcastImageDlFlagWvgaFour());
		initialValues.put("show_img_dl_flag_hvga_four", values.getBroadcastImageDlFlagHvgaFour());
		initialValues.put("show_img_dl_flag_wvga_fifth", values.getBroadcastImageDlFlagWvgaFifth());
		initialValues.put("show_img_dl_flag_hvga_fifth", values.getBroadcastImageDlFlagHvgaFifth());
		initialValues.put("know_flag", values.getBroadcastKnowFlag());
		initialValues.put("gosee_flag", values.getBroadcastGoseeFlag());
		initialValues.put("broadcast_update_date", values.getbroadcastUpdateTime());
		initialValues.put("broadcast_next_show_time", values.getNextToShowTime());
		initialValues.put("broadcast_reserveinterface_fir", values.getReserveInterfaceFir());
		initialValues.put("broadcast_reserveinterface_sec", values.getReserveInterfaceSec());
		initialValues.put("broadcast_reserveinterface_third", values.getReserveInterfaceThird());
		initialValues.put("broadcast_reserveinterface_four", values.getReserveInterfaceFour());

		
		// The try covers only the insert call. An exception thrown by any getter above would pass
		// straight to the caller.
		try
		{
			if(db != null) {
				// "id" is the nullColumnHack, which is only used when the values are empty; that
				// never happens here, since every other column is put. SQLiteDatabase.insert
				// itself returns -1 on an SQL error rather than throwing.
				success = db.insert(tablename,
				"id",
				initialValues);
		}
		
		} catch (IllegalStateException e)
		{
			// Reached when insert throws IllegalStateException. At that point success is still -1,
			// so the logged row is always -1.
			Log.e(TAG,"insertDataBroadcast() error tablename and row is : " + tablename + " " + success);
		}
		
		
		return success;
		
	}	
	
	/**
	 * 更新数据库中广播消息，请确保确切的广播消息ID（row）
	 * @param value 全局广播消息
	 * @param row 数据库中一个消息的ID
	 * @param tablename 数据库表
	 */
	public boolean updateDataBroadcast(BroadcastMessage value ,int row ,String tablename) {
		// Becomes true only when the update reports at least one changed row.
		boolean ret = false;
		ContentValues upDateValue = new ContentValues();
				
		// The ContentValues are filled only when db is open. With no db the method returns false
		// right away.
		if(db != null) {
			// The same columns and getters as insertDataBroadcast are used.
			upDateValue.put("con_id", value.getConId());
			upDateValue.put("broadcast_name", value.getBroadcastName());
			upDateValue.put("broadcast_type", value.getBroadcastType());
			upDateValue.put("show_start", value.getShowTimeStart());
			upDateValue.put("show_end", value.getShowTimeEnd());
			upDateValue.put("show_total_times_day", value.getShowTimesInDay());
			upDateValue.put("show_total_times", value.getShowTotalTimes());
			upDateValue.put("show_times_already_day", value.getShowTotalTimesInDayAlready());
			upDateValue.put("show_times_already", value.getShowTimesAlready());
			upDateValue.put("broadcast_content", value.getBroadcastContent());
			upDateValue.put("broadcast_link_adr", value.getBroadcastLinkAdr());
			upDateValue.put("show_img_path_wvga_fir", value.getBroadcastImagePathWvgaFir());
			upDateValue.put("show_img_path_hvga_fir", value.getBroadcastImagePathHvgaFir());
			upDateValue.put("show_img_path_wvga_sec", value.getBroadcastImagePathWvgaSec());
			upDateValue.put("show_img_path_hvga_sec", value.getBroadcastImagePathHvgaSec());
			upDateValue.put("show_img_path_wvga_third", value.getBroadcastImagePathWvgaThird());
			upDateValue.put("show_img_path_hvga_third", value.getBroadcastImagePathHvgaThird());
			upDateValue.put("show_img_path_wvga_four", value.getBroadcastImagePathWvgaFour());
			upDateValue.put("show_img_path_hvga_four", value.getBroadcastImagePathHvgaFour());
			upDateValue.put("show_img_path_wvga_fifth", value.getBroadcastImagePathWvgaFifth());
			upDateValue.put("show_img_path_hvga_fifth", value.getBroadcastImagePathHvgaFifth());
			upDateValue.put("show_img_name_wvga_fir", value.getBroadcastImageNameWvgaFir());
			upDateValue.put("show_img_name_hvga_fir", value.getBroadcastImageNameHvgaFir());
			upDateValue.put("show_img_name_wvga_sec", value.getBroadcastImageNameWvgaSec());
			upDateValue.put("show_img_name_hvga_sec", value.getBroadcastImageNameHvgaSec());
			upDateValue.put("show_img_name_wvga_third", value.getBroadcastImageNameWvgaThird());
			upDateValue.put("show_img_name_hvga_third", value.getBroadcastImageNameHvgaThird());
			upDateValue.put("show_img_name_wvga_four", value.getBroadcastImageNameWvgaFour());
			upDateValue.put("show_img_name_hvga_four", value.getBroadcastImageNameHvgaFour());
			upDateValue.put("show_img_name_wvga_fifth", value.getBroadcastImageNameWvgaFifth());
			upDateValue.put("show_img_name_hvga_fifth", value.getBroadcastImageNameHvgaFifth());
			upDateValue.put("show_img_dl_flag_wvga_fir", value.getBroadcastImageDlFlagWvgaFir());
			upDateValue.put("show_img_dl_flag_hvga_fir", value.getBroadcastImageDlFlagHvgaFir());
			upDateValue.put("show_img_dl_flag_wvga_sec", value.getBroadcastImageDlFlagWvgaSec());
			upDateValue.put("show_img_dl_flag_hvga_sec", value.getBroadcastImageDlFlagHvgaSec());
			upDateValue.put("show_img_dl_flag_wvga_third", value.getBroadcastImageDlFlagWvgaThird());
			upDateValue.put("show_img_dl_flag_hvga_third", value.getBroadcastImageDlFlagHvgaThird());
			upDateValue.put("show_img_dl_flag_wvga_four", value.getBroadcastImageDlFlagWvgaFour());
			upDateValue.put("show_img_dl_flag_hvga_four", value.getBroadcastImageDlFlagHvgaFour());
			upDateValue.put("show_img_dl_flag_wvga_fifth", value.getBroadcastImageDlFlagWvgaFifth());
			upDateValue.put("show_img_dl_flag_hvga_fifth", value.getBroadcastImageDlFlagHvgaFifth());
			upDateValue.put("know_flag", value.getBroadcastKnowFlag());
			upDateValue.put("gosee_flag", value.getBroadcastGoseeFlag());
			upDateValue.put("broadcast_update_date", value.getbroadcastUpdateTime());
			upDateValue.put("broadcast_next_show_time", value.getNextToShowTime());
			upDateValue.put("broadcast_reserveinterface_fir", value.getReserveInterfaceFir());
			upDateValue.put("broadcast_reserveinterface_sec", value.getReserveInterfaceSec());
			upDateValue.put("broadcast_reserveinterface_third", value.getReserveInterfaceThird());
			upDateValue.put("broadcast_reserveinterface_four", value.getReserveInterfaceFour());
			// The where clause is built by appending row, so row 12 gives "id=12". update returns
			// the number of rows changed; an id that matches nothing gives 0 and the method
			// returns false.
			if((db.update(tablename,
					upDateValue,
					"id=" + row,
					null) > 0)) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 删除数据库中广播消息
	 * @param row 数据库中一个消息的ID
	 * @param tablename 数据库表
	 */
	public boolean deleteDataBroadcast(long row ,String tablename) {
		// Becomes true only when at least one row was removed.
		boolean ret = false;
		
		if(db != null) {
			// Builds "id=" plus the long row value, so row 5 gives "id=5". delete returns how many
			// rows matched that id; zero leaves ret false.
			if((db.delete(tablename,
					"id=" + row,
					null)) > 0)  {
				ret = true;	
			}
		}
		// False covers both an unopened database and an id with no matching row, and callers
		// cannot tell these apart.
		return ret;
	}
	
 }
