package com.mob.cms;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** A CMS article read from the server's map and written back to one. */
public class NewsTest {

    @Test
    public void aThumbnailWithoutUrlStillWritesBack() {
        ArrayList<HashMap<String, Object>> imgs = new ArrayList<HashMap<String, Object>>();
        imgs.add(new HashMap<String, Object>());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", "city night lights");
        map.put("displayImgs", imgs);
        News news = new News();
        news.parseFromMap(map);

        HashMap<String, Object> out = news.parseToMap();

        assertEquals("city night lights", out.get("title"));
        assertEquals(1, ((ArrayList<?>) out.get("displayImgs")).size());
    }
}
