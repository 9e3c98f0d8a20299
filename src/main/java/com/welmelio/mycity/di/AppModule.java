/*
 * Holds a single application object and hands the same reference back either typed as a Context or
 * as the application class.
 */
package com.welmelio.mycity.di;

import android.content.Context;

import com.welmelio.mycity.MyCityApplication;

public final class AppModule {
    private final MyCityApplication application;

    public AppModule(MyCityApplication application) {
        this.application = application;
    }

    /**
     * The application object is returned as its Context.
     */
    public final Context getContext() {
        return this.application;
    }

    public final MyCityApplication getApplication() {
        return this.application;
    }
}
