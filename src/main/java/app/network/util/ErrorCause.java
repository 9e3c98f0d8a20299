package app.network.util;

import android.content.Context;

/**
 * Supplies the application context to the network layer (connectivity checks, downloads).
 */
public interface ErrorCause {
    Context getContext();
}
