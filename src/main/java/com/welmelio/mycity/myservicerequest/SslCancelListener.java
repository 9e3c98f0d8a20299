/*
 * Dialog button listener that cancels the pending SSL error handler on click, so the WebView stops
 * loading the page with the certificate error.
 */
package com.welmelio.mycity.myservicerequest;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }

    SslCancelListener(SslErrorHandler handler) {
        super();
        this.handler = handler;
    }
}
