/*
 * Writes each log call to the Android log through Log.println, keeping the caller's priority and
 * tag unchanged.
 */
package com.mikepenz.iconics.l;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * A standard logger which outputs logs into the android logging system.
 */
public final class b implements c {
    b() {
    }

    @Override
    public void a(int priority, String tag, String msg, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.println(priority, tag, msg);
        // A throwable adds a second log entry holding its stack trace text, under the same
        // priority and tag.
        if (throwable != null) {
            Throwable it = throwable;
            Log.println(priority, tag, Log.getStackTraceString(it));
        }
    }
}
