/*
 * Models one like record on a news item as named properties filled by parseFromMap from a
 * key-value map; unlike News and Comment it has no id property and no method that writes it back
 * to a map. Each present key overwrites its property, and absent keys leave properties unchanged.
 */
package com.mob.cms;

import com.mob.jimu.biz.ReadWriteProperty;

import java.util.HashMap;

/**
 * 点赞历史
 */
public class Like {

    /** 所属新闻ID */
    public final ReadWriteProperty<String> news = new ReadWriteProperty<String>("articleId", String.class);

    /** 点赞新闻标题 */
    public final ReadWriteProperty<String> title = new ReadWriteProperty<String>("articleTitle", String.class);

    /** 点赞平台 */
    public final ReadWriteProperty<Integer> platform = new ReadWriteProperty<Integer>("platform", Integer.class);

    /** 用户ID */
    public final ReadWriteProperty<String> muid = new ReadWriteProperty<String>("", String.class);

    public final ReadWriteProperty<String> avatar = new ReadWriteProperty<String>("avatar", String.class);

    public final ReadWriteProperty<String> nickname = new ReadWriteProperty<String>("nickname", String.class);

    /** 点赞时间 */
    public final ReadWriteProperty<Long> updateAt = new ReadWriteProperty<Long>("updateAt", Long.class);


    public final ReadWriteProperty<String> appUserId = new ReadWriteProperty<String>("appUserId", String.class);
    /** 反序列化数据 */
    public void parseFromMap(HashMap<String, Object> map) {
        if (map.containsKey("articleTitle")) {
            // Text fields are cast straight to String, so a non-String value throws
            // ClassCastException out of parseFromMap and stops later keys from being read.
            title.set((String) map.get("articleTitle"));
        }
        if (map.containsKey("platform")) {
            try {
                // The platform value is parsed from its string form, so 2 and "2" both give 2; a
                // parse failure is swallowed and platform keeps its prior value.
                platform.set(Integer.parseInt(String.valueOf(map.get("platform"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("articleId")) {
            news.set((String) map.get("articleId"));
        }
        if (map.containsKey("")) {
            muid.set((String) map.get(""));
        }
        if (map.containsKey("appUserId")) {
            appUserId.set((String) map.get("appUserId"));
        }
        if (map.containsKey("avatar")) {
            avatar.set((String) map.get("avatar"));
        }
        if (map.containsKey("nickname")) {
            nickname.set((String) map.get("nickname"));
        }
        if (map.containsKey("updateAt")) {
            try {
                // Same tolerant parsing as platform, widened to long for the like time.
                updateAt.set(Long.parseLong(String.valueOf(map.get("updateAt"))));
            } catch (Throwable throwable) {}
        }
    }

}
