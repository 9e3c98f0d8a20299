/*
 * Shows a web page in a WebView, building its address from the fragment arguments, the app
 * language, the login state and the current access token. onViewCreated installs the WebView and
 * chrome clients before the first load, then takes activity-scoped view models to build the
 * category list and decide whether the create-request button is visible. Page links with the tel:
 * scheme are intercepted and passed through call-capability and CALL_PHONE permission checks to a
 * call dialog, with pendingCallNumber carrying the number across a permission request. The locale
 * captured in onCreate is restored by fixLocale on back presses and when the view is destroyed.
 * View lookups go through a cache that onDestroyView clears.
 */
package com.welmelio.mycity.srdirectory;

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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import app.network.util.NetworkErrorsKt;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.languageselection.LocaleManager;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.contact.ContactViewModel;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.entities.SRCategory;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;
import com.welmelio.mycity.viewtype.ViewTypes;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SRDWebViewFragment is helper WebViewFragment class to load SRDirectory mobile friendly page.
 */
public final class SRDWebViewFragment extends BaseFragment {
    /**
     * Maps view ids to views already found under getView(); filled lazily by _$_findCachedViewById
     * and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Activity-scoped view model set in onViewCreated; it stays null while the fragment has no
     * activity, and every use checks for that.
     */
    private ServiceRequestViewModel dataViewModel;

    private ContactViewModel contactViewModel;

    /**
     * Service request texts from dataViewModel; each one becomes an SRCategory only when it has at
     * least one SR type.
     */
    private List<? extends ServiceRequestText> serviceTypes;

    /**
     * Rebuilt on every onViewCreated, and cleared first so a recreated view does not add duplicate
     * categories.
     */
    private ArrayList<SRCategory> categories;

    /**
     * Read from the arguments in onCreateView; it is also the screen title and selects the
     * analytics screen name in onResume.
     */
    private String title;

    private String srType;

    /**
     * Starts as the url argument; loadUrl then replaces it with the full query string, and the
     * token callback appends the access token.
     */
    private String url;

    private String blogId;

    /**
     * First locale of the configuration seen in onCreate, captured on API 24 and above only;
     * fixLocale restores it.
     */
    private Locale locale;

    /**
     * Number from a tel: link, kept while CALL_PHONE permission is outstanding and read back in
     * onRequestPermissionsResult.
     */
    private String pendingCallNumber = "";

    static {
        new Companion();
    }

    @Override
    public String getScreenTitle() {
        // Falls back to an empty string when the title argument was absent.
        return title != null ? title : "";
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public final String getSrType() {
        return this.srType;
    }

    public SRDWebViewFragment() {
        super();
        // Created here so onViewCreated can clear and refill it without a null check.
        this.categories = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Remember the current locale so it can be restored when leaving the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            Configuration configuration = resources != null ? resources.getConfiguration() : null;
            LocaleList locales = configuration != null ? configuration.getLocales() : null;
            // Each step is null-checked, so a fragment with no context leaves locale null, and
            // fixLocale then does nothing.
            locale = locales != null ? locales.get(0) : null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Each key is read on its own; without arguments all four stay null, and a null srType
        // leaves the create button at its layout visibility.
        title = getArguments() != null ? getArguments().getString("com.welmelio.webview.title") : null;
        url = getArguments() != null ? getArguments().getString("com.welmelio.webview.url") : null;
        blogId = getArguments() != null ? getArguments().getString("com.welmelio.webview.blogid") : null;
        srType = getArguments() != null ? getArguments().getString("com.welmelio.webview.srtype") : null;
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The WebView and chrome clients are installed before loadUrl, so the first load already
        // reports progress and has its tel: links intercepted.
        super.onViewCreated(view, savedInstanceState);
        // Callback when the fragment is fully live
        // Good point to do set WebView properties and initial loading

        // To initialize Web View
        setupWebView();

        // set Web Chrome Client
        addWebChromeClient();

        // Load the URL
        loadUrl();

        // Tapping the error message retries loading
        ((TextView) _$_findCachedViewById(ViewIds.textErrorMessage)).setOnClickListener(v -> loadUrl());


        /**
         * Get the instance of the {@link ServiceRequestViewModel} from the activity.
         */
        dataViewModel = obtainSRDataViewModel();
        contactViewModel = obtainSRContactViewModel();
        // Without an activity both view models are null, so the category list stays empty and the
        // button handler selects nothing.
        serviceTypes = dataViewModel != null ? dataViewModel.getServiceRequestTypes() : null;
        categories.clear();

        if (serviceTypes != null) {
            for (ServiceRequestText text : serviceTypes) {
                List<SRTypeEntity> srTypeEntities = dataViewModel != null ? dataViewModel.getSRTypesFor(text.getDescription()) : null;
                // A null list for any description ends view creation with a NullPointerException
                // instead of skipping that text.
                if (srTypeEntities == null) {
                    throw new NullPointerException();
                }
                // Texts with no SR types are left out, so each category holds at least one entry.
                if (srTypeEntities.size() > 0)
                    categories.add(new SRCategory(text.getTitle(), srTypeEntities));
            }
        }

        // Only an srType argument changes the button: it is hidden when the view model has no
        // entity for that id and shown when one exists.
        if (srType != null) {
            SRTypeEntity srTypeEntity = dataViewModel != null ? dataViewModel.getSRTypeById(srType) : null;
            if(srTypeEntity == null) {
                Button btnCreateSr = (Button) _$_findCachedViewById(ViewIds.btnCreateSr);
                if (btnCreateSr != null) {
                    ViewUtils.hide(btnCreateSr, false);
                }
            }else{
                Button btnCreateSr = (Button) _$_findCachedViewById(ViewIds.btnCreateSr);
                if (btnCreateSr != null) {
                    ViewUtils.show(btnCreateSr);
                }
            }
        }

        // The click handler reads srType and dataViewModel at tap time, not when it is attached.
        Button btnCreateSr = (Button) _$_findCachedViewById(ViewIds.btnCreateSr);
        if(btnCreateSr != null){
            btnCreateSr.setOnClickListener(v -> {
                 // A null srType or view model passes null to selectSRType.
                 SRTypeEntity srTypeEntity = srType != null ? dataViewModel != null ? dataViewModel.getSRTypeById(srType) : null : null;
                 if (dataViewModel != null) {
                     dataViewModel.selectSRType(srTypeEntity);
                 }
                 // Contact info is copied into the request wrapper before the keyboard is hidden
                 // and navigation to the service request type destination starts.
                 addContactInfo();
                 if (getActivity() != null) {
                     ViewUtils.hideKeyboard(getActivity(), null);
                 }
                 FragmentKt.findNavController(this).navigate(R.id.action_global_serviceRequestTypeFragment);
             });
        }
    }

    /**
     * Copies saved contact info into the current ServiceRequestWrapper only when the LiveData
     * holds a wrapper and hasRequiredContactInfo accepts it; any null along the chain makes the
     * call a no-op.
     */
    private void addContactInfo() {
        if (dataViewModel != null) {
            LiveData<ServiceRequestWrapper> data = dataViewModel.getServiceRequestWrapper();
            if (data != null) {
                ServiceRequestWrapper wrapper = data.getValue();
                if(wrapper != null) {
                    if (contactViewModel != null && contactViewModel.hasRequiredContactInfo(wrapper)) {
                        ContactInfo contactInfo = contactViewModel != null ? contactViewModel.getContactInfo() : null;
                        if(contactInfo != null) {
                            ContactInfo it = contactInfo;
                            if (contactViewModel != null) {
                                contactViewModel.populateSrWrapper(wrapper, it);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Obtains the shared {@link ServiceRequestViewModel}.
     */
    private ServiceRequestViewModel obtainSRDataViewModel() {
        if(dataViewModel == null) {
            // The provider is keyed on the activity, so the instance is shared with other
            // fragments of that activity; the result is kept in the field after the first
            // successful lookup.
            dataViewModel = (getActivity() != null) ? new ViewModelProvider(getActivity()).get(ServiceRequestViewModel.class) : null;
        }
        return dataViewModel;
    }

    /**
     * Obtains the shared {@link ContactViewModel}.
     */
    private ContactViewModel obtainSRContactViewModel() {
        if(contactViewModel == null) {
            // Same activity-scoped lookup as for the data view model; it stays null until the
            // fragment has an activity.
            contactViewModel = (getActivity() != null) ? new ViewModelProvider(getActivity()).get(ContactViewModel.class) : null;
        }
        return contactViewModel;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        // Returns early when the view is not available yet, leaving the WebView with its default
        // clients and settings.
        if (webView == null) return;

        // Track page loading and handle tel: links and SSL errors
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the progress bar at each page start; onPageFinished and onProgressChanged
                // hide it again.
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request gives the text null, which fails the tel: test and falls through
                // to default handling.
                String url = String.valueOf(request != null ? request.getUrl() : null );
                if (url.startsWith("tel:")) {
                    // For example tel:123 yields 123. The page is then reloaded, and true is
                    // returned so the WebView never navigates to the tel: address itself.
                    String parsePhoneNumber = url.substring("tel:".length());
                    callOnNumber(parsePhoneNumber);
                    if (view != null) {
                        view.reload();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(null, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // JavaScript and DOM storage are turned on for the loaded page. File and content access
        // are allowed, while scripts under file: URLs stay blocked from other files and origins.
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // enable JavaScript
            settings.setJavaScriptEnabled(true);
            // enable DOM Storage for custom web pages
            settings.setDomStorageEnabled(true);
        }

        // Turns off the over-scroll effect at the page edges.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (settings != null) {
            // Keep scripts under the FILE Scheme from reading other files or origins
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Enable access to local files
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
        }
    }


    /**
     * Add a custom WebChromeClient that suppresses JavaScript pop-up dialogs
     * and tracks WebView progress
     */
    private void addWebChromeClient() {
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        // Returns early when the view is not available yet, leaving the default chrome client.
        if (webView == null) return;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the result and returning true marks the dialog as handled, so nothing
                // is shown and the page sees its alert as dismissed; confirm and prompt below work
                // the same way.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int p) {
                // Ignores callbacks that arrive after the fragment is detached or its view is
                // gone.
                if (!isAdded() || _$_findCachedViewById(ViewIds.progressBar) == null) return;
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);

                // Progress only moves forward within a load: reports of 40 and then 30 leave the
                // bar at 40.
                if (p > progressBar.getProgress()) {
                    progressBar.setProgress(p);
                }

                // At 100 the bar is hidden and reset to 0, so the next load starts from an empty
                // bar.
                if (p >= 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });
    }

    private void handleSslError(SslErrorHandler handler, SslError error) {
        String message = "";
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                message = getResources().getString(R.string.ssl_expired_message);
                break;
            case SslError.SSL_NOTYETVALID:
                message = getResources().getString(R.string.ssl_notyetvalid_message);
                break;
            case SslError.SSL_IDMISMATCH:
                message = getResources().getString(R.string.ssl_idmismatch_message);
                break;
            case SslError.SSL_UNTRUSTED:
                message = getResources().getString(R.string.ssl_untrusted_message);
                break;
        }
        message = message + "\n" + (getContext() == null ? null : getContext().getResources().getString(R.string.wantto_continue_message));

        AlertDialog.Builder builder = getActivity() != null ? new AlertDialog.Builder(getActivity()) : null;
        if(builder != null) {
            builder.setMessage(message);
        }
        if(builder != null) {
            builder.setPositiveButton(R.string.common_continue, new ProceedClickListener(handler));
        }
        if(builder != null) {
            builder.setNegativeButton(R.string.common_cancel, new CancelClickListener(handler));
        }
        AlertDialog dialog = builder != null ? builder.create() : null;
        if(dialog != null) {
            dialog.show();
        }
    }

    private void callOnNumber(String contactNo) {
        // Does nothing when detached or on a device that cannot place calls, so the tapped link is
        // then ignored.
        if (getContext() != null) {
            PackageManager packageManager = getContext().getPackageManager();
            if (packageManager != null && DeviceUtilsKt.isDeviceCapableOfCalling(packageManager)) {
                requestForCallPermission(contactNo);
            }
        }
    }

    private void requestForCallPermission(final String contactNo) {

        // Check if the call permission has been granted
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CALL_PHONE} , true, 1)) {
            // Permission is already held, so the number is offered in a CallDialog whose call
            // button dials the original contactNo.
            CallDialog dialog = new CallDialog();
            dialog.setPhoneNumber(contactNo);

            dialog.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String number) {
                    launchCallActivity(contactNo);
                }
            });

            // show it
            if(getActivity() != null) {
                dialog.show(getActivity());
            }

        } else {
            // Otherwise the number waits here until the permission result arrives.
            pendingCallNumber = contactNo;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permitted stays null without a view or activity, so no dialog appears; requestCode is
        // not examined.
        Boolean permitted = null;
        if (getView() != null && getActivity() != null) {
            permitted = PermissionUtils.handleRequestResult(grantResults, getView(), getActivity());
        }
        if (Objects.equals(permitted, Boolean.TRUE)) {
            CallDialog dialog = new CallDialog();
            // Uses the number saved by requestForCallPermission; this listener dials the number
            // that CallDialog passes back.
            String number = pendingCallNumber;
            if (number != null) {
                dialog.setPhoneNumber(number);
            }
            dialog.setOnCallClickListener(new CallDialog.OnCallClickListener() {
                @Override
                public void onCall(String number) {
                    if(number != null) {
                        launchCallActivity(number);
                    }

                }
            });


            if(getActivity() != null) {
                dialog.show(getActivity());
            }
        }

    }

    private void launchCallActivity(String contactNo) {
        // ACTION_CALL dials straight away instead of opening the dialer, which is why CALL_PHONE
        // is checked before this point.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        Uri u = Uri.parse("tel:" + contactNo);
        callIntent.setData(u);
        startActivity(callIntent);
    }

    private void loadUrl() {
        // When offline the error message is shown and nothing loads; tapping the message calls
        // loadUrl again.
        if (!checkConnectivity()) return;
        // Rebuilt from the original argument each time, so retries do not stack query parameters:
        // a base B with blogId 7, language en and no login gives
        // B?blogId=7&language=en&guest=true.
        url = (getArguments() != null ? getArguments().getString("com.welmelio.webview.url") : null) + "?blogId=" + blogId + "&language=" + LocaleManager.INSTANCE.getLanguage() + (AuthManager.INSTANCE.isLoggedIn() ? "&guest=false" : "&guest=true");
        // The page is loaded only inside this callback, and only for a token that has an access
        // token, which is appended as the last parameter.
        AuthManager.INSTANCE.observeCurrentToken(new Function1<Token, Unit>() {
            @Override
            public Unit invoke(Token it) {
                if (it != null && it.getAccessToken() != null) {
                    setUrl(getUrl() + "&token=" + it.getAccessToken());
                    WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
                    if (webView != null) {
                        webView.loadUrl(getUrl());
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    private boolean checkConnectivity() {
        // A null context falls through to the offline branch below.
        if (getContext() != null) {
            Context it = getContext();
            if (NetworkErrorsKt.isNetworkConnected(it)) {
                TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
                if (textErrorMessage != null) {
                    textErrorMessage.setVisibility(View.GONE);
                }
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
                if (null != progressBar) progressBar.setVisibility(View.VISIBLE);
                WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
                if (null != webView) webView.setVisibility(View.VISIBLE);
                return true;
            }
        }

        // The offline text is the remote app message for the main view type; if there is no
        // message, the text is set to null.
        AppMessageProvider appMessageProvider = new AppMessageProvider();
        RemoteAppMessage networkErrorMsg = appMessageProvider.getAppMessage(ViewTypes.Companion.getViewTypeMain());
        TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
        if (textErrorMessage != null) {
            textErrorMessage.setText(networkErrorMsg != null ? networkErrorMsg.getMessage() : null);
        }
        if (textErrorMessage != null) {
            textErrorMessage.setVisibility(View.VISIBLE);
        }
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.progressBar);
        if (null != progressBar) progressBar.setVisibility(View.GONE);
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        if (null != webView) webView.setVisibility(View.GONE);
        // Moves accessibility focus to the error message so screen readers announce it.
        AccessibilityUtilsKt.setAccessibilityFocusOnView(getContext() , textErrorMessage);
        return false;
    }

    /**
     * Restores the locale remembered in onCreate when the configuration no longer uses it.
     */
    private void fixLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = getResources();

            Configuration config = resources.getConfiguration();
            // Does nothing when onCreate captured no locale.
            if (locale != null) {

                // First brings the resources back to the captured locale when their first locale
                // differs; the new Locale is built from language and country only, so any script
                // or variant is dropped.
                if (!Objects.equals(config.getLocales().get(0) , locale)) {
                    Locale.setDefault(locale);
                    Configuration newConfig = new Configuration(config);
                    newConfig.setLocale(new Locale(locale.getLanguage(), locale.getCountry()));
                    if (getContext() != null) {
                        getContext().getResources().updateConfiguration(newConfig, getContext().getResources().getDisplayMetrics());
                    }
                }

                LocaleList appLocalList = null;
                //set locale in app level too.
                Resources appResource = getContext() == null ? null : getContext().getResources();
                // Then repeats the check against the context's resources, so both configurations
                // end up on the captured locale.
                Configuration appConfig = appResource == null ? null : appResource.getConfiguration();
                if(appConfig != null) appLocalList = appConfig.getLocales();
                if (!Objects.equals(appLocalList != null ? appLocalList.get(0) : null, locale)) {
                    Locale.setDefault(locale);
                    Configuration newConfig = new Configuration(appConfig);
                    newConfig.setLocale(new Locale(locale.getLanguage(), locale.getCountry()));
                    if (getContext() != null) {
                        getContext().getResources().updateConfiguration(newConfig, getContext().getResources().getDisplayMetrics());
                    }
                }

            }
        }
    }


    /**
     * To call Webview **goBack** if it can
     *
     * @return true if the WebView went back in its history
     */
    @Override
    public boolean onBackPressed() {
        // The locale is restored on every back press, before deciding anything.
        fixLocale();

        // Go back in the WebView history if there is any
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        // Returning true consumes the back press; false below hands it to the host.
        if (webView != null && webView.canGoBack()) {
            if (webView != null) {
                webView.goBack();
            }
            return true;
        }

        // No web page history, so stop loading and let the default behavior handle it
        if (webView != null) {
            webView.stopLoading();
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // fixLocale runs before the view is torn down. The WebView is then destroyed and the cache
        // cleared, so no view from the old hierarchy is reused.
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
        //*********************************************
        // firebase analytics
        //*********************************************

        String title = getString(R.string.billpay_title_ladwp);
        String hcidlatitle = getString(R.string.billpay_title_hcidla);
        String allfacebookposts = getString(R.string.socialfeeds_title_allfacebookposts);
        String alltwittertweets =  getString(R.string.socialfeeds_title_alltwittertweets);
        String allyoutubevideos =  getString(R.string.socialfeeds_title_allyoutubevideos);

        // Only the first title that equals one of these strings is reported; any other title sends
        // no event.
        if (Objects.equals(this.title, title)) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "BillPay LADWP Screen");
        } else if (Objects.equals(this.title, hcidlatitle)) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "BillPay HCIDLA Screen");
        } else if (Objects.equals(this.title, allfacebookposts)) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Facebook Post Details Screen");
        }  else if (Objects.equals(this.title, alltwittertweets)) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Twitter Tweet Details Screen");
        } else if (Objects.equals(this.title, allyoutubevideos)) {
            FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "City News Youtube Video Details Screen");
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            // Created on first use.
            viewCache = new HashMap();
        }

        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call.
        View view = (View) viewCache.get(id);
        if (view == null) {

            view = getView();
            // Nothing is cached before the view exists, so early calls return null.
            if (view == null) {
                return null;
            } else {
                view = view.findViewById(id);
                viewCache.put(id, view);
                return view;
            }

        } else {
            return view;
        }
    }



    public static final class Companion {
        private Companion() {
        }
    }
}
