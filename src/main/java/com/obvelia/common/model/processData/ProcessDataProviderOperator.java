package com.obvelia.common.model.processData;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * ProcessDataOperator that goes through the app's ContentProvider, so every process of the app
 * reads and writes the same values. The last path segment is the value type
 * (BaseProcessDataContentProvider.TYPE_*); the key travels as the selection.
 */
public class ProcessDataProviderOperator implements ProcessDataOperator {

    private final ContentResolver resolver;
    private final String baseUri;

    public ProcessDataProviderOperator(Context context, String baseUri) {
        this.resolver = context.getContentResolver();
        this.baseUri = baseUri;
    }

    private Uri uri(int type) {
        return Uri.parse(baseUri + type);
    }

    @Override
    public <T> void putValue(String key, T value) {
        ContentValues values = new ContentValues();
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else {
            values.put(key, value.toString());
        }
        batchPutValue(values);
    }

    @Override
    public void batchPutValue(ContentValues values) {
        resolver.insert(uri(BaseProcessDataContentProvider.TYPE_ANY), values);
    }

    private String query(String key, int type) {
        Cursor cursor = resolver.query(uri(type), null, key, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getValueByKey(String key, String defaultString) {
        String value = query(key, BaseProcessDataContentProvider.TYPE_STRING);
        return value == null ? defaultString : value;
    }

    @Override
    public int getValueByKey(String key, int defaultInt) {
        String value = query(key, BaseProcessDataContentProvider.TYPE_INT);
        if (value == null) {
            return defaultInt;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultInt;
        }
    }

    @Override
    public boolean getValueByKey(String key, boolean defaultBoolean) {
        String value = query(key, BaseProcessDataContentProvider.TYPE_BOOLEAN);
        return value == null ? defaultBoolean : Boolean.parseBoolean(value);
    }

    @Override
    public boolean delValueByKey(String key) {
        return resolver.delete(uri(BaseProcessDataContentProvider.TYPE_ANY), key, null) > 0;
    }
}
