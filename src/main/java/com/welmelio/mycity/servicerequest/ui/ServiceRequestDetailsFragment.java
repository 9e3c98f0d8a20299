/*
 * Hosts a WebView that loads a remote details form for the currently selected request type, and
 * passes data between that page and a ServiceRequestViewModel shared with the host activity.
 * onViewCreated wires the retry taps, WebView settings, both clients and a JavaScript bridge named
 * "Android"; buildUrl then assembles query parameters from the local auth token and the wrapper's
 * type id, and loadUrl either shows the connection-lost text or starts the load. WebViewClient
 * callbacks feed setCurrentState, which switches among progress bar, page and error text, while
 * links off the template's origin are handed to an external ACTION_VIEW intent. The page calls the
 * bridge to read stored JSON, write new JSON into the wrapper, report an error or cancel, and
 * calls that touch views or LiveData are posted to the main thread. Found views are cached by id
 * in a map that is cleared in onDestroyView.
 */
package com.welmelio.mycity.servicerequest.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.network.util.NetworkErrorsKt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welmelio.mycity.Flags;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.config.RestConstants;
import com.welmelio.mycity.model.data.ServiceRequest;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.ralvitia.networklib.network.ErrorResponse;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.welmelio.mycity.utils.HtmlCompat;
import com.welmelio.mycity.utils.http.BasicHttpParams;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import java.util.HashMap;

public final class ServiceRequestDetailsFragment extends BaseFragment {

    /**
     * Maps a view id, autoboxed as the key, to the View found under getView(); it is created
     * lazily by _$_findCachedViewById and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not handed out later.
     */
    private HashMap viewCache;

    /**
     * Obtained with the activity as owner, so the wrapper read and written here is the same
     * instance other fragments of that activity observe; it stays null when the fragment has no
     * activity, and every use null-checks it.
     */
    private ServiceRequestViewModel srDataViewModel;

    /**
     * Last state passed to setCurrentState; it starts null, so the first call only records its
     * argument, and loadUrl makes that first call with LOADING.
     */
    private State currentState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_service_request_details, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before buildUrl at the end of this method, because buildUrl reads the
        // request type id from this view model.
        srDataViewModel = obtainSRDataViewModel();

        // Both retry taps show the progress bar and rebuild the URL rather than reuse the old one,
        // so the local token is read again at that moment.
        TextView errorMsgView = (TextView) _$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorMsgView != null) {
            errorMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    showProgress();
                    String url = buildUrl();
                    loadUrl(url);
                }
            });
        }

        TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
        connectionLostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                showProgress();
                String url = buildUrl();
                loadUrl(url);
            }
        });

        enableDebugging();

        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        configureWebSettings(webSettings);

        WebViewClient webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = createWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        // Registered before the first loadUrl because an added interface only becomes visible to
        // scripts from the next page load onward.
        IDetailsJSInterface jsInterface = createDetailsJSInterface();
        addJavascriptInterface(jsInterface, "Android");

        String url = buildUrl();
        loadUrl(url);
    }

    private ServiceRequestViewModel obtainSRDataViewModel() {
        if (srDataViewModel == null) {
            FragmentActivity activity = getActivity();
            // Scoping to the activity rather than to this fragment is what lets the saved JSON
            // survive the back press in setServiceSpecificDetails.
            srDataViewModel = activity != null ? new ViewModelProvider(activity).get(ServiceRequestViewModel.class) : null;
        }
        return srDataViewModel;
    }

    /**
     * Always puts deviceType=ANDROID and language=en; serviceRequestTypeId is added only when the
     * view model, LiveData, wrapper, type entity and id are all non-null, and token only when a
     * local token with an access token exists. With no token and no wrapper, only the two fixed
     * pairs follow the "?".
     */
    private String buildUrl() {
        Token token = AuthManager.INSTANCE.getLocalToken();
        String accessToken = null;
        if (token != null) {
            accessToken = token.getAccessToken();
        }

        BasicHttpParams params = new BasicHttpParams();
        params.put("deviceType", "ANDROID");
        params.put("language", "en");

        ServiceRequestViewModel srDataViewModel = this.srDataViewModel;
        if (srDataViewModel != null) {
            LiveData data = srDataViewModel.getServiceRequestWrapper();
            if (data != null) {
                ServiceRequestWrapper wrapper = (ServiceRequestWrapper) data.getValue();
                if (wrapper != null) {
                    SRTypeEntity entity = wrapper.getServiceRequestType();
                    if (entity != null) {
                        String serviceRequestTypeId = entity.getId();
                        if (serviceRequestTypeId != null) {
                            params.put("serviceRequestTypeId", serviceRequestTypeId);
                        }
                    }
                }
            }
        }

        if (accessToken != null) {
            String tokenValue = accessToken;
            params.put("token", tokenValue);
        }

        // The same template URL is the origin reference in isTemplateOrigin, so pages on its
        // scheme, host and port stay inside the WebView.
        return RestConstants.getUrlSrDetailsTemplate() + "?" + params.toString();
    }

    /**
     * When the activity is present and the network is down, hides the progress bar, shows the
     * connection-lost text from a remote app message (blank when none is found) and returns
     * without changing state. Otherwise, including when no activity is attached, it records
     * LOADING and starts the load.
     */
    private void loadUrl(String url) {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            if (!NetworkErrorsKt.isNetworkConnected(hostActivity)) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                AppMessageProvider appMessageProvider = new AppMessageProvider();
                RemoteAppMessage appMessage = appMessageProvider.getAppMessage(ViewTypes.Companion.getAppMessageCode());

                TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
                if (connectionLostView != null) {
                    connectionLostView.setText(appMessage != null ? appMessage.getMessage() : null);
                }

                if (connectionLostView != null) {
                    connectionLostView.setVisibility(View.VISIBLE);
                }

                return;
            }
        }

        // LOADING has to be recorded before the load starts, because only the LOADING branches in
        // setCurrentState reveal the page or the error on the first result.
        ServiceRequestDetailsFragment.this.setCurrentState(State.LOADING);

        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * setWebContentsDebuggingEnabled is static and applies to every WebView in the process; it is
     * only called on API 19 and above, and the flag decides whether pages can be inspected.
     */
    private final void enableDebugging() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(Flags.IS_ENABLED);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void configureWebSettings(WebSettings webSettings) {
        // JavaScript is needed for the "Android" bridge; file-URL access is turned off on API 16+,
        // where those setters exist.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Pinch zoom works without the on-screen zoom buttons, and the wide viewport with overview
        // mode fits a wide page to the screen width.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private final WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The String overload is the one the WebView calls on devices below API 24; both
                // overloads delegate to handleNavigation, where false lets the WebView load the
                // URL itself and true blocks it.
                return handleNavigation(url != null ? Uri.parse(url) : null);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleNavigation(request != null ? request.getUrl() : null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports FINISHED even after a failure; if onReceivedError came first, the FAILED
                // to FINISHED step in setCurrentState keeps the error text showing instead of
                // revealing the page.
                ServiceRequestDetailsFragment.this.setCurrentState(State.FINISHED);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ServiceRequestDetailsFragment.this.setCurrentState(State.FAILED);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main document count, so a failed image or script inside an
                // otherwise loaded page does not replace it with the error text.
                if (request.isForMainFrame()) {
                    ServiceRequestDetailsFragment.this.setCurrentState(State.FAILED);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handleSslError(handler, error);
            }
        };
    }

    /**
     * Same-origin URLs return false and load in place. Any other URL returns true, so the WebView
     * never loads it, and is offered to an external app through ACTION_VIEW. When no app can
     * handle it, the exception is only logged, and a null URI or missing activity also just
     * returns true.
     */
    private boolean handleNavigation(Uri uri) {
        if (isTemplateOrigin(uri)) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && uri != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Log.e("SRDetailsFragment", "No activity to open : " + uri);
            }
        }
        return true;
    }

    /**
     * Compares only scheme and host, case-insensitively, plus port exactly; the path and query are
     * ignored. Uri.getPort gives -1 when no port is written, so an explicit 443 on one side and an
     * omitted port on the other do not match.
     */
    private boolean isTemplateOrigin(Uri uri) {
        if (uri == null) {
            return false;
        }
        Uri base = Uri.parse(RestConstants.getUrlSrDetailsTemplate());
        return base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    // Switches the visible view depending on the transition from the previous loading state
    private void setCurrentState(State tempState) {
        Log.e("SRDetailsFragment", "Loading state : " + tempState);

        // Transitions that change the UI are LOADING to FINISHED (page shown), and LOADING to
        // FAILED, FINISHED to FAILED and FAILED to FINISHED (error shown). Any other pair,
        // including a move to LOADING, leaves the views as they are, so progress on retry comes
        // from showProgress, not from here.
        State currentState = this.currentState;
        if (currentState == State.LOADING) {
            if (tempState == State.FINISHED) {
                showWebView();
            } else if (tempState == State.FAILED) {
                showError();
            }
        } else if (currentState == State.FINISHED) {
            if (tempState == State.FAILED) {
                showError();
            }
        } else if (currentState == State.FAILED && tempState == State.FINISHED) {
            showError();
        }
        // The new state is stored even when no view changed, so the next callback is judged
        // against it.
        this.currentState = tempState;
    }

    /**
     * Only the four listed primary errors get a specific text; any other code leaves the message
     * empty, so only the continue prompt appears after a leading newline. Continue calls proceed,
     * while cancel or dismissing the dialog calls cancel.
     */
    private final void handleSslError(SslErrorHandler handler, SslError error) {
        String message = "";
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = getResources().getString(R.string.ssl_notyetvalid_message);
                break;
            case SslError.SSL_EXPIRED:
                message = getResources().getString(R.string.ssl_expired_message);
                break;
            case SslError.SSL_IDMISMATCH:
                message = getResources().getString(R.string.ssl_idmismatch_message);
                break;
            case SslError.SSL_UNTRUSTED:
                message = getResources().getString(R.string.ssl_untrusted_message);
                break;
        }
        Context context = getContext();
        Resources resources;
        String continueMessage = null;
        if (context != null && (resources = context.getResources()) != null) {
            continueMessage = resources.getString(R.string.wantto_continue_message);
        }
        message += "\n" + continueMessage;

        FragmentActivity activity = getActivity();
        AlertDialog.Builder dialogBuilder = activity != null ? new AlertDialog.Builder(activity) : null;
        if (dialogBuilder != null) {
            dialogBuilder.setMessage(message);
            // The cancel listener ensures that closing the dialog with back or an outside touch
            // still answers the handler, so the paused load is never left waiting.
            dialogBuilder.setOnCancelListener(dialogInterface -> handler.cancel());
        }

        if (dialogBuilder != null) {
            dialogBuilder.setPositiveButton(R.string.common_continue, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    handler.proceed();
                }
            });
        }

        if (dialogBuilder != null) {
            dialogBuilder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    handler.cancel();
                }
            });
        }

        AlertDialog alertDialog = dialogBuilder != null ? dialogBuilder.create() : null;
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            // With no activity there is no dialog to ask the user, so the request is cancelled
            // straight away.
            handler.cancel();
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private final void addJavascriptInterface(Object obj, String name) {
        ((WebView) _$_findCachedViewById(ViewIds.webView)).addJavascriptInterface(obj, name);
    }

    private final WebChromeClient createWebChromeClient() {
        // A plain WebChromeClient with no overrides.
        return new WebChromeClient();
    }

    private final IDetailsJSInterface createDetailsJSInterface() {
        return new DetailsJSInterface();
    }

    /**
     * Called from getInputJson on the bridge thread without posting, because the page needs the
     * return value. It returns an empty string unless the wrapper exists, detailsAdded is true and
     * its stored data is non-null.
     */
    public final String getServiceSpecificDetails() {
        ServiceRequestViewModel srDataViewModel = this.srDataViewModel;
        LiveData data;
        ServiceRequestWrapper srWrapper = null;
        if (srDataViewModel != null && (data = srDataViewModel.getServiceRequestWrapper()) != null) {
            srWrapper = (ServiceRequestWrapper) data.getValue();
        }

        String result = "";
        if (srWrapper != null && srWrapper.getDetailsAdded()) {
            String logMessage = "SR Details in getInputJson=" + srWrapper.getServiceSpecificData();
            // Prints the stored JSON to standard output each time the page requests it.
            System.out.println((Object) logMessage);
            String details = srWrapper.getServiceSpecificData();
            result = details != null ? details : "";
        }
        return result;
    }

    /**
     * Runs on the main thread through the bridge handler. It records an analytics event, stores
     * the JSON on the wrapper, marks detailsAdded and the request's hasServiceSpecificData,
     * republishes the wrapper, asks the view model to sync, and finally backs out of the screen.
     */
    final void setServiceSpecificDetails(String json) {
        FirebaseAnalyticsUtilsKt.fireEvent(this, "Details_Added", "Details:"+json);
        ServiceRequestViewModel srDataViewModel = this.srDataViewModel;
        LiveData data;
        ServiceRequestWrapper srWrapper = null;
        if (srDataViewModel != null && (data = srDataViewModel.getServiceRequestWrapper()) != null) {
            srWrapper = (ServiceRequestWrapper) data.getValue();
        }
        if (srWrapper != null) {
            srWrapper.setServiceSpecificData(json);
        }
        if (srWrapper != null) {
            srWrapper.setDetailsAdded(true);
        }
        if (srWrapper != null) {
            ServiceRequest serviceRequest = srWrapper.getServiceRequest();
            if (serviceRequest != null) {
                serviceRequest.setHasServiceSpecificData(true);
            }
        }

        ServiceRequestViewModel srDataViewModel1 = this.srDataViewModel;
        if (srDataViewModel1 != null) {
            // The fields were changed on the same object, and observers are only notified when
            // setValue is called, which must happen on the main thread.
            MutableLiveData<ServiceRequestWrapper> liveData = srDataViewModel1.getServiceRequestWrapper();
            if (liveData != null) {
                liveData.setValue(srWrapper);
            }
        }

        ServiceRequestViewModel srDataViewModel2 = this.srDataViewModel;
        if (srDataViewModel2 != null) {
            srDataViewModel2.syncCurrentSR();
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Backing out after saving ends the screen; cancelServiceSpecificDetails uses the same
            // step without saving anything.
            activity.onBackPressed();
        }
    }

    final void showErrorMsg(String response) {
        // getString needs an attached context, so an error reported after the fragment is detached
        // is dropped.
        if (!this.isAdded()) {
            return;
        }

        //parsing error response
        Gson gson = new Gson();
        ErrorResponse responseWrapper = null;
        try {
            // If parsing throws or returns null, responseWrapper stays null and String.valueOf
            // below puts the text null into the error code.
            responseWrapper = gson.fromJson(response, ErrorResponse.class);
        } catch (JsonParseException e) {
            Log.e("SRDetailsFragment", "Unable to parse error response", e);
        }

        // show error view
        String strErrorCode =
                getString(R.string.error_code_format,
                        String.valueOf(responseWrapper != null ? responseWrapper.getError() : null));

        // The fixed message comes first, then the formatted error code on a new line in small
        // type, built through HTML so the size tag takes effect.
        CharSequence errorMessage = TextUtils.concat(getString(R.string.sr_details_error_unable_to_load_details),
                HtmlCompat.fromHtml("<br><small>" + strErrorCode + "</small></br>"));
        // Shows the error text alone, as showError does, but with the parsed code; currentState is
        // not changed here, and tapping this text retries the load through the listener set in
        // onViewCreated.
        TextView errorMsgView = (TextView) _$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorMsgView != null) {
            errorMsgView.setText(errorMessage);
        }

        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }

        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
        if (connectionLostView != null) {
            connectionLostView.setVisibility(View.GONE);
        }

        if (errorMsgView != null) {
            errorMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Backs out without touching the wrapper, leaving any earlier saved JSON in place.
     */
    final void cancelServiceSpecificDetails() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void showProgress() {
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        // Returns early when the progress bar is already showing, so repeated retry taps during a
        // load do not reset anything; otherwise only the progress bar is left visible.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }

        TextView errorMsgView = (TextView) _$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorMsgView != null) {
            errorMsgView.setVisibility(View.GONE);
        }

        TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
        if (connectionLostView != null) {
            connectionLostView.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        TextView errorMsgView = (TextView) _$_findCachedViewById(ViewIds.textErrorMsg);
        // Returns early when the error text is already showing; otherwise it hides the page,
        // progress bar and connection-lost text and shows the error text.
        if (errorMsgView != null && errorMsgView.getVisibility() == View.VISIBLE) {
            return;
        }

        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }

        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
        if (connectionLostView != null) {
            connectionLostView.setVisibility(View.GONE);
        }

        if (errorMsgView != null) {
            errorMsgView.setVisibility(View.VISIBLE);
        }
    }

    private void showWebView() {
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        // Returns early when the page is already showing; otherwise the other three views are
        // hidden first and the page is shown last.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            return;
        }

        TextView connectionLostView = (TextView) _$_findCachedViewById(ViewIds.textConnectionLost);
        if (connectionLostView != null) {
            connectionLostView.setVisibility(View.GONE);
        }

        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        TextView errorMsgView = (TextView) _$_findCachedViewById(ViewIds.textErrorMsg);
        if (errorMsgView != null) {
            errorMsgView.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getScreenTitle() {
        ServiceRequestViewModel srDataViewModel = this.srDataViewModel;
        if (srDataViewModel != null) {

            LiveData data = srDataViewModel.getServiceRequestWrapper();
            if (data != null) {
                ServiceRequestWrapper wrapper = (ServiceRequestWrapper) data.getValue();
                if (wrapper != null) {
                    SRTypeEntity entity = wrapper.getServiceRequestType();
                    if (entity != null) {
                        return entity.getType();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    // Looks up views by id once and caches them until the view is destroyed
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null from the map counts as a miss, so an id missing from the layout stores null and
        // is searched again on every call.
        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView or after the view is destroyed there is no root view, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed means a recreated view is looked up fresh instead
        // of returning views from the old hierarchy.
        this._$_clearFindViewByIdCache();
    }

    private enum State {
        LOADING, FINISHED, FAILED;
    }

    /**
     * Methods the page scripts call through the "Android" object; the WebView runs them on a
     * background thread, not the main thread.
     */
    public interface IDetailsJSInterface {

        @JavascriptInterface
        void log(String tag, String message);

        @JavascriptInterface
        void setVersion(String version);

        @JavascriptInterface
        void onViewLoaded(String version);

        @JavascriptInterface
        void setOutputJson(String json);

        @JavascriptInterface
        String getInputJson();

        @JavascriptInterface
        void onError(String response);

        @JavascriptInterface
        void onCancel();
    }

    public final class DetailsJSInterface implements IDetailsJSInterface {

        /**
         * Bound to the main looper, so posted bridge calls run on the UI thread where views and
         * LiveData.setValue may be used.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        @JavascriptInterface
        public void log(String tag, String message) {
            // Page log lines reach logcat only when Flags.IS_ENABLED is true.
            if (Flags.IS_ENABLED) {
                Log.i(tag, message);
            }
        }

        @Override
        @JavascriptInterface
        public void setOutputJson(String json) {
            // Posted because this call arrives on the bridge thread, while saving to LiveData and
            // going back must happen on the main thread.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    setServiceSpecificDetails(json);
                }
            });
        }

        @Override
        @JavascriptInterface
        public String getInputJson() {
            // Runs directly on the bridge thread and blocks the calling script until the stored
            // JSON, or an empty string, is returned.
            return getServiceSpecificDetails();
        }

        @Override
        @JavascriptInterface
        public void onError(String response) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Posted because showErrorMsg changes view visibility, which only the main
                    // thread may do.
                    showErrorMsg(response);

                }
            });

        }

        @Override
        @JavascriptInterface
        public void onCancel() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Posted to the main thread before backing out, leaving the wrapper as it is.
                    cancelServiceSpecificDetails();

                }
            });
        }

        @Override
        @JavascriptInterface
        public void onViewLoaded(String version) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Only hides the progress bar, and the version argument is not used; showing
                    // the page itself is left to onPageFinished through setCurrentState.
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void setVersion(String version) {
            // Runs on the bridge thread without posting and writes the page's version under
            // "sr_details_template_version" with a synchronous commit.
            SharedPreferencesHelper preference = new AppPreferencesManager().edit();
            preference.putString("sr_details_template_version", version);
            preference.commit();
        }
    }
}
