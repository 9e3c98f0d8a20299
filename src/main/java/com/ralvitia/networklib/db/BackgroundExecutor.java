/*
 * Runs submitted Kotlin functions one at a time, in submission order, on a single background
 * thread shared by the whole process.
 */
package com.ralvitia.networklib.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public final class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(kotlin.jvm.functions.Function0<Unit> f) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(f, "f");
        executor.execute(new FunctionRunnable(f));
    }
}
