/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Its callback types.
 */
package com.umeng.comm.core.listeners;

public class Listeners {

    public abstract static class SimpleFetchListener<T> {

        public void onStart() {
        }

        public abstract void onComplete(T response);
    }
}
