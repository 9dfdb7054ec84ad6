package com.evvalio.unlock.model.processData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.evvalio.unlock.TTApplication;
import com.obvelia.common.model.processData.ProcessDataOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessDataContentProviderTest {

    @Test
    public void spValuesPutThroughTheOperatorAreReadBackThroughTheProvider() {
        ProcessDataOperator sp = TTApplication.getProcessDataSPOperator();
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
        ProcessDataOperator db = TTApplication.getProcessDataDBOperator();
        db.putValue("search_history", "[\"cat\"]");

        assertEquals("[\"cat\"]", db.getValueByKey("search_history", ""));
        assertEquals("", TTApplication.getProcessDataSPOperator().getValueByKey("search_history", ""));
        assertTrue(db.delValueByKey("search_history"));
        assertFalse(db.delValueByKey("search_history"));
    }
}
