package com.ralvitia.networklib.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k.u;

public final class BackgroundExecutor {

    /**
     * A single thread: actions run one at a time, in the order they are submitted, never
     * concurrently.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(k.a0.c.a<u> f) {
        k.a0.d.k_2.b(f, "f");
        executor.execute(new FunctionRunnable(f));
    }
}
