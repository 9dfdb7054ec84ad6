/*
 * Stores download tasks in one SQLite table through BaseDao. The constructor opens or creates the
 * database file and the table, and cursorToInfo and infoToContentValues map between rows and
 * DownloadInfo. Each public method reopens the database if needed before handing off to a BaseDao
 * query, insert, update or delete. These methods and BaseDao's are synchronized on the instance,
 * so calls on one DAO do not interleave.
 */
package com.iflytek.voiceads.update.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * BaseDao is used without a type argument, so toContentValues takes Object and query results are
 * cast to DownloadInfo.
 */
public class DownloadTaskDao extends BaseDao {

    /**
     * Changing this or TABLE_NAME points at a different file or table, leaving existing rows
     * behind.
     */
    private static final String DB_NAME = "donwload_task.db";

    private static final String TABLE_NAME = "DownloadTask5";

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a new column does not
     * appear in a table that already exists.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS DownloadTask5 ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, type INTEGER, url TEXT NOT NULL, title TEXT, retry_cnt INTEGER, view INTEGER, specified_path TEXT, file_path TEXT, mime_type TEXT, status INTEGER, error_code INTEGER, total_length INTEGER, current_length INTEGER, visibility INTEGER, foreground INTEGER, delete_db INTEGER, cover INTEGER, range INTEGER, etag TEXT, additional_info TEXT, post_data BLOB)";

    public DownloadTaskDao(Context context) {
        super(context, DB_NAME);
        // open must run before execSql, which returns false and does nothing when the database is
        // not open.
        open(context);
        execSql(CREATE_TABLE_SQL);
    }

    /**
     * Reads the row the cursor is positioned on; a null cursor yields null. A flag column becomes
     * true only when it holds FLAG_ONE, so 1 gives true and 0 gives false. A missing column throws
     * IllegalArgumentException from getColumnIndexOrThrow.
     */
    protected DownloadInfo cursorToInfo(Cursor cursor) {
        DownloadInfo info = null;
        if (cursor != null) {
            info = new DownloadInfo(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_TYPE)),

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_TITLE)),

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_URL)),

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_FILE_PATH)),

                    cursor.getString(cursor
                            .getColumnIndexOrThrow(DownloadConstants.KEY_SPECIFIED_PATH)),

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_MIME_TYPE)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_STATUS)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_ERROR_CODE)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_TOTAL_LENGTH)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_CURRENT_LENGTH)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_VISIBILITY)) == DownloadConstants.FLAG_ONE,

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_ETAG)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_RETRY_CNT)),

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_FOREGROUND)) == DownloadConstants.FLAG_ONE,

                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_VIEW)) == DownloadConstants.FLAG_ONE,
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_RANGE)) == DownloadConstants.FLAG_ONE,
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_COVER)) == DownloadConstants.FLAG_ONE,
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_DELETE_DB)) == DownloadConstants.FLAG_ONE,

                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_ADDITIONAL_INFO)),
                    cursor.getBlob(cursor.getColumnIndexOrThrow(DownloadConstants.KEY_POST_DATA)));
        }

        return info;
    }

    @Override
    protected DownloadInfo fromCursor(Cursor cursor) {

        return cursorToInfo(cursor);
    }

    /**
     * Returns null, not an empty list, when the table has no rows.
     */
    public synchronized ArrayList<DownloadInfo> getAllDownloads() {
        open(context);
        ArrayList<DownloadInfo> infos = (ArrayList<DownloadInfo>) queryAll(TABLE_NAME);
        return infos;
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        DownloadInfo info = (DownloadInfo) obj;
        return infoToContentValues(info);
    }

    /**
     * Returns the new row id, or -1 when conversion gives null or SQLiteDatabase.insert fails.
     */
    public synchronized long insertDownload(DownloadInfo info) {
        open(context);
        return insert(info, TABLE_NAME);
    }

    /**
     * 根据id获取下载信息
     *
     * @param id 下载id
     * @return DownloadInfo
     */
    public synchronized DownloadInfo getDownload(long id) {
        // Null when no row has this id.
        open(context);
        DownloadInfo info = (DownloadInfo) queryById(id, TABLE_NAME);
        return info;
    }

    /**
     * Returns the first row whose url equals the argument exactly, or null when none does.
     * cursorToInfo never returns null for a non-null cursor, so the loop stops after one row.
     */
    public synchronized DownloadInfo getDownloadByUrl(String url) {
        open(context);
        Cursor cursor = database.query(TABLE_NAME, null, DownloadConstants.KEY_URL
                + "=?", new String[]{url}, null, null, null);
        DownloadInfo info = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                info = cursorToInfo(cursor);
            } while (info == null && cursor.moveToNext());
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            info = null;
        }

        return info;
    }

    /**
     * Finds the row by info.mId and overwrites every mapped column; returns the number of rows
     * changed, 0 when the id is absent.
     */
    public synchronized int updateDownload(DownloadInfo info) {
        open(context);
        return updateById(info, info.mId, TABLE_NAME);
    }

    /**
     * Returns the number of rows removed, 0 for an unknown id.
     */
    public synchronized int deleteDownload(long id) {
        open(context);
        return deleteById(id, TABLE_NAME);
    }

    /**
     * The null where clause removes every row, keeps the table, and returns the count removed.
     */
    public synchronized int deleteAll() {
        open(context);
        return deleteAll(TABLE_NAME);
    }

    /**
     * Writes every field except mId and mPercent; leaving out the id lets insert take the next
     * AUTOINCREMENT value and keeps update from changing the key. Boolean fields are stored as 1
     * or 0. A null info yields null, which insert and update turn into -1.
     */
    protected ContentValues infoToContentValues(DownloadInfo info) {
        ContentValues cv = null;
        if (info != null) {
            cv = new ContentValues();
            cv.put(DownloadConstants.KEY_TYPE, info.mType);
            cv.put(DownloadConstants.KEY_URL, info.mUrl);
            cv.put(DownloadConstants.KEY_POST_DATA, info.mPostData);
            cv.put(DownloadConstants.KEY_FILE_PATH, info.mFilePath);
            cv.put(DownloadConstants.KEY_SPECIFIED_PATH, info.mSpecifiedPath);
            cv.put(DownloadConstants.KEY_MIME_TYPE, info.mMimeType);
            cv.put(DownloadConstants.KEY_STATUS, info.mStatus);
            cv.put(DownloadConstants.KEY_ERROR_CODE, info.mErrorCode);
            cv.put(DownloadConstants.KEY_TOTAL_LENGTH, info.mTotalBytes);
            cv.put(DownloadConstants.KEY_CURRENT_LENGTH, info.mCurrentBytes);
            cv.put(DownloadConstants.KEY_VISIBILITY, info.mVisibility);
            cv.put(DownloadConstants.KEY_ETAG, info.mETag);
            cv.put(DownloadConstants.KEY_TITLE, info.mTitle);
            cv.put(DownloadConstants.KEY_VIEW, info.mViewFlag);
            cv.put(DownloadConstants.KEY_RANGE, info.mRange);
            cv.put(DownloadConstants.KEY_DELETE_DB, info.mDeleteDB);
            cv.put(DownloadConstants.KEY_RETRY_CNT, info.mRetryCnt);
            cv.put(DownloadConstants.KEY_ADDITIONAL_INFO, info.mRedirectUrl);
            cv.put(DownloadConstants.KEY_DELETE_DB, info.mDeleteDB);
            cv.put(DownloadConstants.KEY_COVER, info.mCover);

            cv.put(DownloadConstants.KEY_FOREGROUND, info.mForeground);
            cv.put(DownloadConstants.KEY_SPECIFIED_PATH, info.mSpecifiedPath);
        }
        return cv;
    }

}
