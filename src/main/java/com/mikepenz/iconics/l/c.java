package com.mikepenz.iconics.l;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Interface defines requirements for platform specific loggers. */
public interface c {

    /**
     * Shared default logger, created once when the interface is initialised. It writes to the
     * Android log.
     */
    c a = c.begin$a();

    void a(int level, String tag, String msg, Throwable throwable);

    /** Companion object of the logger interface. */
    final class a {
        private a() {
        }

        public a(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /** Creates the default platform logger. */
    static c begin$a() {
        // This companion instance is not kept; only the returned logger is used.
        new a(null);
        return new b();
    }
}
