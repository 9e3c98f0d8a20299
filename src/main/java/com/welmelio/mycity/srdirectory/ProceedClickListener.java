/*
 * Dialog button listener that tells the held SslErrorHandler to proceed when clicked, so the
 * WebView continues the load despite the SSL error.
 */
package com.welmelio.mycity.srdirectory;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class ProceedClickListener implements android.content.DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

    ProceedClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }
}
