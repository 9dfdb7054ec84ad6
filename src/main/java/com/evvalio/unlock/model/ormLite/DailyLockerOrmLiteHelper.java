/*
 * Keeps one ORMLite helper for the app's "db_jone" database at schema version 5, with creation and
 * upgrade left to the base helper, and adds a one-time migration of a legacy SQLite file into the
 * process-wide preference store. The migration reads every key/value row of the legacy table,
 * converts them to ContentValues, writes them in one batch and then deletes the legacy file, so
 * later calls find nothing to import.
 */
package com.evvalio.unlock.model.ormLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.j256.ormlite.support.ConnectionSource;
import com.obvelia.common.model.db.ormlite.BaseOrmLiteHelper;

import java.io.File;

public class DailyLockerOrmLiteHelper extends BaseOrmLiteHelper {

    private static final String TAG = DailyLockerOrmLiteHelper.class
            .getSimpleName();
    private static final String DATABASE_NAME = "db_jone";
    private static final int DATABASE_VERSION = 5;

    private static DailyLockerOrmLiteHelper instance = null;

    private DailyLockerOrmLiteHelper(Context context, String databaseName,
                                     SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Lazily creates one shared helper; the first caller's context is kept and contexts passed
     * later are ignored.
     */
    public static DailyLockerOrmLiteHelper getInstance(
            Context context) {
        if (null == instance) {
            instance = new DailyLockerOrmLiteHelper(context,
                    DATABASE_NAME, null, DATABASE_VERSION);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        super.onCreate(sqLiteDatabase, connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        super.onUpgrade(db, connectionSource, oldVersion, newVersion);
    }

    /**
     * 导入Tpad_funlockerDb数据
     */
    public void importTpad_funlockerDb() {
        String DATABASE_PATH = "/data/data/com.evvalio.unlock/databases/";
        File dbF = new File(DATABASE_PATH + "tpad_funlocker.db");
        // Nothing happens when the legacy file is absent, which is the normal case after a
        // successful import.
        if (dbF.exists()) {
            SQLiteDatabase dataBase = null;
            Cursor cursor2 = null;
            try {
                ContentValues cvs = new ContentValues();
                dataBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH
                        + "tpad_funlocker.db", null);
                cursor2 = dataBase
                        .rawQuery(
                                "SELECT * FROM tpad_funlocker_attrinfo",
                                null);
                // Rows are folded into one ContentValues keyed by the Key column, so a repeated
                // key keeps the value of its last row.
                while (cursor2.moveToNext()) {
                    String Key = cursor2.getString(cursor2
                            .getColumnIndex("Key"));
                    String Value = cursor2.getString(cursor2
                            .getColumnIndex("Value"));
                    if (Config.__DEBUG_3_6_12__) {
                        Log.e(TAG, "tpad_funlocker_attrinfo>>Key: " + Key
                                + ", Value: " + Value);
                    }
                    if (!TextUtils.isEmpty(Value)) {
                        // 如果值是"true/false"，需要进行特殊处理（存储为真/假，以防止当做Boolean读取的时候出现异常）
                        if (Value.equals("true")) {
                            cvs.put(Key, true);
                        } else if (Value.equals("false")) {
                            cvs.put(Key, false);
                        } else {
                            cvs.put(Key, Value);
                        }
                    } else {
                        cvs.put(Key, Value);
                    }
                }
                // An empty table writes nothing, but the file is still closed and deleted below.
                if (cvs.size() > 0) {
                    TTApplication.getProcessDataSPOperator().batchPutValue(
                            cvs);
                }
                cursor2.close();
                dataBase.close();
                // Deleting the file only after the batch write makes the import run once; on an
                // exception the file is left in place, so the next call retries the whole import.
                dbF.delete();
            } catch (Exception e) {
                if (Config.__DEBUG_3_6_12__) {
                    Log.e(TAG, "importTpad_funlockerDb", e);
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
                if (dataBase != null && dataBase.isOpen()) {
                    dataBase.close();
                }
            }
        } else {
            if (Config.__DEBUG_3_6_12__) {
                Log.e(TAG, "Tpad_funlockerDb不存在");
            }
        }
    }

}
