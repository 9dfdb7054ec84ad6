/*
 * Stand-in for afinal's FinalDb (afinal is not served by Maven): stores plain beans in SQLite, one
 * table per class (named by @Table, else the class name), one column per int, long, boolean,
 * float, double or String field. A field "_id" is the autoincremented key. The where and order-by
 * strings the callers pass are SQL fragments and are used as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final String KEY = "_id";
	private static final Map<String, FinalDb> dbs = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> created = new HashSet<Class<?>>();

	private FinalDb(Context context, String dbName) {
		db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context, String dbName, boolean debug) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		FinalDb finalDb = dbs.get(path);
		if (finalDb == null || !finalDb.db.isOpen()) {
			finalDb = new FinalDb(context, dbName);
			dbs.put(path, finalDb);
		}
		return finalDb;
	}

	public void save(Object entity) {
		checkTable(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				if (KEY.equals(f.getName())) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Number) {
					values.put(f.getName(), v.toString());
				} else {
					values.put(f.getName(), (String) v);
				}
			}
			long id = db.insert(tableName(entity.getClass()), null, values);
			Field key = keyField(entity.getClass());
			if (key != null && id != -1) {
				if (key.getType() == long.class) {
					key.setLong(entity, id);
				} else {
					key.setInt(entity, (int) id);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void delete(Object entity) {
		checkTable(entity.getClass());
		Field key = keyField(entity.getClass());
		try {
			db.delete(tableName(entity.getClass()), KEY + " = ?", new String[] { String.valueOf(key.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** A null where deletes every row. */
	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.execSQL("DELETE FROM " + tableName(clazz) + (strWhere == null ? "" : " WHERE " + strWhere));
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		return query(clazz, strWhere, orderBy);
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
		checkTable(clazz);
		String sql = "SELECT * FROM " + tableName(clazz) + (where == null ? "" : " WHERE " + where)
				+ (orderBy == null ? "" : " ORDER BY " + orderBy);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, null);
		try {
			List<Field> fields = columns(clazz);
			while (c.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(entity, c.getInt(i) != 0);
					} else if (t == float.class || t == Float.class) {
						f.set(entity, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(entity, c.getDouble(i));
					} else {
						f.set(entity, c.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private synchronized void checkTable(Class<?> clazz) {
		if (created.contains(clazz)) {
			return;
		}
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (" + KEY
				+ " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(clazz)) {
			if (KEY.equals(f.getName())) {
				continue;
			}
			Class<?> t = f.getType();
			String type = t == String.class ? "TEXT"
					: (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
			sb.append(", ").append(f.getName()).append(' ').append(type);
		}
		db.execSQL(sb.append(')').toString());
		created.add(clazz);
	}

	private static String tableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		return table != null ? table.name() : clazz.getName().replace('.', '_');
	}

	private static Field keyField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			if (KEY.equals(f.getName())) {
				return f;
			}
		}
		return null;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			Class<?> t = f.getType();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
				continue;
			}
			if (t.isPrimitive() && t != char.class && t != byte.class && t != short.class
					|| t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}
}
