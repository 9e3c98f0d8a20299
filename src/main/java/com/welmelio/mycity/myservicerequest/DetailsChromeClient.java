/*
 * WebChromeClient with no overrides, giving the details WebView default chrome behavior.
 */
package com.welmelio.mycity.myservicerequest;

import android.webkit.WebChromeClient;

public final class DetailsChromeClient extends WebChromeClient {

    DetailsChromeClient() {
    }
}
