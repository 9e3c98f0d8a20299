/*
 * Throwable consumer that ignores every error it receives; its shared instance serves as RxJava's
 * global error handler.
 */
package com.ralvitia.networklib.network.rx;

import io.reactivex.functions.Consumer;

final class NoOpErrorConsumer<T> implements Consumer<Throwable> {

    public static final NoOpErrorConsumer instance = new NoOpErrorConsumer();

    @Override
    public final void accept(Throwable it) {
    }
}
