package com.evvalio.unlock.upgrade;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogTest {

    @Test
    public void theDialogMadeWithOnlyAContextShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showDialog dialog = new showDialog(activity, null);
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
