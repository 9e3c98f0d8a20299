/*
 * Shows one web page in a WebView inside a fragment, taking the page address and screen title from
 * the fragment arguments. When there is no network, the page is replaced by an error message that
 * retries the load when tapped. The web view client shows the progress bar while loading, sends
 * tel: links through a call-permission check and a call dialog, and asks the user before going on
 * past certificate errors; the chrome client moves the progress bar forward and cancels script
 * dialogs. Views are looked up through a per-fragment cache that is cleared when the view is
 * destroyed. The locale saved in onCreate is written back into the resources on back press and on
 * view teardown.
 */
package com.ralvitia.socialfeeds.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.dialog.CallDialog;
import com.ralvitia.commonlibrary.image.PermissionUtils;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;

import app.R;
import app.feed.config.SocialFeedManager;
import app.network.util.NetworkErrorsKt;
import app.utils.AccessibilityUtils2;
import app.utils.DeviceUtils;
import app.utils.RequestCodes;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class SocialFeedsWebViewFragment extends BaseFragment {

    /*
       *******  Private  Members   *******
    */

    private String url;
    /**
     * Shown as the screen title. It is filled from the arguments in onCreateView, so any value set
     * before that is replaced.
     */
    private String title;
    /**
     * First locale of the context configuration when the fragment is created. It stays null below
     * API 24 or when no context is attached, and fixLocale then changes nothing.
     */
    private Locale mBackLocale;
    /**
     * Created on first lookup and cleared in onDestroyView. It maps view ids to views found under
     * the fragment's root view.
     */
    private HashMap<Integer, View> _$_findViewCache;

    /*
       *******  Constants   *******
    */

    public static final String EXTRA_WEBVIEW_TITLE = "com.welmelio.webview.title";
    /**
     * Argument keys read in onCreateView; callers put the address and title into the fragment
     * arguments under these keys.
     */
    public static final String EXTRA_WEBVIEW_URL = "com.welmelio.webview.url";
    public static final Companion Companion = new Companion();
    /**
     * Number from a tel: link that was tapped before call permission was granted.
     * onRequestPermissionsResult reads it; it starts empty, so a grant with no pending link opens
     * the dialog with an empty number.
     */
    private String currentSupportContactNo = "";

    @Override
    public String getScreenTitle() {
        // Gives an empty string instead of null when no title argument was supplied.
        return (title != null) ? title : "";
    }

    public final String getTitle() {
        return title;
    }

    /**
     * onCreateView overwrites this from the arguments, even with null when there are none.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * onCreateView overwrites this from the arguments, even with null when there are none.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, accessibility focus is sent to the error message
        // view after a delay.
        if (isVisibleToUser) {
            AccessibilityUtils2.sendFocusEventDelayed(getContext(), (TextView) _$_findCachedViewById(R.id.textErrorMessage));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LocaleList and Configuration.getLocales exist only from API 24, so older devices keep
        // mBackLocale null.
        if (Build.VERSION.SDK_INT >= 24) {
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            Configuration configuration = resources != null ? resources.getConfiguration() : null;
            LocaleList locales = configuration != null ? configuration.getLocales() : null;
            mBackLocale = locales != null ? locales.get(0) : null;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Both values are read again each time the view is created, so they follow the current
        // arguments.
        title = arguments != null ? arguments.getString(EXTRA_WEBVIEW_TITLE) : null;
        url = arguments != null ? arguments.getString(EXTRA_WEBVIEW_URL) : null;
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The clients are installed before loadUrl so the first load already drives the progress
        // bar. This must run here and not earlier, because the cached lookup needs getView, which
        // is set only after onCreateView returns.
        setupWebView();
        addWebChromeClient();
        loadUrl();

        ((TextView) _$_findCachedViewById(R.id.textErrorMessage)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View clickedView) {
                        // Retrying goes through loadUrl, so connectivity is checked again and the
                        // views are switched back if the network is now up.
                        loadUrl();
                    }
                });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView webView = (WebView) _$_findCachedViewById(R.id.webView);
        if (webView != null) {
            webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // With a null request, String.valueOf yields the text "null", which fails
                        // the tel: test and takes the default path.
                        String newUrl = String.valueOf(request != null ? request.getUrl() : null);
                        if (newUrl.startsWith("tel:")) {
                            // For example, "tel:123" gives "123".
                            String parsePhoneNumber = newUrl.substring("tel:".length());
                            callOnNumber(parsePhoneNumber);
                            if (view != null) {
                                // The current page is reloaded, and true is returned so the
                                // WebView does not try to open the tel: address itself.
                                view.reload();
                            }
                            return true;
                        } else {
                            // Other addresses keep the default handling, which lets the WebView
                            // load them in place.
                            return super.shouldOverrideUrlLoading(null, request);
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handleSslError(handler, error);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // Hides the bar when the page finishes, even if the progress callbacks
                        // never reached 100.
                        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        }

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                // Script and DOM storage are switched on for the page. Script in file: pages is
                // kept from reading other files or origins, while file: and content: addresses can
                // still be loaded.
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
            }

            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (settings != null) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
                settings.setAllowFileAccess(true);
                settings.setAllowContentAccess(true);
            }
        }
    }

    /**
     * Goes on only when a context is attached and the device can place calls. Otherwise the link
     * does nothing beyond the reload.
     */
    private void callOnNumber(String contactNo) {
        if (getContext() != null) {
            Context context = getContext();
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null && DeviceUtils.isDeviceCapableOfCalling(packageManager)) {
                    requestForCallPermission(contactNo);
                }
            }
        }
    }

    private void requestForCallPermission(String contactNo) {
        // When permission is not yet granted, the number is kept in currentSupportContactNo so the
        // permission result can still open the dialog.
        boolean arePermissionsGranted =
                PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, true, 1);

        if (arePermissionsGranted) {
            CallDialog dialog = new CallDialog();
            dialog.setPhoneNumber(contactNo);
            dialog.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String phoneNumber) {
                    if (phoneNumber != null) {
                        launchCallActivity(phoneNumber);
                    }
                }
            });
            // The dialog is shown only while the fragment is attached to an activity.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dialog.show(activity);
            }
        } else {
            //if call permission is denied , hold the number till permission granted
            currentSupportContactNo = contactNo;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant result stays null when the view or activity is missing, and then no dialog is
        // shown. The request code is not checked, so any permission result here can open the call
        // dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        View view = getView();
        Boolean grantResult = null;
        if (view != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                grantResult = PermissionUtils.handleRequestResult(grantResults, view, activity);
            }
        }
        if (Boolean.TRUE.equals(grantResult)) {
            CallDialog dialog = new CallDialog();
            // Uses the number held back when permission was first missing.
            String contactNo = currentSupportContactNo;
            if (contactNo != null) {
                dialog.setPhoneNumber(contactNo);
            }
            dialog.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String phoneNumber) {
                    if (phoneNumber != null) {
                        launchCallActivity(phoneNumber);
                    }
                }
            });
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dialog.show(activity);
            }
        }
    }

    /**
     * ACTION_CALL places the call directly without the dialer, which needs CALL_PHONE; both
     * callers reach it only after permission was granted.
     */
    private void launchCallActivity(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Turns the primary error into a message, asks whether to go on, and answers the handler with
     * proceed or cancel. For example, SSL_EXPIRED shows the expired text, a newline, then the
     * question. Other error codes leave the first part empty, so only the question appears.
     */
    private void handleSslError(SslErrorHandler handler, SslError error) {
        String message = "";
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = getResources().getString(R.string.ssl_untrusted_message);
                break;
            case SslError.SSL_EXPIRED:
                message = getResources().getString(R.string.ssl_expired_message);
                break;
            case SslError.SSL_IDMISMATCH:
                message = getResources().getString(R.string.ssl_idmismatch_message);
                break;
            case SslError.SSL_NOTYETVALID:
                message = getResources().getString(R.string.ssl_notyetvalid_message);
                break;
        }

        Context context = getContext();
        message += "\n" + (context != null ? context.getResources().getString(R.string.wantto_continue_message) : null);

        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = activity != null ? new AlertDialog.Builder(activity) : null;
        if (builder != null) {
            builder.setMessage(message);
            // Closing the dialog without a button counts as cancel, so every way out of the dialog
            // answers the handler.
            builder.setOnCancelListener(dialog -> handler.cancel());
            builder.setPositiveButton(R.string.common_continue,
                (dialog, which) -> handler.proceed());
            builder.setNegativeButton(R.string.common_cancel,
                (dialog, which) -> handler.cancel());
        }
        AlertDialog dialog = builder != null ? builder.create() : null;
        if (dialog != null) {
            dialog.show();
        } else {
            // With no activity to host a dialog, the load is cancelled at once.
            handler.cancel();
        }
    }

    private void addWebChromeClient() {
        WebView webView = (WebView) _$_findCachedViewById(R.id.webView);
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The isAdded check keeps progress updates from touching views after the
                    // fragment has been detached.
                    if (isAdded() && _$_findCachedViewById(R.id.progressBar) != null) {
                        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
                        // Progress only moves forward. With the bar at 60, a callback of 40 is
                        // ignored.
                        if (progress > progressBar.getProgress()) {
                            progressBar.setProgress(progress);
                        }
                        if (progress >= 100) {
                            progressBar.setVisibility(View.GONE);
                            // Resetting to 0 after hiding lets the next load count up from the
                            // start; otherwise the forward-only check would block smaller values.
                            progressBar.setProgress(0);
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Alert, confirm and prompt are all cancelled and reported as handled, so no
                    // dialog appears. The page sees confirm as false and prompt as null.
                    result.cancel();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    result.cancel();
                    return true;
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    result.cancel();
                    return true;
                }
            });
        }
    }

    /**
     * The load happens only when checkConnectivity finds a network; url is null when no address
     * argument was given.
     */
    private void loadUrl() {
        if (checkConnectivity()) {
            WebView webView = (WebView) _$_findCachedViewById(R.id.webView);
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Besides returning the result, this switches the views. When online, the error text is hidden
     * and the progress bar and WebView are shown. When offline, the reverse happens and the
     * message text comes from the app message provider, keyed by the current request code.
     */
    private boolean checkConnectivity() {
        Context context = getContext();
        if (context != null && NetworkErrorsKt.isNetworkConnected(context)) {
            ((TextView) _$_findCachedViewById(R.id.textErrorMessage)).setVisibility(View.GONE);
            ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
            ((WebView) _$_findCachedViewById(R.id.webView)).setVisibility(View.VISIBLE);
            return true;
        }

        RemoteAppMessage appMessage = SocialFeedManager.INSTANCE.getAppMessageProvider().getAppMessage(RequestCodes.getRequestCode());
        TextView textErrorMessage = (TextView) _$_findCachedViewById(R.id.textErrorMessage);
        if (textErrorMessage != null) {
            textErrorMessage.setText(appMessage != null ? appMessage.getMessage() : null);
        }
        ((TextView) _$_findCachedViewById(R.id.textErrorMessage)).setVisibility(View.VISIBLE);
        ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
        ((WebView) _$_findCachedViewById(R.id.webView)).setVisibility(View.GONE);
        // Moves accessibility focus to the error message so screen readers announce it.
        AccessibilityUtils2.sendFocusEventDelayed(getContext(), (TextView) _$_findCachedViewById(R.id.textErrorMessage));
        return false;
    }

    /**
     * Makes two passes, first over the fragment's resources and then over the context's resources.
     * In each, when the first locale differs from mBackLocale, the default locale is set and a
     * copy of the configuration is applied with a locale built from only the language and country
     * of the saved one.
     */
    private void fixLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            Resources systemResources = getResources();
            Configuration systemConfig = systemResources.getConfiguration();

            if (mBackLocale != null) {
                if (!Objects.equals(systemConfig.getLocales().get(0), mBackLocale)) {
                    Locale.setDefault(mBackLocale);
                    Configuration newConfig = new Configuration(systemConfig);
                    newConfig.setLocale(new Locale(mBackLocale.getLanguage(), mBackLocale.getCountry()));
                    systemResources.updateConfiguration(newConfig, null);
                }
            }

            Context context = getContext();
            Resources appResources = context != null ? context.getResources() : null;
            Configuration appConfig = appResources != null ? appResources.getConfiguration() : null;

            if (mBackLocale != null) {
                LocaleList locales = appConfig != null ? appConfig.getLocales() : null;
                Locale locale = locales != null ? locales.get(0) : null;
                if (!Objects.equals(locale, mBackLocale)) {
                    Locale.setDefault(mBackLocale);
                    Configuration newConfig = new Configuration(appConfig);
                    newConfig.setLocale(new Locale(mBackLocale.getLanguage(), mBackLocale.getCountry()));
                    if (appResources != null) {
                        appResources.updateConfiguration(newConfig, null);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The locale is restored before any navigation. Returning true means the WebView went back
        // in its history; otherwise loading stops and false lets the caller handle the back press.
        fixLocale();
        WebView webView = (WebView) _$_findCachedViewById(R.id.webView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (webView != null) {
            webView.stopLoading();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed after super.onDestroyView, and the lookup is served from the
        // cache. The cache is cleared last so a recreated view never gets old views back.
        fixLocale();
        super.onDestroyView();
        ((WebView) _$_findCachedViewById(R.id.webView)).destroy();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created lazily on the first lookup.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but a null entry counts as a miss, so
            // the lookup is tried again next time.
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Holds no members; the only instance is the static Companion field, since the constructor is
     * private.
     */
    public static final class Companion{
        private Companion(){}
    }


}
