/*
 * Adds a Disposable to a CompositeDisposable, so that disposing the composite later also disposes
 * it; both arguments are checked for null first.
 */
package com.ralvitia.commonlibrary;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class DisposableExtensionsKt {
    public static final void addTo(Disposable $this$addTo, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter($this$addTo, "$this$addTo");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        compositeDisposable.add($this$addTo);
    }
}
