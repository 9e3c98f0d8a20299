/*
 * Runs every submitted command on one background thread in submission order, so disk tasks never
 * overlap.
 */
package com.welmelio.mycity.utils;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DiskIOThreadExecutor implements Executor {
    private final Executor mDiskIO = Executors.newSingleThreadExecutor();

    public void execute(@NotNull Runnable command) {
        this.mDiskIO.execute(command);
    }
}
