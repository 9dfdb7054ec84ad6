/*
 * DAO for the record table, built over the same database helper as the exec DAO; it adds only a
 * constructor.
 */
package com.obvelia.push.store;

import android.database.sqlite.SQLiteOpenHelper;

public class PushInfoRecordDao extends PushBaseDao {

	public PushInfoRecordDao(SQLiteOpenHelper databaseHelper, Class dataClass) {
		super(databaseHelper, dataClass);
	}
}
