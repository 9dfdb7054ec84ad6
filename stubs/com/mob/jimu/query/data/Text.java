/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. A text value in a CMS query condition.
 */
package com.mob.jimu.query.data;

public class Text {

    private final String value;

    private Text(String value) {
        this.value = value;
    }

    public static Text valueOf(String value) {
        return new Text(value);
    }

    /** The value as it goes into a request. */
    public Object value() {
        return value;
    }
}
