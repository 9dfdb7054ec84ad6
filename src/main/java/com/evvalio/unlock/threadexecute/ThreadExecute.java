/*
 * Runs Runnable tasks on a cached thread pool through a two-step handoff. addTask puts the task on
 * the shared queue from a pool thread, and each start call polls that queue once and submits at
 * most one task back to the same pool. The lock object and the isNotify flag are toggled by
 * notifyWork, and start sets the flag again when it finds the queue empty. release shuts the pool
 * down and drops the queue; a later addTask rebuilds both.
 */
package com.evvalio.unlock.threadexecute;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecute {
    private static final String TAG = ThreadExecute.class.getName();
    Object lock = new Object();
    boolean isNotify = true;

    boolean isRuning = true;

    ConcurrentLinkedQueue taskQueue = null;
    ExecutorService mExecutorService = null;

    public ThreadExecute() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
            notifyWork();
        }

        if (taskQueue == null) {
            taskQueue = new ConcurrentLinkedQueue();
        }
    }

    /**
     * Calls notifyAll on lock only while isNotify is true and then clears the flag, so repeated
     * calls notify once until start finds the queue empty and sets the flag again.
     */
    final void notifyWork() {
        synchronized (lock) {
            if (isNotify) {
                lock.notifyAll();
                isNotify = !isNotify;
            }
        }
    }

    /**
     * Runs the task on the pool once delay milliseconds have passed.
     */
    public void execute(final Runnable runnable, final int delay) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
                runnable.run();
            }
        });
    }

    public void addTask(final Runnable runnable) {

        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
            notifyWork();
        }

        if (taskQueue == null) {
            taskQueue = new ConcurrentLinkedQueue();
            isRuning = true;
        }

        // The offer happens on a pool thread, so a task added just before start may not be in the
        // queue yet when start polls. The null check drops tasks whose offer runs after release
        // has cleared the queue.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (taskQueue != null) {
                    taskQueue.offer(runnable);
                    notifyWork();
                }
            }

        });
    }

    public void release() {
        isRuning = false;

        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        mExecutorService = null;
        taskQueue = null;
    }

    public void start() {
        // Each call moves at most one task: with two tasks queued, it takes two start calls to
        // submit both.
        if (mExecutorService != null && taskQueue != null) {
            mExecutorService.execute(new Runnable() {

                @Override
                public void run() {
                    if (isRuning) {
                        synchronized (lock) {
                            ConcurrentLinkedQueue queue = taskQueue;
                            Object obj = queue == null ? null : queue.poll();
                            if (obj == null) {
                                isNotify = true;
                            } else {
                                Runnable run = (Runnable) obj;
                                try {
                                    if (mExecutorService != null) {
                                        mExecutorService.submit(run);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }

            });
        }
    }

}
