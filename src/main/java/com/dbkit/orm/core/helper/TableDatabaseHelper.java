/*
 * SQLiteOpenHelper that creates one table per annotated class (@c table, @a columns, @b integer
 * key) and drops and re-creates them on an upgrade.
 */
package com.dbkit.orm.core.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.d.a.a.a.a;
import com.d.a.a.a.b;
import com.d.a.a.a.c;

import java.lang.reflect.Field;

public class TableDatabaseHelper extends SQLiteOpenHelper {

	private final Class[] tableClasses;

	public TableDatabaseHelper(Context context, String name, CursorFactory factory, int version, Class[] tableClasses) {
		super(context, name, factory, version);
		this.tableClasses = tableClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class tableClass : tableClasses) {
			db.execSQL(createSql(tableClass));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class tableClass : tableClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName(tableClass));
		}
		onCreate(db);
	}

	public static String tableName(Class tableClass) {
		return ((c) tableClass.getAnnotation(c.class)).a();
	}

	private static String createSql(Class tableClass) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(tableClass)).append(" (");
		boolean first = true;
		for (Field field : tableClass.getDeclaredFields()) {
			a column = field.getAnnotation(a.class);
			if (column == null) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(column.a());
			if (field.getAnnotation(b.class) != null) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else if (field.getType() == int.class || field.getType() == Integer.class
					|| field.getType() == long.class || field.getType() == Long.class) {
				sql.append(" INTEGER");
			} else {
				sql.append(" TEXT");
			}
		}
		return sql.append(")").toString();
	}
}
