/*
 * Generic DAO of the push store's small ORM over a TableDatabaseHelper: findAll() lists all rows,
 * insert(T) inserts, update(T) updates by the @Id key, delete(Integer[]) deletes the given keys (all
 * rows when none is given) and query(columns, selection, args, groupBy, having, orderBy, limit)
 * queries.
 */
package com.obvelia.push.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dbkit.orm.core.annotation.Column;
import com.dbkit.orm.core.annotation.Id;
import com.dbkit.orm.core.helper.TableDatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PushBaseDao {

	private final SQLiteOpenHelper databaseHelper;
	private final Class dataClass;
	private final String tableName;
	private final List<Field> columns = new ArrayList<Field>();
	private Field idField;

	public PushBaseDao(SQLiteOpenHelper databaseHelper, Class dataClass) {
		this.databaseHelper = databaseHelper;
		this.dataClass = dataClass;
		this.tableName = TableDatabaseHelper.tableName(dataClass);
		for (Field field : dataClass.getDeclaredFields()) {
			if (field.getAnnotation(Column.class) == null) {
				continue;
			}
			field.setAccessible(true);
			columns.add(field);
			if (field.getAnnotation(Id.class) != null) {
				idField = field;
			}
		}
	}

	private static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	public List findAll() {
		return query(null, null, null, null, null, null, null);
	}

	public synchronized long insert(Object entity) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		return db.insert(tableName, null, values(entity));
	}

	public synchronized int update(Object entity) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			return db.update(tableName, values(entity), columnName(idField) + " = ?",
					new String[]{String.valueOf(idField.get(entity))});
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void delete(Integer[] ids) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		if (ids.length == 0) {
			db.delete(tableName, null, null);
			return;
		}
		for (Integer id : ids) {
			db.delete(tableName, columnName(idField) + " = ?", new String[]{String.valueOf(id)});
		}
	}

	public synchronized List query(String[] selectColumns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List result = new ArrayList();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.query(tableName, selectColumns, selection, selectionArgs, groupBy, having, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				Object entity = dataClass.newInstance();
				for (Field field : columns) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					if (field.getType() == int.class || field.getType() == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (field.getType() == long.class || field.getType() == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				result.add(entity);
			}
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns) {
				if (field == idField) {
					continue;
				}
				Object value = field.get(entity);
				values.put(columnName(field), value == null ? null : String.valueOf(value));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
