package com.obvelia.common.model.processData;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.obvelia.common.application.CommonWithProcessDataApp;
import com.obvelia.common.model.processData.entities.ProcessDataEntity;

import java.sql.SQLException;
import java.util.Map;

/**
 * Cross-process key/value store. The subclass's UriMatcher maps "sp/#" to CODE_SP (values in the
 * SharedPreferences file spName) and "db/#" to CODE_DB (values in the application's ormlite
 * database). The number is the value type asked for (TYPE_*), the key is the selection.
 */
public class BaseProcessDataContentProvider extends ContentProvider {

    private static final String TAG = BaseProcessDataContentProvider.class.getSimpleName();

    public static final int CODE_SP = 1;
    public static final int CODE_DB = 2;

    public static final int TYPE_ANY = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_BOOLEAN = 3;

    private static final String[] COLUMNS = {"value"};

    private final UriMatcher uriMatcher;
    private final String authority;
    private final String spName;

    public BaseProcessDataContentProvider(UriMatcher uriMatcher, String authority, String spName) {
        this.uriMatcher = uriMatcher;
        this.authority = authority;
        this.spName = spName;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences getSp() {
        return getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private Dao<ProcessDataEntity, String> getDao() throws SQLException {
        CommonWithProcessDataApp app = (CommonWithProcessDataApp) getContext().getApplicationContext();
        return DaoManager.createDao(app.getConnectionSource(), ProcessDataEntity.class);
    }

    private int match(Uri uri) {
        int code = uriMatcher.match(uri);
        if (code != CODE_SP && code != CODE_DB) {
            throw new IllegalArgumentException("Unknown uri for " + authority + ": " + uri);
        }
        return code;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String value = null;
        try {
            if (match(uri) == CODE_SP) {
                Object stored = getSp().getAll().get(selection);
                value = stored == null ? null : String.valueOf(stored);
            } else {
                ProcessDataEntity entity = getDao().queryForId(selection);
                value = entity == null ? null : entity.getValue();
            }
        } catch (SQLException e) {
            Log.e(TAG, "query " + selection, e);
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (value != null && isOfType(value, Integer.parseInt(uri.getLastPathSegment()))) {
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    /**
     * A value that can't be read as the asked type counts as absent, so the caller's default
     * applies.
     */
    private static boolean isOfType(String value, int type) {
        if (type == TYPE_INT) {
            try {
                Integer.parseInt(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (type == TYPE_BOOLEAN) {
            return "true".equals(value) || "false".equals(value);
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || values.size() == 0) {
            return null;
        }
        if (match(uri) == CODE_SP) {
            SharedPreferences.Editor editor = getSp().edit();
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                if (value == null) {
                    editor.remove(key);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else {
                    editor.putString(key, value.toString());
                }
            }
            editor.commit();
        } else {
            try {
                Dao<ProcessDataEntity, String> dao = getDao();
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    if (entry.getValue() == null) {
                        dao.deleteById(entry.getKey());
                    } else {
                        dao.createOrUpdate(new ProcessDataEntity(entry.getKey(),
                                String.valueOf(entry.getValue())));
                    }
                }
            } catch (SQLException e) {
                Log.e(TAG, "insert " + values, e);
                return null;
            }
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (match(uri) == CODE_SP) {
            SharedPreferences sp = getSp();
            if (!sp.contains(selection)) {
                return 0;
            }
            sp.edit().remove(selection).commit();
            return 1;
        }
        try {
            return getDao().deleteById(selection);
        } catch (SQLException e) {
            Log.e(TAG, "delete " + selection, e);
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return insert(uri, values) == null ? 0 : values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
