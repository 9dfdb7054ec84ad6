package com.obvelia.common.model.db.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obvelia.common.model.processData.entities.ProcessDataEntity;

import java.sql.SQLException;

/**
 * Base ormlite helper of the app's database; it holds the table of the database side of the
 * cross-process store.
 */
public class BaseOrmLiteHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = BaseOrmLiteHelper.class.getSimpleName();

    public BaseOrmLiteHelper(Context context, String databaseName,
                             SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ProcessDataEntity.class);
        } catch (SQLException e) {
            Log.e(TAG, "onCreate", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
