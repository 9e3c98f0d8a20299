// Stand-in for Facebook Stetho (com.facebook.stetho, not served here): a debugging bridge to
// Chrome DevTools that nothing here can serve, so initialising it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
