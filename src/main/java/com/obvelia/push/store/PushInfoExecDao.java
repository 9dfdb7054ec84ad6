/*
 * DAO for the exec table; it adds only a constructor and passes the shared database helper and
 * PushInfoExec class to PushBaseDao.
 */
package com.obvelia.push.store;

import android.database.sqlite.SQLiteOpenHelper;

public class PushInfoExecDao extends PushBaseDao {

	public PushInfoExecDao(SQLiteOpenHelper databaseHelper, Class dataClass) {
		super(databaseHelper, dataClass);
	}
}
