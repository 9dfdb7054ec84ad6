/*
 * Declares a process-wide key-value store: generic and batch puts from ContentValues, typed reads
 * that fall back to a given default, and deletion by key.
 */
package com.obvelia.common.model.processData;

import android.content.ContentValues;

public interface ProcessDataOperator {

    <T> void putValue(String key, T value);

    /**
     * @param values ContentValues 批量放入方法
     */
    void batchPutValue(ContentValues values);

    String getValueByKey(String key, String defaultString);

    int getValueByKey(String key, int defaultInt);

    boolean getValueByKey(String key, boolean defaultBoolean);

    boolean delValueByKey(String key);

}
