/*
 * Passes the file name tpad_push.db, version 1 and the PushInfoExec and PushInfoRecord classes to
 * TableDatabaseHelper.
 */
package com.obvelia.push.store;

import android.content.Context;

import com.dbkit.orm.core.helper.TableDatabaseHelper;

/**
 * 消息实体数据库
 */
public class PushDatabase extends TableDatabaseHelper {

    public PushDatabase(Context context) {
        super(context, "tpad_push.db", null, 1, tableClasses);
    }

    /**
     * This array is static, so it is already set when the constructor passes it to super.
     */
    private static final Class[] tableClasses = {
            PushInfoExec.class,
            PushInfoRecord.class
    };

}
