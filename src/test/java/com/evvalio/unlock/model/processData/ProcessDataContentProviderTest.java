package com.evvalio.unlock.model.processData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.support.ConnectionSource;
import com.obvelia.common.application.CommonWithProcessDataApp;
import com.obvelia.common.model.db.ormlite.BaseOrmLiteHelper;
import com.obvelia.common.model.processData.ProcessDataOperator;
import com.obvelia.common.model.processData.entities.ProcessDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ProcessDataContentProviderTest.App.class)
public class ProcessDataContentProviderTest {

    /** An application of the same kind as TTApplication, over the provider in the manifest. */
    public static class App extends CommonWithProcessDataApp {
        private BaseOrmLiteHelper helper;

        @Override
        public ProcessDataConfig getProcessDataConfig() {
            return new ProcessDataConfig(ProcessDataContentProvider.STRING_SP_URI,
                    ProcessDataContentProvider.STRING_DB_URI);
        }

        @Override
        public ConnectionSource getConnectionSource() {
            if (helper == null) {
                helper = new BaseOrmLiteHelper(this, "db_test", null, 1);
            }
            return helper.getConnectionSource();
        }
    }

    @Test
    public void spValuesPutThroughTheOperatorAreReadBackThroughTheProvider() {
        ProcessDataOperator sp = CommonWithProcessDataApp.getProcessDataSPOperator();
        sp.putValue("is_first", true);
        sp.putValue("videotag", 3);
        sp.putValue("curr_name", "rain");

        assertTrue(sp.getValueByKey("is_first", false));
        assertEquals(3, sp.getValueByKey("videotag", 0));
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse(ProcessDataContentProvider.STRING_SP_URI + "1"), null, "curr_name", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("rain", cursor.getString(0));
        cursor.close();
        // a value that isn't of the asked type, or is gone, gives the caller's default
        assertEquals(7, sp.getValueByKey("curr_name", 7));
        assertTrue(sp.delValueByKey("curr_name"));
        assertEquals("none", sp.getValueByKey("curr_name", "none"));
    }

    @Test
    public void dbValuesPutThroughTheOperatorAreReadBackThroughTheProvider() {
        ProcessDataOperator db = CommonWithProcessDataApp.getProcessDataDBOperator();
        db.putValue("search_history", "[\"cat\"]");

        assertEquals("[\"cat\"]", db.getValueByKey("search_history", ""));
        assertEquals("", CommonWithProcessDataApp.getProcessDataSPOperator().getValueByKey("search_history", ""));
        assertTrue(db.delValueByKey("search_history"));
        assertFalse(db.delValueByKey("search_history"));
    }
}
