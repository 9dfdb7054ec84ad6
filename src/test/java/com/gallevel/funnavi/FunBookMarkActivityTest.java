package com.gallevel.funnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallevel.funnavi.util.ResIdFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunBookMarkActivityTest {

    @Test
    public void aSavedPageIsListedAndOpensAgain() {
        String url = "http://www.navsite.example/page.html";
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FunNavWebViewActivity.class).putExtra("url", url);
        FunNavWebViewActivity web = Robolectric.buildActivity(FunNavWebViewActivity.class, page).setup().get();
        web.click_add_bookmark(null);

        FunBookMarkActivity bookmarks = Robolectric.buildActivity(FunBookMarkActivity.class).setup().get();
        ListView list = bookmarks.findViewById(ResIdFinder.getR(bookmarks, "R.id.listview"));
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        TextView shown = list.getChildAt(0).findViewById(ResIdFinder.getR(bookmarks, "R.id.text_url"));
        assertEquals(url, shown.getText().toString());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(FunNavWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));
    }
}
