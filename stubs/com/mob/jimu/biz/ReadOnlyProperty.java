/*
 * Stand-in for the Mob SDK core (com.mob.*), as far as the app and its copy of the Mob CMS client
 * (com.mob.cms) call it. A named, typed property whose value comes from onGet.
 */
package com.mob.jimu.biz;

public class ReadOnlyProperty<T> {

    private final String name;
    private final Class<T> type;

    public ReadOnlyProperty(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    protected Object onGet() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) onGet();
    }
}
