/*
 * Query condition of the Mob CMS client copy (com.mob.cms), which the copy calls but does not
 * hold. A condition goes into a query's request as a map:
 *   eq(field, v)      -> {field: {"$eq": v}}
 *   in(field, v...)   -> {field: {"$in": [v, ...]}}
 *   and(c1, c2, ...)  -> {"$and": [c1, c2, ...]}
 */
package com.mob.cms.biz;

import com.mob.jimu.query.data.Number;
import com.mob.jimu.query.data.Text;

import java.util.ArrayList;
import java.util.HashMap;

public class Condition {

    private final HashMap<String, Object> map;

    private Condition(HashMap<String, Object> map) {
        this.map = map;
    }

    public static Condition eq(String field, Object value) {
        return field(field, "$eq", plain(value));
    }

    public static Condition in(String field, Text... values) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Text value : values) {
            list.add(plain(value));
        }
        return field(field, "$in", list);
    }

    public static Condition and(Condition... conditions) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Condition condition : conditions) {
            list.add(condition.toMap());
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("$and", list);
        return new Condition(map);
    }

    public HashMap<String, Object> toMap() {
        return map;
    }

    private static Condition field(String field, String op, Object value) {
        HashMap<String, Object> test = new HashMap<String, Object>();
        test.put(op, value);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(field, test);
        return new Condition(map);
    }

    private static Object plain(Object value) {
        if (value instanceof Text) {
            return ((Text) value).value();
        }
        if (value instanceof Number) {
            return ((Number) value).value();
        }
        return value;
    }
}
