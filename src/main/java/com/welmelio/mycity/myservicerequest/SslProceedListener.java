/*
 * Dialog button listener that tells the pending SSL error handler to proceed on click, so the
 * WebView keeps loading despite the certificate error.
 */
package com.welmelio.mycity.myservicerequest;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

    SslProceedListener(SslErrorHandler handler) {
        super();
        this.handler = handler;
    }
}
