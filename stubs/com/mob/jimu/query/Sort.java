/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. One sort key of a CMS query; it goes into the request as
 * {"field": name, "order": "asc" | "desc"}.
 */
package com.mob.jimu.query;

import java.util.HashMap;

public class Sort {

    private final String field;
    private final String order;

    private Sort(String field, String order) {
        this.field = field;
        this.order = order;
    }

    public static Sort asc(String field) {
        return new Sort(field, "asc");
    }

    public static Sort desc(String field) {
        return new Sort(field, "desc");
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("field", field);
        map.put("order", order);
        return map;
    }
}
