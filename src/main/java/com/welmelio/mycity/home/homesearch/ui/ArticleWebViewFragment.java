/*
 * Shows a web article inside a fragment and connects it to the service request flow. onCreateView
 * reads the page address, title, blog id and service request type from the arguments.
 * onViewCreated sets up the WebView clients, loads the page, and wires a retry tap on the error
 * text and a button that selects a request type, copies contact details into the shared request
 * and navigates on. The page address gets the blog id, language, guest flag and an access token,
 * and the load waits for a token from AuthManager. tel: links go through a capability check, a
 * permission request and a call dialog; a number whose permission is still pending is kept in a
 * field until the permission result arrives. The locale captured at creation is reapplied on back
 * press and when the view is destroyed.
 */
package com.welmelio.mycity.home.homesearch.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.languageselection.LocaleManager;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.contact.ContactViewModel;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.entities.SRCategory;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;
import com.welmelio.mycity.utils.AccessibilityUtilsKt;
import com.welmelio.mycity.utils.DeviceUtilsKt;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.dialog.CallDialog;
import com.ralvitia.commonlibrary.image.PermissionUtils;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import app.network.util.NetworkErrorsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Webview
 *
 */

public final class ArticleWebViewFragment extends BaseFragment {

    /**
     * Argument keys read in onCreateView. The caller puts the page address, title, blog id and
     * service request type id under these before the view is created.
     */
    public static final String EXTRA_WEBVIEW_URL = "com.welmelio.webview.url";
    public static final String EXTRA_WEBVIEW_TITLE = "com.welmelio.webview.title";
    public static final String EXTRA_WEBVIEW_BLOG_ID = "com.welmelio.webview.blogid";
    public static final String EXTRA_WEBVIEW_SR_TYPE = "com.welmelio.webview.srtype";
    public static final Companion Companion = new Companion();

    /**
     * Maps view id to the view found for it. Created on first lookup by _$_findCachedViewById and
     * emptied in onDestroyView, so views from an old layout are not returned after the view is
     * recreated.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * Number kept when the call permission was not yet granted, so onRequestPermissionsResult can
     * offer the call once the user answers. Starts empty, not null.
     */
    private String currentSupportContactNo = "";
    /**
     * Both view models are scoped to the hosting activity, so their state is shared with anything
     * else that uses the same activity scope. Each stays null while the fragment has no activity.
     */
    private ServiceRequestViewModel srDataViewModel;
    private ContactViewModel srContactViewModel;
    private List<? extends ServiceRequestText> listSRCategory;
    /**
     * Rebuilt from listSRCategory on every onViewCreated.
     */
    private ArrayList<SRCategory> srCategoryList = new ArrayList<>();
    /**
     * First locale of the context configuration when the fragment was created. It is only set on
     * API 24 and above, and fixLocale does nothing while it is null.
     */
    private Locale mBackLocale;
    private String title;
    private String url;
    private String blogId;
    private String srType;

    /**
     * Throws NullPointerException when no title was supplied, or when this is called before
     * onCreateView has read the arguments.
     */
    @Override
    public String getScreenTitle() {
        String title = this.title;
        if (title == null) {
            throw new NullPointerException();
        }
        return title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getSrType() {
        return srType;
    }

    public final void setSrType(String srType) {
        this.srType = srType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocaleList exists only from API 24, so on older devices mBackLocale keeps its null
        // default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Context context = getContext();
            Resources resources;
            Configuration configuration;
            LocaleList locales;
            Locale locale = null;
            // Each link of the chain is checked, so a fragment without a context leaves the saved
            // locale null instead of throwing.
            if (context != null && (resources = context.getResources()) != null
                    && (configuration = resources.getConfiguration()) != null
                    && (locales = configuration.getLocales()) != null) {
                locale = locales.get(0);
            }
            mBackLocale = locale;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again each time the view is created, which overwrites anything
        // set earlier through the setters.
        Bundle arguments = getArguments();
        title = arguments != null ? arguments.getString(EXTRA_WEBVIEW_TITLE) : null;
        url = arguments != null ? arguments.getString(EXTRA_WEBVIEW_URL) : null;
        blogId = arguments != null ? arguments.getString(EXTRA_WEBVIEW_BLOG_ID) : null;
        srType = arguments != null ? arguments.getString(EXTRA_WEBVIEW_SR_TYPE) : null;
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients are installed before the first load, so the progress bar, tel: handling and
        // SSL prompts already apply to that load.
        setupWebView();
        addWebChromeClient();
        loadUrl();

        ((TextView) _$_findCachedViewById(ViewIds.textErrorMessage)).setOnClickListener(v -> {
            loadUrl();
        });

        obtainSRDataViewModel();
        obtainSRContactViewModel();
        listSRCategory = srDataViewModel != null ? srDataViewModel.getServiceRequestTypes() : null;
        // Cleared first so that creating the view again does not add the same categories twice.
        srCategoryList.clear();

        // For each request text, the types are looked up by its description. A category is added
        // only when that lookup gives null or an empty list; a description with two types, for
        // example, adds nothing.
        if (listSRCategory != null) {
            for (ServiceRequestText o : listSRCategory) {
                List<SRTypeEntity> list = srDataViewModel != null ? srDataViewModel.getSRTypesFor(o.getDescription()) : null;
                if (list == null || list.isEmpty()) {
                    srCategoryList.add(new SRCategory(o.getTitle(), list));
                }
            }
        }

        // With a type id given, the button is visible only when that id resolves to a known type.
        // Without an id, the button keeps the visibility from the layout.
        if (srType != null) {
            Button button = (Button) _$_findCachedViewById(ViewIds.btnCreateSr);
            if (button != null) {
                ViewUtils.setVisible(button, (srDataViewModel != null ? srDataViewModel.getSRTypeById(srType) : null) != null);
            }
        }

        Button btnCreateSr = (Button) _$_findCachedViewById(ViewIds.btnCreateSr);
        if (btnCreateSr != null) {
            // The type is resolved again at click time, because the type id can be changed through
            // setSrType. Selecting the type and copying contact info happen before navigating, so
            // the shared view models already hold them when the next screen opens. A null type is
            // still passed to selectSRType.
            btnCreateSr.setOnClickListener(v -> {

                SRTypeEntity sRTypeEntity = null;
                String srTypeStr = getSrType();
                if (srTypeStr != null) {
                    sRTypeEntity = srDataViewModel != null ? srDataViewModel.getSRTypeById(srTypeStr) : null;
                }
                if (srDataViewModel != null) {
                    srDataViewModel.selectSRType(sRTypeEntity);
                }
                addContactInfo();

                FragmentActivity current = getActivity();
                if (current != null) {
                    ViewUtils.hideKeyboard$default(current, null, 1, null);
                }

                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_global_serviceRequestTypeFragment);
            });
        }
    }

    /**
     * Copies stored contact info into the current request only when the contact view model reports
     * that the request has the required contact info. Nothing happens when either view model or
     * the contact info is missing. The request is read from the LiveData's current value, which
     * may be null.
     */
    private void addContactInfo() {
        if (srContactViewModel != null) {
            ServiceRequestWrapper serviceRequest = null;
            if (srDataViewModel != null) {
                LiveData<ServiceRequestWrapper> data = srDataViewModel.getServiceRequestWrapper();
                if (data != null) {
                    serviceRequest = data.getValue();
                }
            }
            if (srContactViewModel.hasRequiredContactInfo(serviceRequest)) {
                ContactInfo contactInfo = srContactViewModel != null ? srContactViewModel.getContactInfo() : null;
                if (contactInfo != null && srContactViewModel != null) {
                    ServiceRequestWrapper currentRequest = null;
                    if (srDataViewModel != null) {
                        LiveData<ServiceRequestWrapper> data = srDataViewModel.getServiceRequestWrapper();
                        if (data != null) {
                            currentRequest = data.getValue();
                        }
                    }
                    srContactViewModel.populateSrWrapper(currentRequest, contactInfo);
                }
            }
        }
    }

    /**
     * Fetched at most once. It stays null if the fragment is not attached to an activity yet, and
     * every use checks for that.
     */
    private void obtainSRDataViewModel() {
        if (srDataViewModel == null) {
            FragmentActivity current = getActivity();
            if (current != null) {
                srDataViewModel = new ViewModelProvider(current).get(ServiceRequestViewModel.class);
            }
        }
    }

    private void obtainSRContactViewModel() {
        if (srContactViewModel == null) {
            FragmentActivity current = getActivity();
            if (current != null) {
                srContactViewModel = new ViewModelProvider(current).get(ContactViewModel.class);
            }
        }
    }

    /**
     * The client shows the progress bar when a page starts and hides it when the page finishes,
     * catches tel: links, and sends SSL errors to a user prompt. Settings turn on JavaScript and
     * DOM storage, turn off cross access from file URLs, and allow file and content access.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                    if (progressBar != null) {
                        // Calls the Kotlin default-argument helper with mask 1, so the false
                        // passed here is replaced by the parameter's default value in
                        // ViewUtils.setVisible.
                        ViewUtils.setVisible$default(progressBar, false, 1, null);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    // String.valueOf turns a missing request into the text "null", which takes the
                    // else branch instead of throwing.
                    String sURL = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                    // tel: links go through the call flow instead of the page
                    if (sURL.startsWith("tel:")) {
                        String str = "tel:";
                        // Drops the scheme, so "tel:123" gives "123".
                        String contactNumber = sURL.substring(str.length());
                        callOnNumber(contactNumber);
                        if (webView != null) {
                            webView.reload();
                        }
                        // Returning true keeps the WebView from trying to load the tel: address
                        // itself. The reload above runs right after the call flow is started.
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(null, webResourceRequest);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every SSL error is put to the user, and the handler must later receive
                    // exactly one of proceed or cancel.
                    handleSslError(handler, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                    if (progressBar != null) {
                        ViewUtils.hide(progressBar);
                    }
                }
            });
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setJavaScriptEnabled(true);
            }
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setDomStorageEnabled(true);
            }
        }

        if (webView != null) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setAllowFileAccessFromFileURLs(false);
            }
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setAllowFileAccess(true);
            }
        }

        if (webView != null) {
            WebSettings currentSettings = webView.getSettings();
            if (currentSettings != null) {
                currentSettings.setAllowContentAccess(true);
            }
        }
    }

    /**
     * Maps the primary error code to a message. Codes not listed here leave the message empty, so
     * only the question about continuing is shown. Cancelling the dialog or pressing cancel calls
     * handler.cancel(), and continue calls handler.proceed(). When there is no activity to build
     * the dialog, the handler is cancelled at once so it still gets an answer.
     */
    private void handleSslError(final SslErrorHandler handler, SslError error) {
        String message = "";
        int primaryError = error.getPrimaryError();
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:{ message = getResources().getString(R.string.ssl_notyetvalid_message);
                break; }
            case SslError.SSL_EXPIRED:{ message = getResources().getString(R.string.ssl_expired_message);
                break; }
            case SslError.SSL_IDMISMATCH:{ message = getResources().getString(R.string.ssl_idmismatch_message);
                break; }
            case SslError.SSL_UNTRUSTED:{ message = getResources().getString(R.string.ssl_untrusted_message);
                break; }
        }
        message = message + "\n" + (getContext() != null ? getContext().getResources().getString(R.string.wantto_continue_message) : null);
        AlertDialog.Builder builder = null;
        FragmentActivity current = getActivity();
        if (current != null) {
            builder = new AlertDialog.Builder(current);
        }

        if (builder != null) {
            builder.setMessage(message);
            builder.setOnCancelListener(dialog -> handler.cancel());
        }
        if (builder != null) {
            builder.setPositiveButton(R.string.common_continue,
                    (dialog, which) -> handler.proceed());
        }
        if (builder != null) {
            builder.setNegativeButton(R.string.common_cancel,
                    (dialog, which) -> handler.cancel());
        }

        AlertDialog ad = builder != null ? builder.create() : null;
        if (ad != null) {
            ad.show();
        } else {
            handler.cancel();
        }
    }

    /**
     * The tel: link does nothing on devices whose package manager reports no calling feature.
     */
    private void callOnNumber(final String contactNo) {
        if (getContext() != null) {
            Context context = getContext();
            if (context != null) {
                PackageManager it = context.getPackageManager();
                if (it != null) {
                    if (DeviceUtilsKt.isDeviceCapableOfCalling(it)) {
                        requestForCallPermission(contactNo);
                    }
                }
            }
        }
    }

    /**
     * When the permission is already held, the call dialog is shown at once. Otherwise the number
     * is stored for onRequestPermissionsResult.
     */
    private void requestForCallPermission(final String contactNo) {
        // 1 is the request code handed back to onRequestPermissionsResult
        if (PermissionUtils.hasPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, true, 1)) {
            CallDialog callDial = new CallDialog();
            callDial.setPhoneNumber(contactNo);
            callDial.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String number) {
                    // Dials the number from the tel: link that was captured here, not the number
                    // the dialog passes in.
                    launchCallActivity(contactNo);
                }
            });
            FragmentActivity current = getActivity();
            if (current != null) {
                callDial.show(current);
            }
        } else {
            currentSupportContactNo = contactNo;
        }
    }

    /**
     * The request code is not checked, so any permission result reaches handleRequestResult. The
     * result stays null without a view or an activity, and then no dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        View enclosingView = getView();

        Boolean isCallGranted = null;
        if (enclosingView != null) {
            FragmentActivity current = getActivity();
            if (current != null) {
                isCallGranted = PermissionUtils.handleRequestResult(grantResults, enclosingView, current);
            }
        }

        if (Objects.equals(isCallGranted, Boolean.TRUE)) {
            CallDialog callDial = new CallDialog();
            // The number can still be the empty initial value if no tel: link was handled before
            // the permission result arrived.
            if (currentSupportContactNo != null) {
                callDial.setPhoneNumber(currentSupportContactNo);
            }
            callDial.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String contactNo) {
                   // Unlike the dialog in requestForCallPermission, this one dials the number the
                   // dialog passes to onCall.
                   if (contactNo != null) {
                       launchCallActivity(contactNo);
                   }
                }
            });

            FragmentActivity it = getActivity();
            if (it != null) {
                callDial.show(it);
            }
        }
    }

    /**
     * ACTION_CALL dials directly instead of opening a dialer, which needs the CALL_PHONE
     * permission checked earlier in this flow.
     */
    private void launchCallActivity(final String contactNo) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + contactNo));
        startActivity(callIntent);
    }

    /**
     * The progress bar only moves forward: a report of 30 after 40 keeps 40. At 100 the bar is
     * hidden and reset to 0, so the next page starts from zero. The isAdded check ignores
     * callbacks that arrive after the fragment has left its activity.
     */
    private void addWebChromeClient() {
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                    if (isAdded()
                            && progressBar != null) {
                        if (progress > progressBar.getProgress()) {
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }
                        }
                        if (progress >= 100) {
                            if (progressBar != null) {
                                ViewUtils.hide(progressBar);
                            }
                            if (progressBar != null) {
                                progressBar.setProgress(0);
                            }
                        }
                    }
                }

                // JavaScript dialogs from the page are dismissed without showing
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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

    private void loadUrl() {
        if (checkConnectivity()) {
            // Built from the article URL on each load, so a retry does not repeat the parameters.
            String pageUrl = url + "?blogId=" + blogId;
            pageUrl = pageUrl + "&language=" + LocaleManager.INSTANCE.getLanguage();
            // The guest flag is fixed when loadUrl runs, not when the token arrives.
            final String guestUrl = pageUrl + (AuthManager.INSTANCE.isLoggedIn() ? "&guest=false" : "&guest=true");
            // Nothing is loaded until the callback receives a token that has an access token. Each
            // such callback loads the page with that token appended.
            AuthManager.INSTANCE.observeCurrentToken(new Function1<Token, Unit>() {
                @Override
                public Unit invoke(Token token) {
                    if ((token != null ? token.getAccessToken() : null) != null) {
                        String tokenUrl = guestUrl + "&token=" + token.getAccessToken();
                        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
                        if (webView != null) {
                            webView.loadUrl(tokenUrl);
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Returns true when a network is connected: the error text is hidden and the progress bar and
     * WebView are made visible. Otherwise it also returns false when there is no context: it shows
     * the remote message for the main view type in the error text, hides the progress bar and the
     * WebView, and moves accessibility focus to the error text.
     */
    private boolean checkConnectivity() {
        Context context = getContext();
        if (context != null) {
            if (NetworkErrorsKt.isNetworkConnected(context)) {
                TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
                if (textErrorMessage != null) {
                    ViewUtils.hide(textErrorMessage);
                }
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                if (progressBar != null) {
                    ViewUtils.setVisible$default(progressBar, false, 1, null);
                }
                WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
                if (webView != null) {
                    ViewUtils.setVisible$default(webView, false, 1, null);
                }
                return true;
            }
        }
        RemoteAppMessage remoteAppMessage = new AppMessageProvider().getAppMessage(ViewTypes.Companion.getViewTypeMain());
        TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null) {
            textErrorMessage.setText(remoteAppMessage != null ? remoteAppMessage.getMessage() : null);
        }
        if (textErrorMessage != null) {
            ViewUtils.setVisible$default(textErrorMessage, false, 1, null);
        }
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        if (progressBar != null) {
            ViewUtils.hide(progressBar);
        }
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            ViewUtils.hide(webView);
        }
        AccessibilityUtilsKt.setAccessibilityFocusOnView(getContext(), textErrorMessage);
        return false;
    }

    // Reapplies the locale saved in onCreate to the fragment and context resources
    @SuppressLint("NewApi")
    private void fixLocale(){
        // Runs two passes, first on the fragment's resources and then on the context's resources.
        // Each pass applies only when the saved locale differs from the first locale of that
        // configuration. A pass sets the JVM default locale and updates the resources with a copy
        // of the configuration that keeps only the locale's language and country.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Resources res = getResources();
            Configuration config = res.getConfiguration();

            Locale backLocale = mBackLocale;
            if (backLocale != null && !Objects.equals(config.getLocales().get(0), backLocale)) {
                Locale.setDefault(backLocale);
                Configuration conf = new Configuration(config);
                conf.setLocale(new Locale(backLocale.getLanguage(),
                        backLocale.getCountry()));
                // Passing null display metrics updates the configuration only.
                res.updateConfiguration(conf, null);
            }


            Resources systemRes = null;
            Context context = getContext();
            if (context != null) {
                systemRes = context.getResources();
            }
            Configuration systemConfig = null;
            if (systemRes != null) {
                systemConfig = systemRes.getConfiguration();
            }

            Locale savedLocale = mBackLocale;
            if (
                    savedLocale != null &&
                    !Objects.equals(savedLocale, systemConfig != null && systemConfig.getLocales() != null ? systemConfig.getLocales().get(0) : null)) {
                Locale.setDefault(savedLocale);
                Configuration config1 = new Configuration(systemConfig);
                config1.setLocale(new Locale(savedLocale.getLanguage(),
                        savedLocale.getCountry()));
                if (systemRes != null) {
                    systemRes.updateConfiguration(config1, null);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The locale is restored on every back press, before checking whether the WebView consumes
        // the press.
        fixLocale();
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        // Returns true when the WebView has history to go back through. Otherwise it stops any
        // load in progress and returns false, so the caller handles the back press.
        if (webView != null && webView.canGoBack()) {
            if (webView != null) {
                webView.goBack();
            }
            return true;
        }
        if (webView != null) {
            webView.stopLoading();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The locale is restored before the view is torn down. The WebView is destroyed and the
        // cache is then cleared, so the next view creation looks up its views afresh.
        fixLocale();
        super.onDestroyView();
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (webView != null) {
            webView.destroy();
        }
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only titles matching one of these string resources log an analytics screen name; any
        // other title logs nothing.
        if (Objects.equals(title, getString(R.string.billpay_title_ladwp))) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "BillPay LADWP Screen");
        } else if (Objects.equals(title, getString(R.string.billpay_title_hcidla))) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "BillPay HCIDLA Screen");
        } else if (Objects.equals(title, getString(R.string.socialfeeds_title_allfacebookposts))) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Facebook Post Details Screen");
        } else if (Objects.equals(title, getString(R.string.socialfeeds_title_alltwittertweets))) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Twitter Tweet Details Screen");
        }else if (Objects.equals(title, getString(R.string.socialfeeds_title_allyoutubevideos))) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Youtube Video Details Screen");
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Holds no members; only the static Companion field refers to it.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
