/*
 * SQLiteOpenHelper that creates one table per annotated class (@Table table, @Column columns,
 * @Id integer key) and drops and re-creates them on an upgrade.
 */
package com.dbkit.orm.core.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.dbkit.orm.core.annotation.Column;
import com.dbkit.orm.core.annotation.Id;
import com.dbkit.orm.core.annotation.Table;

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
		return ((Table) tableClass.getAnnotation(Table.class)).name();
	}

	private static String createSql(Class tableClass) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(tableClass)).append(" (");
		boolean first = true;
		for (Field field : tableClass.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column == null) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(column.name());
			if (field.getAnnotation(Id.class) != null) {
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
