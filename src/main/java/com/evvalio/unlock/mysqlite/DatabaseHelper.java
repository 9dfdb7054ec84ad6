/*
 * Opens one of the content provider's databases; each holds one table named like the database.
 * The theme-list tables keep the fields of a con_list.xml entry (XMLConList), the client
 * attribute table the key/value pairs of ClientAtrStruct.
 */
package com.evvalio.unlock.mysqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private final String table;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.table = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if ("tpad_client_atr".equals(table)) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, atr_key TEXT, atr_value TEXT)");
		} else {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, unlock TEXT, zh_name TEXT,"
					+ " en_name TEXT, jp_name TEXT, adapter TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}
}
