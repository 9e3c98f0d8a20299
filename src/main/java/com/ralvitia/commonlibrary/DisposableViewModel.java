/*
 * A base ViewModel that holds one CompositeDisposable for subclasses, fetched through
 * getDisposables(). It disposes everything in it when the ViewModel is cleared.
 */
package com.ralvitia.commonlibrary;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public abstract class DisposableViewModel extends AndroidViewModel {
    private CompositeDisposable disposables = new CompositeDisposable();

    public DisposableViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        // Once disposed, the composite disposes any later additions immediately, so nothing added
        // after clearing keeps running.
        disposables.dispose();
        super.onCleared();
    }
}
