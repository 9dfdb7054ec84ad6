/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. Runs a piece of work on a new thread and hands what it yields, or the error
 * it throws, to a subscriber on the main thread.
 */
package com.mob.tools;

import android.os.Handler;
import android.os.Looper;

public class RxMob {

    public static abstract class Subscriber {

        public void onNext(Object result) {
        }

        public void onError(Throwable t) {
        }
    }

    public static abstract class QuickSubscribe {

        protected abstract void doNext(Subscriber subscriber) throws Throwable;
    }

    public static class Subscribable {

        private final QuickSubscribe work;

        Subscribable(QuickSubscribe work) {
            this.work = work;
        }

        public void subscribeOnNewThreadAndObserveOnUIThread(final Subscriber subscriber) {
            final Handler ui = new Handler(Looper.getMainLooper());
            final Subscriber onUi = new Subscriber() {
                @Override
                public void onNext(final Object result) {
                    ui.post(new Runnable() {
                        public void run() {
                            subscriber.onNext(result);
                        }
                    });
                }

                @Override
                public void onError(final Throwable t) {
                    ui.post(new Runnable() {
                        public void run() {
                            subscriber.onError(t);
                        }
                    });
                }
            };
            new Thread() {
                public void run() {
                    try {
                        work.doNext(onUi);
                    } catch (Throwable t) {
                        onUi.onError(t);
                    }
                }
            }.start();
        }
    }

    public static Subscribable create(QuickSubscribe work) {
        return new Subscribable(work);
    }
}
