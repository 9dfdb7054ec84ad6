package com.iflytek.voiceads.update.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

/**
 * 类说明： 基本操作类
 */
public abstract class BaseDao<T> {

    protected SQLiteDatabase database; // 数据库实例

    protected Context context; // 上下文

    protected String dbName;

    public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS ";

    public static final String ID_COLUMN_DEF = " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT ";

    public static final String OPEN_PAREN = " ( ";

    public static final String CLOSE_PAREN = " ) ";

    public static final String COMMA = " , ";

    public static final String TEXT_TYPE = " TEXT ";

    public static final String EMPTY = "";

    public BaseDao(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * 根据id更新对象
     *
     * @param obj       记录对象
     * @param id        唯一索引id
     * @param tableName 表名
     * @return 返回受影响的行数
     */
    protected synchronized int updateById(T obj, long id, String tableName) {
        return update(obj, "id=?", new String[]{id + EMPTY}, tableName);
    }

    /**
     * 根据id删除对应的记录
     *
     * @param id        唯一索引
     * @param tableName 表名
     * @return 返回受影响的行数
     */
    protected synchronized int deleteById(long id, String tableName) {
        return delete("id=?", new String[]{id + EMPTY}, tableName);
    }

    /**
     * 更新
     *
     * @param updateObj   记录对象
     * @param whereClause 更新条件
     * @param whereArgs   更新条件值
     * @param tableName   表名
     * @return 返回受影响的行数，对象无法转换时返回-1
     */
    protected synchronized int update(T updateObj, String whereClause,
                                      String[] whereArgs, String tableName) {
        ContentValues cv = toContentValues(updateObj);

        return cv != null ? database.update(tableName, cv, whereClause,
                whereArgs) : -1;
    }

    /**
     * 删除表中所有记录
     *
     * @param tableName 表名
     * @return 返回删除的所有行数
     */
    protected synchronized int deleteAll(String tableName) {

        return database.delete(tableName, null, null);
    }

    /**
     * 删除对象
     *
     * @param whereClause 删除条件
     * @param whereArgs   删除条件值
     * @param tableName   表名
     * @return 返回删除的行数
     */
    protected synchronized int delete(String whereClause, String[] whereArgs,
                                      String tableName) {
        return database.delete(tableName, whereClause, whereArgs);
    }


    /**
     * 插入记录
     *
     * @param obj       记录对象
     * @param tableName 表名
     * @return 返回插入的行id
     */
    protected synchronized long insert(T obj, String tableName) {
        ContentValues cv = toContentValues(obj);
        if (cv != null)
            return database.insert(tableName, null, cv);
        else
            return -1;
    }

    /**
     * 把对象转换成ContentValues
     *
     * @param obj 记录对象
     * @return 返回数据缓存类
     */
    protected abstract ContentValues toContentValues(T obj);

    /**
     * 把结果集转换成记录对象
     *
     * @param cursor 数据结果
     * @return 返回记录对象
     */
    protected abstract T fromCursor(Cursor cursor);

    /**
     * 关闭数据库
     */
    public synchronized void close() {
        if (database != null && database.isOpen())
            database.close();
    }

    /**
     * 打开数据库
     *
     * @return 返回数据库成功打开或失败
     */
    protected synchronized boolean open(Context context) {
        boolean flag = true;
        if (database == null || !database.isOpen()) {
            try {
                if (context != null)
                    database = context.openOrCreateDatabase(dbName,
                            Context.MODE_PRIVATE, null);
                else
                    flag = false;
            } catch (SQLiteException e) {

                flag = false;
            }
        }
        return flag;
    }

    /**
     * 根据id查询单个记录对象
     *
     * @param id        唯一索引
     * @param tableName 表名
     * @return 返回记录对象
     */
    protected synchronized T queryById(long id, String tableName) {
        Cursor cursor = database.query(tableName, null, "id=?", new String[]{id + EMPTY}, null,
                null, null);
        T t = null;
        if (cursor != null && cursor.moveToFirst()) {
            t = fromCursor(cursor);
            cursor.close();
        } else if (cursor != null)
            cursor.close();

        return t;
    }

    /***
     * 通用的查询的操作
     *
     * @param whereClause 查询条件
     * @param whereArgs   查询条件值
     * @param talbeName   表名
     * @return 返回的是List列表，无记录时返回null
     */
    protected synchronized ArrayList<T> queryList(String whereClause, String[] whereArgs, String talbeName) {
        Cursor cursor = database.query(talbeName, null, whereClause, whereArgs, null, null, null);

        ArrayList<T> res = null;
        if (cursor != null && cursor.moveToFirst()) {
            res = new ArrayList<T>();
            do {
                T t = fromCursor(cursor);
                if (t != null)
                    res.add(t);
            } while (cursor.moveToNext());
            cursor.close();

        } else if (cursor != null)
            cursor.close();

        return res;

    }

    /**
     * 执行非查询sql语句
     *
     * @param sql sql语句
     * @return 返回true或false 成功或失败
     */
    protected synchronized boolean execSql(String sql) {
        boolean bFlag = false;
        if (database != null && database.isOpen()) {
            try {

                database.execSQL(sql);
                bFlag = true;

            } catch (SQLiteException e) {

            }
        }
        return bFlag;
    }

    /**
     * 查询全表所有记录
     *
     * @param tableName 表名
     * @return 返回记录结果集合
     */
    protected synchronized ArrayList<T> queryAll(String tableName) {
        return queryList(null, null, tableName);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

}
