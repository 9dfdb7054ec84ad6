/*
 * Models one comment on a news item as named properties. parseFromMap fills them from a key-value
 * map and keeps the id in a private one-element array behind a read-only property. parseToMap
 * writes most of them back into a new map keyed by each property's name. Keys absent from the
 * input leave the matching property untouched.
 */
package com.mob.cms;

import com.mob.jimu.biz.ReadOnlyProperty;
import com.mob.jimu.biz.ReadWriteProperty;

import java.util.HashMap;

/**
 * 新闻评论
 */
public class Comment {
    /**
     * Backing slot for id; written only by parseFromMap and read through the anonymous property's
     * onGet.
     */
    private final String[] idValue = new String[1];
    /** 评论ID */
    public final ReadOnlyProperty<String> id = new ReadOnlyProperty("", String.class) {
        @Override
        protected Object onGet() {
            return getId();
        }

        protected String getId() {
            return idValue[0];
        }
    };

    /** 所属新闻ID */
    public final ReadWriteProperty<String> news = new ReadWriteProperty<String>("articleId", String.class);

    /** 用户ID */
    public final ReadWriteProperty<String> muid = new ReadWriteProperty<String>("", String.class);

    public final ReadWriteProperty<String> appUserId = new ReadWriteProperty<String>("appUserId", String.class);

    public final ReadWriteProperty<String> avatar = new ReadWriteProperty<String>("avatar", String.class);

    public final ReadWriteProperty<String> nickname = new ReadWriteProperty<String>("nickname", String.class);

    /** 评论时间 */
    public final ReadWriteProperty<Long> updateAt = new ReadWriteProperty<Long>("updateAt", Long.class);

    /** 评论内容 */
    public final ReadWriteProperty<String> content = new ReadWriteProperty<String>("content", String.class);


    /** 反序列化数据 */
    public void parseFromMap(HashMap<String, Object> map) {
        if (map.containsKey("")) {
            idValue[0] = (String) map.get("");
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
        // updateAt is read through String.valueOf, so a Long, an Integer or a numeric String all
        // parse, e.g. 1500 or "1500" gives 1500L; anything unparsable is ignored and the previous
        // value stays.
        if (map.containsKey("updateAt")) {
            try {
                updateAt.set(Long.parseLong(String.valueOf(map.get("updateAt"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("content")) {
            content.set((String) map.get("content"));
        }
    }

    /** 序列化数据 */
    public HashMap<String, Object> parseToMap() {
        // A fresh map is built on each call, and every listed property is put whether or not it
        // was ever set.
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put(id.getName(), id.get());
        map.put(news.getName(), news.get());
        map.put(muid.getName(), muid.get());
        map.put(avatar.getName(), avatar.get());
        map.put(nickname.getName(), nickname.get());
        map.put(updateAt.getName(), updateAt.get());
        map.put(content.getName(), content.get());
        return map;
    }

}
