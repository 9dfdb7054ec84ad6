/*
 * Stores and reads the annotated row class of one table: insert, update by the row's id or a given
 * id, delete and get by id, and find with or without a selection. Values are bound as parameters.
 */
package com.evvalio.unlock.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orm.sqlite.mapping.annotation.Column;
import com.orm.sqlite.mapping.annotation.Id;
import com.orm.sqlite.mapping.util.BaseDBHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseDaoImpl {

    private final SQLiteOpenHelper dbHelper;
    private final Class<?> clazz;
    private final String tableName;
    private final List<Field> fields;
    private Field idField;
    private String idColumn = "id";

    public BaseDaoImpl(SQLiteOpenHelper sqLiteOpenHelper, Class<?> clazz) {
        this.dbHelper = sqLiteOpenHelper;
        this.clazz = clazz;
        this.tableName = BaseDBHelper.tableName(clazz);
        this.fields = BaseDBHelper.columnFields(clazz);
        for (Field field : fields) {
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
                idColumn = field.getAnnotation(Column.class).name();
            }
        }
    }

    public synchronized long insert(Object entity) {
        return dbHelper.getWritableDatabase().insert(tableName, null, toValues(entity));
    }

    public synchronized void update(Object entity) {
        try {
            update(entity, idField.getInt(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void update(Object entity, int id) {
        dbHelper.getWritableDatabase().update(tableName, toValues(entity), idColumn + " = ?",
                new String[] { String.valueOf(id) });
    }

    public synchronized void delete(int id) {
        dbHelper.getWritableDatabase().delete(tableName, idColumn + " = ?",
                new String[] { String.valueOf(id) });
    }

    public synchronized Object get(int id) {
        List list = find(null, idColumn + " = ?", new String[] { String.valueOf(id) }, null, null,
                null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List find() {
        return find(null, null, null, null, null, null, null);
    }

    public synchronized List find(String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        List<Object> list = new ArrayList<Object>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                if (field == idField) {
                    continue;
                }
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private Object fromCursor(Cursor cursor) {
        try {
            Object entity = clazz.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(entity, cursor.getInt(index));
                } else if (field.getType() == long.class) {
                    field.setLong(entity, cursor.getLong(index));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
