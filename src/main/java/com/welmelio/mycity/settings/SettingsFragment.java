/*
 * Settings screen where the user picks a language, turns fingerprint sign-in on or off, opens app
 * support and, outside release builds, picks a home layout. onCreateView reads the saved layout
 * name. onViewCreated wires the listeners and calls checkFingerPrintStatus, which enables the
 * fingerprint switch for a logged-in user who has the hardware and stored credentials. The switch
 * listener, authenticateUser and showRemoveFpDialog share the "touch_enroll_status" preference: a
 * successful authentication sets it, a confirmed removal clears it, and the switch is forced back
 * to match it. Views come from an id cache that onDestroyView clears.
 */
package com.welmelio.mycity.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.languageselection.LocaleManager;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.CommonUtilsKt;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.storage.CredentialStore;
import com.ralvitia.commonlibrary.biometric.BiometricAuth;
import com.ralvitia.commonlibrary.biometric.BiometricListener;
import com.ralvitia.commonlibrary.biometric.info.PromptInfo;
import com.ralvitia.commonlibrary.biometric.status.BiometricStatus;
import com.ralvitia.commonlibrary.dialog.DialogBuilder;
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.commonlibrary.signin.signin.EnrolTouchIdInput;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.db.TicketInfo;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import app.support.ticket.TicketManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

public final class SettingsFragment extends BaseFragment {

    /**
     * Built in onViewCreated only when BiometricStatus reports that authentication is possible;
     * otherwise it stays null, and authenticateUser then does nothing.
     */
    private BiometricAuth biometricAuthenticator;

    /**
     * Maps a view id to the View found under the current root view, so repeated lookups skip
     * findViewById; it is created on first use.
     */
    private HashMap _$_findViewCache;
    @Override
    public String getScreenTitle() {
        // The title comes from a string resource, so it follows the app's current locale.
        String string = getResources().getString(R.string.screentitle_settings);
        return string;
    }

    /**
     * Name of the home layout read from preferences in onCreateView and shown in textUiType; null
     * when the fragment had no context.
     */
    private String selectedHomeLayoutName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated on both paths; only the stored name differs.
        Context context = getContext();
        String string;
        if (context != null) {
            // The preference file is named after the HomeActivity class, so this reads the same
            // store that activity's class name keys, falling back to the small-grid string
            // resource when no name is saved.
            SharedPreferences prefs = context.getSharedPreferences(
                    HomeActivity.class.getName(), Context.MODE_PRIVATE);
            if (prefs != null) {
                string = prefs.getString("selectedHomeLayoutName", getString(R.string.city_supported_layout_small_grid));
                selectedHomeLayoutName = string;
                return inflater.inflate(R.layout.fragment_settings, container, false);
            }
        }
        // Without a context (or preferences), the layout name is left null, and textUiType later
        // shows no text.
        string = null;
        selectedHomeLayoutName = string;
        return inflater.inflate(R.layout.fragment_settings, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        ((LinearLayout) _$_findCachedViewById(ViewIds.layoutChooseLanguage)).setOnClickListener(v -> SettingsFragment.this.onChooseLanguageClicked());

        // getDisplayLanguage(locale) names the language in that language itself, for example a
        // German locale shows "Deutsch" rather than "German".
        Locale locale = LocaleManager.INSTANCE.getLocale();
        TextView textLanguage = (TextView) _$_findCachedViewById(ViewIds.textLanguage);
        if (textLanguage != null) {
            textLanguage.setText(locale.getDisplayLanguage(locale));
        }

        Boolean canAuthenticate;
        Context context = getContext();
        if (context != null) {
            canAuthenticate = BiometricStatus.INSTANCE.canAuthenticate(context);
        } else {
            canAuthenticate = null;
        }

        // areEqual handles the null case, so a missing context counts the same as biometrics being
        // unavailable.
        if (Intrinsics.areEqual(canAuthenticate, true)) {
            BiometricAuth.Builder builder = new BiometricAuth.Builder();
            builder.setPromptInfo(PromptInfo.Companion.create(new Function1<PromptInfo.Builder, Unit>() {
                @Override
                public Unit invoke(PromptInfo.Builder buildPromptInfo) {
                    buildPromptInfo.setTitle(SettingsFragment.this.getString(R.string.app_name));
                    buildPromptInfo.setCancelText("Cancel");
                    return Unit.INSTANCE;
                }


            }));
            biometricAuthenticator = builder.build();
        }

        // Runs before the switch listener is attached, so the setChecked call inside it restores
        // the saved state without starting authentication or the removal dialog.
        this.checkFingerPrintStatus();

        ((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Every setChecked call below re-enters this listener; the flag checks stop it from
            // looping. After onAuthSuccess sets the flag and checks the switch, the re-entry sees
            // the flag true and does nothing.
            if (isChecked) {
                if (!new AppPreferencesManager().getBoolean("touch_enroll_status")) {
                    authenticateUser();
                }

                // The switch stays off until authentication has succeeded
                if (!new AppPreferencesManager().getBoolean("touch_enroll_status")) {
                    ((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint)).setChecked(false);
                }
            } else {
                // Turning the switch off while enrolled puts it back on at once; it goes off only
                // when the removal dialog's positive button clears the flag and unchecks it, and
                // that re-entry finds the flag false and does nothing.
                if (new AppPreferencesManager().getBoolean("touch_enroll_status")) {
                    ((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint)).setChecked(true);
                    showRemoveFpDialog();
                }

            }
        });

        ((Button) _$_findCachedViewById(ViewIds.btnAppSupport)).setOnClickListener(v -> onAppSupportClicked());

        // Home layout selection is only offered outside release builds
        if (!Intrinsics.areEqual("qa", "release")) {
            // Each view is null-checked because _$_findCachedViewById returns null when the id is
            // not present in the inflated layout.
            LinearLayout chooseHomeLayout = (LinearLayout) _$_findCachedViewById(ViewIds.layoutChooseHomeLayout);
            if (chooseHomeLayout != null) {
                chooseHomeLayout.setVisibility(View.VISIBLE);
            }

            ImageView imageNext = (ImageView) _$_findCachedViewById(ViewIds.imageNext1);
            if (imageNext != null) {
                imageNext.setVisibility(View.VISIBLE);
            }

            View divider = _$_findCachedViewById(ViewIds.dividerView1);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }

            ((LinearLayout) _$_findCachedViewById(ViewIds.layoutChooseHomeLayout)).setOnClickListener(v -> onChooseHomeLayoutClicked());
            TextView textUiType = (TextView) _$_findCachedViewById(ViewIds.textUiType);
            // The name is shown only while a context is available; otherwise the text is set to
            // null.
            String layoutName = null;
            Context currentContext = getContext();
            if (currentContext != null) {
                layoutName = selectedHomeLayoutName;
            }

            textUiType.setText(layoutName);
        }
    }

    /**
     * Does nothing when there is no context or the authenticator was never built because
     * biometrics were unavailable.
     */
    private final void authenticateUser() {
        Context context = getContext();
        if (context != null) {
            BiometricAuth authenticator = biometricAuthenticator;
            if (authenticator != null) {
                BiometricListener listener;
                listener = new BiometricListener() {
                    @Override
                    public void onUserCancel() {
                        // Nothing to do
                    }

                    @Override
                    public void onAuthSuccess() {
                        // Saving the flag before checking the switch matters: the switch listener
                        // reads the flag on re-entry, and a true flag keeps it from resetting the
                        // switch.
                        SharedPreferencesHelper prefs = new AppPreferencesManager().edit();
                        prefs.putBoolean("touch_enroll_status", true);
                        prefs.commit();
                        SwitchCompat fingerPrintSwitch = (SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint);
                        // The success dialog is shown only when the switch view can still be
                        // found.
                        if (fingerPrintSwitch != null) {
                            fingerPrintSwitch.setChecked(true);
                            showFingerPrintSuccessful();
                        }
                    }

                    @Override
                    public void onAuthFail() {
                    }

                    @Override
                    public void onAuthError(String errorMessage) {
                        // The toast shows a remotely provided message looked up by the
                        // authentication-error code, not the errorMessage passed in; it is skipped
                        // when the fragment is no longer added to its activity.
                        RemoteAppMessage appMessage = (new AppMessageProvider()).getAppMessage(ViewTypes.Companion.getAUTHENTICATIONERRORCODE());
                        if (isAdded()) {
                            Toast.makeText(getActivity(), appMessage != null ? appMessage.getMessage() : null, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                authenticator.authenticate(context, listener);
            }
        }
    }

    private final void onAppSupportClicked() {
        // An open ticket blocks creating a new one: the user sees its number in a dialog instead
        // of being sent to the support screen.
        TicketInfo ticketInfo = TicketManager.INSTANCE.getTicket();
        if (ticketInfo != null) {

            final String message = getString(R.string.app_support_msg_active_ticket_number, ticketInfo.getTicketNumber());
            Context context = getContext();
            if (context != null) {
                DialogBuilder dialogBuilder = new TextDialogBuilder(context);
                dialogBuilder.createBuilder();
                dialogBuilder.setTitle(-1, "");
                dialogBuilder.setMessage(-1, message);
                dialogBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                });

                dialogBuilder.show(false);
            }
        } else {
            // Without an open ticket the user goes straight to the app support fragment.
            NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_appSupportFragment);
        }
    }

    private final void showRemoveFpDialog() {
        final AlertDialog dialog;
        // The dialog is null when the fragment has no activity, and each later step is then
        // skipped.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            dialog = new AlertDialog.Builder(activity).create();
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.setTitle("");
        }

        if (dialog != null) {
            RemoteAppMessage msg = (new AppMessageProvider()).getAppMessage(ViewTypes.Companion.getREMOVEFINGERPRINTCODE());
            // The dialog body uses the title field of the remote message for the
            // remove-fingerprint code.
            dialog.setMessage(msg != null ? msg.getTitle() : null);
        }

        if (dialog != null) {
            // Not cancelable, so the user must pick yes or no before the switch state settles.
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.enroll_fingerprint_confirmation_yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Clearing the flag before unchecking the switch keeps the listener's re-entry
                    // from reopening this dialog.
                    SharedPreferencesHelper prefs = (new AppPreferencesManager()).edit();
                    prefs.putBoolean("touch_enroll_status", false);
                    prefs.commit();
                    ((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint)).setChecked(false);
                }
            });
        }

        if (dialog != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.enroll_fingerprint_confirmation_no), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Declining only closes the dialog; the flag stays true and the switch stays
                    // checked, as the listener set it before showing this dialog.
                    dialog.cancel();
                }
            });
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    private final void checkFingerPrintStatus() {
        // Both nullable values stay null without a context, which leaves the switch untouched and
        // the stored flag unchanged.
        Boolean isFingerPrintAvailable = null;
        EnrolTouchIdInput userCredential = null;
        boolean userCredentialAvailable = false;
        Context context = getContext();
        if (context != null) {
            isFingerPrintAvailable = CommonUtilsKt.checkFingerPrintHardware(context);
        }
        Context credentialContext = getContext();
        if (credentialContext != null) {
            userCredential = CredentialStore.companion.loadCredentials(credentialContext);
        }
        // Credentials count as present only when a stored user name exists.
        if ((userCredential != null ? userCredential.getUserName() : null) != null) {
            userCredentialAvailable = true;
        }


        if (AuthManager.INSTANCE.isLoggedIn()) {
            ServiceRequestEntity userInfo = AuthDatabaseHolder.INSTANCE.getUserInfo();

            // All three must hold together: hardware present, stored credentials, and a user info
            // image URL equal to "APP"; otherwise the switch is neither re-enabled nor synced with
            // the flag.
            if (Intrinsics.areEqual(isFingerPrintAvailable, true) && userCredentialAvailable &&
                    Intrinsics.areEqual(userInfo != null ? userInfo.getImageUrl() : null, "APP")) {
                // Kotlin default-argument call: the flag takes its declared default value
                ViewUtils.setEnabled$default((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint), false, 1, null);
                ((SwitchCompat) _$_findCachedViewById(ViewIds.switchFingerPrint)).setChecked((new AppPreferencesManager()).getBoolean("touch_enroll_status"));
            }
        }


        // Only an explicit false from the hardware check clears the enrollment flag, so a device
        // without a sensor never keeps a stale enrolled state.
        if (Intrinsics.areEqual(isFingerPrintAvailable, false)) {
            SharedPreferencesHelper prefs = (new AppPreferencesManager()).edit();
            prefs.putBoolean("touch_enroll_status", false);
            prefs.commit();
        }
    }

    @SuppressLint(value = {"ResourceType"})
    private final void showFingerPrintSuccessful() {

        final AlertDialog dialog;
        // As in showRemoveFpDialog, a missing activity leaves the dialog null and each dialog step
        // is skipped, but the TextView is still built.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            dialog = new AlertDialog.Builder(activity).create();
        } else {
            dialog = null;
        }



        RemoteAppMessage appMessage = new AppMessageProvider().getAppMessage(ViewTypes.Companion.getFINGERPRINTSUCCESSCODE());
        // This TextView is the dialog's custom view, holding the remote message's title above the
        // message body.
        TextView title = new TextView(getContext());
        title.setText(appMessage != null ? appMessage.getTitle() : null);
        // The padding reuses text-size dimension resources as left, top, right and bottom padding
        // values.
        title.setPadding((int) getResources().getDimension(R.dimen.text_size_large), (int) getResources().getDimension(R.dimen.text_size_medium), (int) getResources().getDimension(R.dimen.text_size_medium), (int) getResources().getDimension(R.dimen.text_size_tiny));
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                int color = ResourcesCompat.getColor(resources, R.color.fingerprint_enroll_alerdialog_text_color, null);
                title.setTextColor(color);
            }
        }

        // Style 1 is Typeface.BOLD; the size 18 is in scaled pixels, as setTextSize(float) uses
        // sp.
        Typeface boldTypeface = Typeface.defaultFromStyle(1);
        title.setTypeface(boldTypeface);
        title.setTextSize(18.0F);

        if (dialog != null) {
            dialog.setView(title);
        }
        if (dialog != null) {
            dialog.setMessage(appMessage != null ? appMessage.getMessage() : null);
        }
        if (dialog != null) {
            dialog.setCancelable(false);

        }
        if (dialog != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sign_in_fingerprint_success_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // The OK button only closes the dialog; the enrollment flag was already saved
                    // in onAuthSuccess.
                    dialog.cancel();

                }
            });
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    private final void onChooseLanguageClicked() {
        NavHostFragment.findNavController(this).navigate(R.id.action_global_languageSelectionFragment);
    }

    private final void onChooseHomeLayoutClicked() {
        NavHostFragment.findNavController(this).navigate(R.id.action_global_homeLayoutSelectionFragment);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs an analytics event named "Language Settings Screen" on every resume, including
        // returns from the language and layout screens.
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "Language Settings Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clearing the cache on view destruction stops later lookups from returning views of a
        // destroyed hierarchy.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Looks up lazily: the first request for an id searches the current root view and stores
        // the result. A null result is stored too, but get then returns null, so that id is
        // searched again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView has returned a view, or after it is destroyed, there is no
                // root to search, so null is returned and nothing is cached.
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown, so the next view created for this fragment starts with
        // an empty cache.
        _$_clearFindViewByIdCache();
    }
}
