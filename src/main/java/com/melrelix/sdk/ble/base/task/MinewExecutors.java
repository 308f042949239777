/*
 * Lazily created process-wide holder of two executors: a small thread pool for background work and
 * an executor that posts runnables to the Android main thread.
 */
package com.melrelix.sdk.ble.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MinewExecutors {
    private final ExecutorService mDiskIO;
    private static MinewExecutors instance;
    private final Executor mMainThread;

    public static MinewExecutors getInstance() {
        // Double-checked creation: the synchronized block is entered only while no instance exists
        // yet.
        if (instance == null) {
            synchronized (MinewExecutors.class) {
                if (instance == null) {
                    instance = new MinewExecutors();
                }
            }
        }

        return instance;
    }

    private MinewExecutors(ExecutorService diskIO, Executor mainThread) {
        mDiskIO = diskIO;
        mMainThread = mainThread;
    }

    private MinewExecutors() {
        // Core size 1, maximum 2, 80 ms keep-alive; with an unbounded LinkedBlockingQueue,
        // submitted work waits in the queue for the core thread instead of starting a second one.
        this(new ThreadPoolExecutor(1, 2, 80, TimeUnit.MILLISECONDS, new
                LinkedBlockingQueue<>()), new MainThreadExecutor());
    }

    public ExecutorService getDiskIO() {
        return mDiskIO;
    }

    public Executor getMainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }

        /**
         * Delayed form, running the command on the main thread after the given number of
         * milliseconds.
         */
        public void execute(Runnable command, long delay) {
            mainThreadHandler.postDelayed(command, delay);
        }
    }
}
