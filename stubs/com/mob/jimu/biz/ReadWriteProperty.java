/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. A named, typed property that holds its value.
 */
package com.mob.jimu.biz;

public class ReadWriteProperty<T> extends ReadOnlyProperty<T> {

    private T value;

    public ReadWriteProperty(String name, Class<T> type) {
        super(name, type);
    }

    @Override
    protected Object onGet() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }
}
