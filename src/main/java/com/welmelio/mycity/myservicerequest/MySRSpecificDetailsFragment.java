/*
 * Shows the details of one service request by loading a remote HTML template into a WebView and
 * feeding it the request data through a JavaScript bridge. onViewCreated parses the request from
 * the fragment arguments, configures the WebView, registers the bridge under the name Android and
 * loads a URL built from the request type and the stored access token. WebViewClient callbacks
 * drive a small load-state machine whose transitions swap between the progress bar, the page, an
 * error message and a connection-lost message. The page pulls the request JSON through the bridge
 * and reports errors, cancellation, readiness and its template version back; bridge calls that
 * touch views are posted to the main thread. Views are found through a per-fragment cache that is
 * emptied when the view is destroyed.
 */
package com.welmelio.mycity.myservicerequest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welmelio.mycity.Flags;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.config.RestConstants;
import com.welmelio.mycity.qa.R;
import com.ralvitia.networklib.network.ErrorResponse;
import com.welmelio.mycity.utils.HtmlCompat;
import com.welmelio.mycity.utils.http.BasicHttpParams;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import app.network.util.NetworkErrorsKt;

import java.util.HashMap;

public class MySRSpecificDetailsFragment extends BaseFragment {

    /**
     * Request parsed from the fragment arguments in onViewCreated; it stays null when no argument
     * was passed, and then the URL carries no type id.
     */
    private MyServiceRequestDetailsResponse srDetails;
    /**
     * Last state given to setState; null until the first load, so the first transition to LOADING
     * changes no views.
     */
    private LoadState loadState;
    /**
     * Raw map from view id to the view found for it; built lazily and emptied in onDestroyView so
     * views of a destroyed hierarchy are not handed out again.
     */
    private HashMap viewCache;

    /**
     * Phases of one page load, set by loadUrl and by the WebViewClient callbacks.
     */
    private enum LoadState {
        LOADING, FINISHED, FAILED
    }

    static {
        new MySRSpecificDetailsFragment.Companion();
    }

    @Override
    public String getScreenTitle() {
        Resources resources = this.getResources();
        String title = resources.getString(R.string.screentitle_servicerequestdetails);
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_service_request_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are optional; a missing bundle or key leaves jsonStr null, which Gson turns
        // into a null srDetails rather than an exception.
        Bundle bundle = getArguments();
        String jsonStr = null;
        if (bundle != null) {
            jsonStr = bundle.getString("com.app.extra.SRDetails");
        }
        srDetails = new Gson().fromJson(jsonStr,  MyServiceRequestDetailsResponse.class);

        ((TextView)this._$_findCachedViewById(ViewIds.textErrorMsg)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each retry rebuilds the URL instead of reusing the first one, so it picks up
                // whatever access token is stored at the time of the tap.
                showProgress();
                String url = buildUrl();
                loadUrl(url);
            }
        }));
        ((TextView)this._$_findCachedViewById(ViewIds.textConnectionLost)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showProgress();
                String url = buildUrl();
                loadUrl(url);
            }
        }));

        enableDebugging();
        WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        configureWebSettings(settings);
        WebViewClient webViewClient = this.createWebViewClient();
        WebView targetView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (targetView != null) {
            targetView.setWebViewClient(webViewClient);
        }

        WebChromeClient chromeClient = this.createWebChromeClient();
        targetView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (targetView != null) {
            targetView.setWebChromeClient(chromeClient);
        }

        // The bridge is added before loadUrl because an injected JavaScript object only becomes
        // visible to pages loaded after it was added.
        this.addJavascriptInterface((Object)this.createDetailsJSInterface(), "Android");
        String url = this.buildUrl();
        this.loadUrl(url);
    }

    /**
     * Builds the template URL from three fixed parameters, the request type id when srDetails and
     * its response both exist, and the access token when one is stored. For example, with no
     * stored token and no parsed details only deviceType, view and language are added. The query
     * text itself comes from BasicHttpParams.toString and is appended after a literal question
     * mark.
     */
    private final String buildUrl() {
        Token localToken = AuthManager.INSTANCE.getLocalToken();
        String token = localToken != null ? localToken.getAccessToken()  : null;

        BasicHttpParams params = new BasicHttpParams();
        params.put("deviceType", "ANDROID");
        params.put("view", "read");
        params.put("language", "en");
        String srTypeId = null;
        if (srDetails != null) {
            ServiceRequestDetails request = srDetails.getResponse();
            if (request != null) {
                srTypeId = request.getSrTypeId();
            }
        }

        if (srTypeId != null) {
            params.put("serviceRequestTypeId", srTypeId);
        }
        if (token != null) {
            params.put("token", token);
        }

        return RestConstants.getUrlSrDetailsTemplate() + "?" + params.toString();
    }

    /**
     * Checks connectivity first; when offline it hides the progress bar, shows the connection-lost
     * text and returns without touching loadState, so every retry goes through the same check.
     * With no attached activity the check is skipped and the load goes ahead.
     */
    private final void loadUrl(String url) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Context it = (Context)activity;
            if (!NetworkErrorsKt.isNetworkConnected(it)) {
                FragmentActivity currentActivity = this.getActivity();
                if (currentActivity != null) {
                    ViewUtils.hideProgressBar(currentActivity, (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar));
                }
                AppMessageProvider messageProvider = new AppMessageProvider();
                RemoteAppMessage message = messageProvider.getAppMessage(ViewTypes.Companion.getViewTypeMain());
                TextView connectionLostView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
                // With no remote message available the text is set to null, which leaves the view
                // empty.
                connectionLostView.setText((message!=null) ? message.getMessage() : null);
                connectionLostView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
                connectionLostView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Marking LOADING before the load starts is what lets the next FINISHED or FAILED callback
        // switch the views.
        this.setState(MySRSpecificDetailsFragment.LoadState.LOADING);
        WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.loadUrl(url);
        }

    }

    /**
     * Remote debugging of WebView content exists from API level 19 on; the switch is static, so it
     * applies to every WebView in the process and follows Flags.IS_ENABLED.
     */
    private final void enableDebugging() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(Flags.IS_ENABLED);
        }

    }

    /**
     * Enables JavaScript, which the bridge needs, while on API level 16 and up pages loaded from
     * file URLs may not read other files or origins. Wide viewport with overview mode fits the
     * page to the screen width, and built-in zoom with hidden on-screen controls leaves pinch zoom
     * only.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private final void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Keeps navigation on the template host inside the WebView and maps page events to load
     * states.
     */
    private final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            // String overload used before API level 24; both overloads share handleNavigation so
            // links behave the same on every level.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleNavigation(url);
            }

            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleNavigation(request.getUrl().toString());
            }

            // onPageFinished is also called after a failed load, which is why setState keeps the
            // error visible on a FAILED to FINISHED transition.
            @Override
            public void onPageFinished(WebView view, String url) {
                setState(LoadState.FINISHED);
            }

            // Older error callback, which reports failures of the main page load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setState(LoadState.FAILED);
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored, so only a
                // failed main document switches to the error view.
                if (request.isForMainFrame()) {
                    setState(LoadState.FAILED);
                }
            }

            // Defers to the default WebViewClient handling, which cancels the load on a
            // certificate error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        };
    }

    // Links off the template's host open outside the app, as ServiceRequestDetailsFragment does.
    private boolean handleNavigation(String url) {
        // Returning false lets the WebView load the URL itself; any other URL goes to the system,
        // and returning true stops the WebView from following it.
        if (isAllowedUrl(url)) {
            return false;
        }
        // A URL without a host, such as tel:123, never matches and ends up here. If no app can
        // open it the link is only logged, and with no attached activity it is dropped, but it
        // stays blocked in both cases.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e("MySRSpecificDetails", "No activity to open : " + url);
            }
        }
        return true;
    }

    /**
     * Hosts that differ only in letter case count as equal, and a URL whose parsed host is null is
     * never allowed.
     */
    private boolean isAllowedUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(RestConstants.getUrlSrDetailsTemplate()).getHost());
    }

    // Switches the visible views depending on the transition from the current load state.
    private final void setState(MySRSpecificDetailsFragment.LoadState tempState) {
        Log.e("SRDetailsFragment", "Loading state : " + tempState);

        // Transitions not handled below, including any from the initial null state or into
        // LOADING, change no views; the show methods also return early when their view is already
        // visible.
        if (loadState == MySRSpecificDetailsFragment.LoadState.LOADING) {
            if (tempState == MySRSpecificDetailsFragment.LoadState.FINISHED) {
                showWebView();
            } else if (tempState == MySRSpecificDetailsFragment.LoadState.FAILED) {
                showError();
            }
        } else if (loadState == MySRSpecificDetailsFragment.LoadState.FINISHED) {
            if (tempState == MySRSpecificDetailsFragment.LoadState.FAILED) {
                showError();
            }
        } else if (loadState == MySRSpecificDetailsFragment.LoadState.FAILED) {
            // FINISHED after FAILED comes from onPageFinished following an error, so the error
            // view stays rather than showing the failed page.
            if (tempState == MySRSpecificDetailsFragment.LoadState.FINISHED) {
                showError();
            }
        }

        // The new state is stored only after the switch, so each branch compares against the
        // previous state.
        loadState = tempState;
    }

    private final void handleSslError(SslErrorHandler handler, SslError error) {
        String message;
        switch(error.getPrimaryError()) {
            case 0:
                message = this.getResources().getString(R.string.ssl_notyetvalid_message);
                break;
            case 1:
                message = this.getResources().getString(R.string.ssl_expired_message);
                break;
            case 2:
                message = this.getResources().getString(R.string.ssl_idmismatch_message);
                break;
            case 3:
                message = this.getResources().getString(R.string.ssl_untrusted_message);
                break;
            default:
                message = "";
        }

        String prefix = message + "\n";
        Context context = this.getContext();
        Resources resources = context != null ? context.getResources() : null;
        String messageBuilder = prefix + (resources != null ? resources.getString(R.string.wantto_continue_message) : null);
        FragmentActivity activity = this.getActivity();
        AlertDialog.Builder builder = activity != null ? new AlertDialog.Builder((Context)activity) : null;
        if (builder != null) {
            builder.setMessage(messageBuilder);
        }

        if (builder != null) {
            builder.setPositiveButton(R.string.common_continue, new SslProceedListener(handler));
        }

        if (builder != null) {
            builder.setNegativeButton(R.string.common_cancel, new SslCancelListener(handler));
        }

        Dialog sslDialog = builder != null ? builder.create() : null;
        if (sslDialog != null) {
            sslDialog.show();
        }
    }

    /**
     * Exposes the given object to page scripts as a global of the given name on the cached
     * WebView.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    protected final void addJavascriptInterface(Object any, String name) {
        ((WebView)this._$_findCachedViewById(ViewIds.webView)).addJavascriptInterface(any, name);
    }

    /**
     * DetailsChromeClient overrides nothing, so the WebView gets default WebChromeClient behavior.
     */
    private final WebChromeClient createWebChromeClient() {
        return (WebChromeClient)(new DetailsChromeClient());
    }

    /**
     * Returned as the empty JsBridge type; the WebView still finds the annotated methods on the
     * runtime JsInterface class.
     */
    private final MySRSpecificDetailsFragment.JsBridge createDetailsJSInterface() {
        return new MySRSpecificDetailsFragment.JsInterface();
    }

    /**
     * Serializes srDetails again on every call, so the page sees the current field value; the
     * bridge's getInputJson returns this string.
     */
    public final String getServiceSpecificDetails() {
        String json = new Gson().toJson(srDetails);
        return json;
    }

    /**
     * Builds the error text from a fixed message plus a small line with the error code, then shows
     * only the error view. The isAdded check matters because this runs from a posted bridge
     * callback that can arrive after the fragment has left its activity, when getString would
     * throw.
     */
    private final void showErrorMsg(String jsonResponse) {
        if (this.isAdded()) {
            ErrorResponse responseWrapper = null;
            // Malformed JSON is logged and leaves responseWrapper null; a null or empty input also
            // yields null from Gson, and in either case the code line reads null.
            try {
                responseWrapper = (ErrorResponse)(new Gson()).fromJson(jsonResponse,  ErrorResponse.class);
            } catch (JsonParseException e) {
                Log.e("MySRSpecificDetails", "Unable to parse error response", e);
            }
            String strErrorCode = this.getString(R.string.error_code_format, new Object[]{String.valueOf(responseWrapper != null ? responseWrapper.getError()  : null)});
            // TextUtils.concat keeps the spans produced by fromHtml, so the code line still
            // renders small after the plain message.
            CharSequence str = TextUtils.concat(new CharSequence[]{this.getString(R.string.sr_details_error_unable_to_load_details), HtmlCompat.fromHtml("<br><small>" + strErrorCode + "</small></br>")});
            TextView errorView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
            if (errorView != null) {
                errorView.setText(str);
            }

            WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
            if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }

            ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            TextView connectionLostView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
            if (connectionLostView != null) {
                connectionLostView.setVisibility(View.GONE);
            }

            errorView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Runs from the bridge's onCancel; going through the activity's back handling gives the same
     * pop or finish as the back key.
     */
    private final void cancelServiceSpecificDetails() {
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    /**
     * Does nothing while the progress bar is already visible; otherwise it hides the page and both
     * messages before showing the bar.
     */
    private final void showProgress() {
        ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar);
        if (progressBar.getVisibility() != View.VISIBLE) {
            WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
            if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }

            TextView textView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            textView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            ProgressBar loadingBar = (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar);
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Returns early when the error text is already shown; otherwise hides the page, progress bar
     * and connection-lost text and keeps whatever text the error view already holds.
     */
    private final void showError() {
        TextView errorView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorView != null) {
            if (errorView.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            // INVISIBLE rather than GONE keeps the WebView laid out at its size while hidden.
            webView.setVisibility(View.INVISIBLE);
        }

        ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        TextView connectionLostView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
        if (connectionLostView != null) {
            connectionLostView.setVisibility(View.GONE);
        }

        errorView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns early when the page is already shown; otherwise both messages and the progress bar
     * are cleared before the WebView is revealed.
     */
    private final void showWebView() {
        WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            if (webView.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        TextView textView = (TextView)this._$_findCachedViewById(ViewIds.textConnectionLost);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

        ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        textView = (TextView)this._$_findCachedViewById(ViewIds.textErrorMsg);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

        WebView shownView = (WebView)this._$_findCachedViewById(ViewIds.webView);
        if (shownView != null) {
            shownView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only empties the map; the map itself is kept and refilled for the next view.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks each id up once per view hierarchy and returns the stored view after that. Returns
     * null before the view exists or after it is gone; a lookup that finds nothing stores null, so
     * it is repeated on the next call.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Ids are boxed to Integer keys in the raw map.
        View cachedView = (View)this.viewCache.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.viewCache.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the references to destroyed views, so a recreated view is
        // looked up again.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Marker type for the object handed to the WebView; it declares no methods.
     */
    public interface JsBridge {
    }

    /**
     * Annotated methods are called from page scripts on a WebView background thread, so the ones
     * that touch views post to mainHandler, while log, getInputJson and setVersion run directly on
     * that thread.
     */
    public final class JsInterface implements JsBridge {
        /**
         * Bound to the main looper, so posted runnables run on the UI thread whichever thread
         * posts them.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void log(String tag, String message) {
            // Page logs reach logcat only while Flags.IS_ENABLED is set.
            if (Flags.IS_ENABLED) {
                Log.i(tag, message);
            }

        }

        @JavascriptInterface
        public String getInputJson() {
            return getServiceSpecificDetails();
        }

        @JavascriptInterface
        public void onError(String json) {
            // showErrorMsg does its own isAdded check, because the post can run after the fragment
            // is detached.
            this.mainHandler.post((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    showErrorMsg(json);
                }
            }));
        }

        @JavascriptInterface
        public void onCancel() {
            // Posted because back handling must run on the UI thread.
            this.mainHandler.post((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    cancelServiceSpecificDetails();
                }
            }));
        }

        @JavascriptInterface
        public void onViewLoaded(String version) {
            this.mainHandler.post((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // Only hides the progress bar; switching between page and messages stays with
                    // setState and the WebViewClient callbacks.
                    if ((ProgressBar)_$_findCachedViewById(ViewIds.progressBar) != null) {
                        ProgressBar progressBar = (ProgressBar)_$_findCachedViewById(ViewIds.progressBar);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }));

        }

        @JavascriptInterface
        public void setVersion(String version) {
            // Runs on the bridge thread without posting, since it touches no views.
            AppPreferencesManager preferences = new AppPreferencesManager();
            SharedPreferencesHelper editor = preferences.edit();
            editor.putString("sr_details_template_version", version);
            editor.commit();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
