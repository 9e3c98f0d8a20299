/*
 * Singleton that installs a process-wide RxJava error handler discarding errors that have no
 * subscriber left to receive them.
 */
package com.ralvitia.networklib.network.rx;

import io.reactivex.plugins.RxJavaPlugins;

public final class RxErrorHandlers {
    public static final RxErrorHandlers instance = new RxErrorHandlers();

    public final void installErrorHandler() {
        RxJavaPlugins.setErrorHandler(NoOpErrorConsumer.instance);
    }

    private RxErrorHandlers() {
    }
}
