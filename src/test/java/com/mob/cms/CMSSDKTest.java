package com.mob.cms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mob.MobSDK;
import com.mob.cms.biz.Condition;
import com.mob.cms.biz.Query;
import com.mob.jimu.query.Sort;
import com.mob.jimu.query.data.Text;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerRule;

/** The Mob video lists: the CMS client copy against the stand-in CMS (categories, then a category's videos). */
@RunWith(RobolectricTestRunner.class)
public class CMSSDKTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theHottestCategoryListsItsVideosNewestFirstPageByPage() throws Throwable {
        MobSDK.init(RuntimeEnvironment.getApplication());
        final List<ArrayList<Category>> got = new ArrayList<>();
        CMSSDK.getCategories(new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> categories) {
                got.add(categories);
            }
        });
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Category hot = null;
        for (Category c : got.get(0)) {
            if ("最热".equals(c.name.get())) {
                hot = c;
            }
        }
        assertEquals("2", hot.id.get());

        News n = new News();
        Query q = CMSSDK.getQuery(QueryView.NEWS);
        q.condition(Condition.in(n.categories.getName(), new Text[]{Text.valueOf(hot.id.get())}));
        q.sort(Sort.desc(n.updateAt.getName()));
        q.offset(1);
        q.size(2);
        ArrayList<HashMap<String, Object>> list =
                (ArrayList<HashMap<String, Object>>) new Hashon().fromJson(q.query()).get("list");

        assertEquals(2, list.size());
        assertEquals("city night lights", list.get(0).get("title"));
        assertEquals("cat by the window", list.get(1).get("title"));
    }
}
