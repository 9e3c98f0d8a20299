/*
 * Shows a single switch for push notifications. When the view is created, the switch is set from
 * the first stored user row, and each tap sends the switch state to NotificationSettingsViewModel.
 * The fragment observes three LiveData values from that view model. Loading shows or hides a
 * progress bar. Success shows a confirmation dialog and writes the switch state back to the stored
 * user row. An error message shows a dialog and is then cleared. Both dialogs leave the screen
 * through the activity's back press. Views are looked up once per id and cached until the view is
 * destroyed.
 */
package com.welmelio.mycity.notificationsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.network.util.NetworkErrorsKt;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.dialog.DialogBuilder;
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder;
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder;
import com.ralvitia.commonlibrary.image.ErrorDialog;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.remoteupdate.Message;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it. It is created on the first lookup and emptied in
     * onDestroyView, so views from a destroyed layout are not handed out again.
     */
    private HashMap _$_findViewCache;
    /**
     * Assigned in observeViewModel, which onViewCreated runs before the click listener is
     * attached. submitSettings sends nothing while this is null.
     */
    private NotificationSettingsViewModel viewModel;

    @Override
    public String getScreenTitle() {
        // Reads the localized title from the fragment's resources on each call, so the fragment
        // must be attached to a context.
        String str = getResources().getString(R.string.screentitle_notificationsettings);
        // Throws if the lookup yields null, so callers always get a non-null title.
        Intrinsics.checkExpressionValueIsNotNull((Object) str, "resources.getString(R.st…tle_notificationsettings)");
        return str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedState);
        // Restores the saved state before the listener is set. setChecked does not fire a click
        // listener, so restoring never sends a request.
        loadSwitchState();
        // Must run before any tap, because submitSettings reads the viewModel field that this
        // assigns.
        observeViewModel();
        ((SwitchCompat) _$_findCachedViewById(ViewIds.switchPushNotification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // By the time this handler runs, the switch has already toggled, so submitSettings
                // reads the new state.
                submitSettings();
            }
        });
    }

    private final void loadSwitchState() {
        // Reads the first stored user row. An empty table makes get(0) throw, so a user must have
        // been saved before this screen opens.
        ServiceRequestEntity user = (ServiceRequestEntity) AuthDatabaseHolder.INSTANCE.getUserInfoDao().getAll().get(0);
        Boolean isResolved = user.isResolved();
        // A null flag leaves the switch at its layout default.
        if (isResolved != null) {
            SwitchCompat switchPushNotification = (SwitchCompat) _$_findCachedViewById(ViewIds.switchPushNotification);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchPushNotification, "switchPushNotification");
            switchPushNotification.setChecked(isResolved);
        }
    }

    private final void submitSettings() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Clears any progress indicator before the connectivity check.
            ViewUtils.hideProgress$default(activity, null, 1, null);
        }
        FragmentActivity it = getActivity();
        // With no activity, the connectivity check is skipped and the request is still sent.
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            // Without a connection show the error dialog instead of sending the request
            if (!NetworkErrorsKt.isNetworkConnected(it)) {
                new ErrorDialog(it).showAppMessage();
                return;
            }
        }
        SwitchCompat switchPushNotification = (SwitchCompat) _$_findCachedViewById(ViewIds.switchPushNotification);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchPushNotification, "switchPushNotification");
        boolean isChecked = switchPushNotification.isChecked();
        // Example: a tap that turns the switch on builds a request with pnEnabled true.
        NotificationSettingsRequest request = new NotificationSettingsRequest(Boolean.valueOf(isChecked));
        NotificationSettingsViewModel notificationSettingsViewModel = this.viewModel;
        // Nothing is sent if observeViewModel has not yet assigned the view model.
        if (notificationSettingsViewModel != null) {
            notificationSettingsViewModel.submitSettings(request);
        }
    }

    private final void observeViewModel() {
        // Scoped to this fragment, so the same instance and its last values survive a view
        // recreation for as long as the fragment lives.
        this.viewModel = (NotificationSettingsViewModel) new ViewModelProvider(this).get(NotificationSettingsViewModel.class);
        NotificationSettingsViewModel loadingModel = this.viewModel;
        if (loadingModel != null) {
            LiveData loadingData = loadingModel.getLoading();
            if (loadingData != null) {
                // Observing with the view lifecycle owner removes these observers when the view is
                // destroyed. After recreation, LiveData hands the latest value to the new
                // observers.
                loadingData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean isLoading) {
                        // Null is the view model's initial value and is ignored. True shows the
                        // progress bar and false hides it.
                        if (isLoading != null) {
                            if (isLoading.booleanValue()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ViewUtils.showProgress(activity, (ProgressBar) _$_findCachedViewById(ViewIds.progressNotiSettings));
                                    return;
                                }
                                return;
                            }
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ViewUtils.hideProgress(activity, (ProgressBar) _$_findCachedViewById(ViewIds.progressNotiSettings));
                            }
                        }
                    }
                });
            }
        }
        NotificationSettingsViewModel successModel = this.viewModel;
        if (successModel != null) {
            LiveData successData = successModel.getSuccess();
            if (successData != null) {
                successData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean success) {
                        if (success != null && success.booleanValue()) {
                            // Looks up the confirmation text by the code that ViewTypes provides.
                            // If no message is found, the dialog body is null.
                            RemoteAppMessage model = new AppMessageProvider().getAppMessage(ViewTypes.INSTANCE.getAppMessageCode());
                            Context context = getContext();
                            if (context != null) {
                                Intrinsics.checkExpressionValueIsNotNull(context, "it1");
                                DialogBuilder dialogBuilder = new TextDialogBuilder(context);
                                dialogBuilder.createBuilder();
                                // The title is left empty, so only the message carries text.
                                dialogBuilder.setTitle(-1, "");
                                dialogBuilder.setMessage(-1, model != null ? model.getTitle() : null);
                                // OK leaves the screen through the activity's back press.
                                dialogBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface di, int which) {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            activity.onBackPressed();
                                        }
                                    }
                                });
                                dialogBuilder.show(false);
                            }
                            // Runs even when there is no context to show the dialog, so the stored
                            // row still gets the value just sent.
                            saveUserInfo();
                        }
                    }
                });
            }
        }
        NotificationSettingsViewModel errorModel = this.viewModel;
        if (errorModel != null) {
            LiveData errorData = errorModel.getErrorMessage();
            if (errorData != null) {
                errorData.observe(getViewLifecycleOwner(), new Observer<Message>() {
                    @Override
                    public final void onChanged(Message message) {
                        // Null is either the initial value or the reset further below, and shows
                        // nothing.
                        if (message != null) {
                            FragmentActivity it = getActivity();
                            if (it != null) {
                                Intrinsics.checkExpressionValueIsNotNull((Object) it, "it1");
                                DialogBuilder dialogBuilder = new SpannedDialogBuilder(it);
                                dialogBuilder.createBuilder();
                                // Title and formatted text both come from the Message that the
                                // view model's error handler posts.
                                dialogBuilder.setTitle(-1, message.getTitle());
                                dialogBuilder.setMessage(-1, message.getFormattedMessage());
                                dialogBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            activity.onBackPressed();
                                        }
                                    }
                                });
                                DialogBuilder.show$default(dialogBuilder, false, 1, null);
                            }
                            // Resets the error to null after showing it. Otherwise a recreated
                            // view would receive the latest value again and show the same dialog
                            // twice. The null this posts is skipped by the check above.
                            NotificationSettingsViewModel currentModel = viewModel;
                            if (currentModel != null) {
                                MutableLiveData<Message> errorMessage = currentModel.getErrorMessage();
                                if (errorMessage != null) {
                                    errorMessage.setValue(null);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    private final void saveUserInfo() {
        // Writes the switch's current state into the resolved flag of the first stored user row,
        // the same flag loadSwitchState reads, and saves the row. An empty table makes get(0)
        // throw.
        ServiceRequestEntity user = (ServiceRequestEntity) AuthDatabaseHolder.INSTANCE.getUserInfoDao().getAll().get(0);
        SwitchCompat switchPushNotification = (SwitchCompat) _$_findCachedViewById(ViewIds.switchPushNotification);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchPushNotification, "switchPushNotification");
        user.setResolved(Boolean.valueOf(switchPushNotification.isChecked()));
        AuthDatabaseHolder.INSTANCE.saveUserInfo(user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, so each return to this screen is counted again.
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "Noification Settings Edit Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Creates the cache on first use.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // On a miss, the id is looked up in the root view and the result is cached. A cached null
        // is searched again on the next call, because get returns null for it too.
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is gone there is nothing to search, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache after the view is destroyed, so lookups for the next view find its own
        // views and not the old ones.
        _$_clearFindViewByIdCache();
    }
}
