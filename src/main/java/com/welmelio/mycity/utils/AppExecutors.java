/*
 * Groups three executors that callers pick by kind of work: a single background thread for disk
 * work, a fixed pool for network work, and a Handler-backed executor that posts to the main
 * thread. The no-argument constructor builds these defaults, and the other constructor accepts any
 * three executors in their place.
 */
package com.welmelio.mycity.utils;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public final class AppExecutors {

    /**
     * Number of threads in the network pool, so at most three network tasks run at the same time.
     */
    private static final int THREAD_COUNT = 3;
    public static final Companion Companion = new Companion();
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;


    /**
     * Stores the given executors unchanged; the accessors below return these same instances.
     */
    public AppExecutors(@NotNull Executor diskIO, @NotNull Executor networkIO,
                 @NotNull Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(new DiskIOThreadExecutor(), newNetworkService(), new MainThreadExecutor());
    }


    private static final Executor newNetworkService() {
        ExecutorService service = Executors.newFixedThreadPool(THREAD_COUNT);
        return service;
    }

    @NotNull
    public final Executor diskIO() {
        return this.diskIO;
    }

    @NotNull
    public final Executor networkIO() {
        return this.networkIO;
    }

    @NotNull
    public final Executor mainThread() {
        return this.mainThread;
    }

    private final static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler;

        public void execute(@NotNull Runnable command) {
            // Posting always queues the command to run later on the main looper, even when the
            // caller is already on the main thread.
            this.mainThreadHandler.post(command);
        }

        public MainThreadExecutor() {
            this.mainThreadHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
