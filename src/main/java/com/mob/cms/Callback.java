/*
 * Result callback whose success, failure and cancel hooks do nothing unless overridden.
 */
package com.mob.cms;

public class Callback<T> {
    public void onSuccess(T t) {}

    public void onFailed(Throwable t) {}

    public void onCancel() {}
}
