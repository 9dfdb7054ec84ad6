/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. A number value in a CMS query condition.
 */
package com.mob.jimu.query.data;

public class Number {

    private final java.lang.Number value;

    private Number(java.lang.Number value) {
        this.value = value;
    }

    public static Number valueOf(int value) {
        return new Number(value);
    }

    /** The value as it goes into a request. */
    public Object value() {
        return value;
    }
}
