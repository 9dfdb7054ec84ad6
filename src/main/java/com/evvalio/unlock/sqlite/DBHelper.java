/*
 * Opens the database file tpad_funlocker.db at version 1 through the base helper, handing it both
 * table classes so their mappings are listed in one place.
 */
package com.evvalio.unlock.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orm.sqlite.mapping.util.BaseDBHelper;

public class DBHelper extends BaseDBHelper {
	
    private static final String DB_NAME = "tpad_funlocker.db";

    private static final int DBVERSION = 1;
    
    //存在数据库里边的表
    private static final Class[] clazz = {
    	BasicInformationObj.class,
    	AttributeStructureObj.class
    };

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DBVERSION, clazz);
    }

    /**
     * Only defers to the base class, so upgrade handling lives entirely there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);
    }
}
