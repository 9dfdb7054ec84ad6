/*
 * Opens a database and creates one table per row class from its @Table and @Column annotations:
 * the @Id column is the integer primary key, every other column is TEXT (or INTEGER for int and
 * long fields). An upgrade drops the tables and creates them again.
 */
package com.orm.sqlite.mapping.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orm.sqlite.mapping.annotation.Column;
import com.orm.sqlite.mapping.annotation.Id;
import com.orm.sqlite.mapping.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL(createSql(clazz));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
        }
        onCreate(db);
    }

    public static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getSimpleName();
    }

    /** The @Column fields of the class and its superclasses, superclass fields first. */
    public static List<Field> columnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        if (clazz == null || clazz == Object.class) {
            return fields;
        }
        fields.addAll(columnFields(clazz.getSuperclass()));
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String createSql(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(clazz)).append(" (");
        boolean first = true;
        for (Field field : columnFields(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getAnnotation(Column.class).name());
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (field.getType() == int.class || field.getType() == long.class) {
                sql.append(" INTEGER");
            } else {
                sql.append(" TEXT");
            }
        }
        return sql.append(")").toString();
    }
}
