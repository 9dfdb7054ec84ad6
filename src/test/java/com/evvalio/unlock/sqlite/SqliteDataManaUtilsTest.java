package com.evvalio.unlock.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDataManaUtilsTest {

    @Test
    public void theIdLookupReturnsTheRowOfTheGivenName() {
        SqliteDataManaUtils.mSqliteDataManaUtils = null;
        SqliteDataManaUtils db = SqliteDataManaUtils.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[] { "first", "second" }) {
            BasicInformationObj row = new BasicInformationObj();
            row.setConIdName(name);
            db.BasicTableInsert(row);
        }
        assertEquals(db.BasicTableGetObjByConID("second").getId(), db.ExistKeyFromBasicTable2("second"));
        assertEquals(-1, db.ExistKeyFromBasicTable2("third"));
    }
}
