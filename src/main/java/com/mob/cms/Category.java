/*
 * Holds one news category parsed from a key-value map. It has a read-only id plus name, order and
 * article count properties, and parseFromMap fills them in.
 */
package com.mob.cms;

import com.mob.jimu.biz.ReadOnlyProperty;
import com.mob.jimu.biz.ReadWriteProperty;

import java.util.HashMap;

/**
 * 新闻分类
 */
public class Category {
    /**
     * One-element array holding the id; the anonymous id property reads it in onGet, so only
     * parseFromMap can set the id.
     */
    private final String[] idValue = new String[1];
    /** 新闻分类ID */
    public final ReadOnlyProperty<String> id = new ReadOnlyProperty("", String.class) {
        @Override
        protected Object onGet() {
            return getId();
        }

        protected String getId() {
            return idValue[0];
        }
    };

    /** 新闻分类名称 */
    public final ReadWriteProperty<String> name = new ReadWriteProperty<String>("name", String.class);

    /** 新闻分类排序值 */
    public final ReadWriteProperty<Integer> order = new ReadWriteProperty<Integer>("order", Integer.class);

    /** 新闻数量*/
    public final ReadWriteProperty<Integer> articleNumber = new ReadWriteProperty<Integer>("articleNumber", Integer.class);

    /** 反序列化数据 */
    public void parseFromMap(HashMap<String, Object> map) {
        if (map.containsKey("")) {
            idValue[0] = (String) map.get("");
        }
        if (map.containsKey("name")) {
            name.set((String) map.get("name"));
        }
        if (map.containsKey("order")) {
            // String.valueOf accepts Integer or String input, so 7 and "7" both give 7; a value
            // such as 7.5 fails to parse, the exception is swallowed and order keeps its previous
            // value.
            try {
                order.set(Integer.parseInt(String.valueOf(map.get("order"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("articleNumber")) {
            try {
                articleNumber.set(Integer.parseInt(String.valueOf(map.get("articleNumber"))));
            } catch (Throwable throwable) {}
        }
    }
}
