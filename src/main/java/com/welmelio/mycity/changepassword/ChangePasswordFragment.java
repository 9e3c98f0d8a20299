/*
 * Screen for changing the user's password. It validates three text fields, builds a request from
 * the stored user id and the old and new passwords, and hands it to a ViewModel whose LiveData
 * drive the UI. observeViewModel creates that ViewModel, and until it runs, submitChangePassword
 * sends nothing. The loading flag toggles a progress bar, a true passwordChanged shows a
 * confirmation dialog, and an error Message shows an error dialog; pressing OK in either presses
 * back. Views come through a per-fragment cache that is cleared in onDestroyView.
 */
package com.welmelio.mycity.changepassword;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.image.Validator;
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

import app.network.util.NetworkErrorsKt;
import kotlin.text.StringsKt;

public final class ChangePasswordFragment extends BaseFragment {

    @Override
    public String getScreenTitle() {
        String title = this.getResources().getString(R.string.screentitle_changepassword);
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Observers need the view lifecycle owner, which exists only from onCreateView on, and
        // this call also creates the ViewModel used on submit. The button cast below assumes its
        // id is in the layout, otherwise the click listener setup throws a NullPointerException.
        this.observeViewModel();
        ((Button)this._$_findCachedViewById(ViewIds.btnChangePassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChangePasswordFragment.this.submitChangePassword();
            }
        });
    }

    /**
     * Steps run in a fixed order: hide any progress, stop with an error dialog when offline, then
     * validate. Only input that passes validation reaches the ViewModel.
     */
    private final void submitChangePassword() {
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // Clearing progress first means an early return for no network cannot leave a spinner
            // showing.
            ViewUtils.hideProgress$default(activity, null, 1, null);
        }

        activity = this.getActivity();
        if(activity != null) {
            FragmentActivity it = activity;
            // When the activity is gone, the connectivity check is skipped entirely and validation
            // still runs.
            if(!NetworkErrorsKt.isNetworkConnected(it)) {
                activity = this.getActivity();
                if(activity != null) {
                    ErrorDialog errorDialog = new ErrorDialog(activity);
                    errorDialog.showAppMessage();
                }

                // Nothing is sent while offline; the error dialog is the only feedback.
                return;
            }
        }

        if(this.validateInputs()) {
            // The first stored user row is taken as the current user (status holds the user id). An empty table makes
            // get(0) throw IndexOutOfBoundsException.
            ServiceRequestEntity userInfo = (ServiceRequestEntity) AuthDatabaseHolder.INSTANCE.getUserInfoDao().getAll().get(0);
            String userId = userInfo.getStatus();
            EditText editText = (EditText)this._$_findCachedViewById(ViewIds.editOldPassword);
            String oldPassword = editText.getText().toString();
            editText = (EditText)this._$_findCachedViewById(ViewIds.editNewPassword);
            // The request carries user id, old password and new password in that order. The retype
            // field is used only for validation.
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(userId, oldPassword, editText.getText().toString());
            ChangePasswordViewModel model = this.viewModel;
            // viewModel is null only before observeViewModel has run, and then the request is
            // dropped without notice.
            if(model != null) {
                model.changePassword(changePasswordRequest);
            }

        }
    }

    /**
     * ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance and its
     * LiveData are returned when the view is recreated. Three observers are then registered:
     * loading, passwordChanged and errorMessage.
     */
    private final void observeViewModel() {
        this.viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        ChangePasswordViewModel model = this.viewModel;
        LiveData data;
        if(model != null) {
            data = model.getLoading();
            if(data != null) {
                // Tying each observer to the view lifecycle removes it in onDestroyView, so
                // recreating the view never leaves two observers on one stream.
                data.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean value) {
                        // A null value changes nothing; true shows and false hides the progress
                        // bar with id progressUpdatePassword.
                        if(value != null) {
                            if(value.booleanValue()) {
                                FragmentActivity activity = ChangePasswordFragment.this.getActivity();
                                if(activity != null) {
                                    ViewUtils.showProgress(activity, (ProgressBar)ChangePasswordFragment.this._$_findCachedViewById(ViewIds.progressUpdatePassword));
                                }
                            } else {
                                FragmentActivity activity = ChangePasswordFragment.this.getActivity();
                                if(activity != null) {
                                    ViewUtils.hideProgress(activity, (ProgressBar)ChangePasswordFragment.this._$_findCachedViewById(ViewIds.progressUpdatePassword));
                                }
                            }
                        }

                    }
                });
            }
        }

        model = this.viewModel;
        if(model != null) {
            data = model.getPasswordChanged();
            if(data != null) {
                data.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean value) {
                        // Only an explicit true opens the success dialog; false and null are
                        // ignored.
                        if(value != null && value.booleanValue()) {
                            AppMessageProvider provider = new AppMessageProvider();
                            // The success text is fetched from AppMessageProvider when the event
                            // arrives, under the password-updated key.
                            RemoteAppMessage appMessage = provider.getAppMessage(ViewTypes.Companion.getPasswordUpdated());
                            Context context = ChangePasswordFragment.this.getContext();
                            if(context != null) {
                                DialogBuilder builder = new TextDialogBuilder(context);
                                builder.createBuilder();
                                // The dialog has an empty title. Its message is the title of the
                                // remote app message, or null when the provider has no entry for
                                // that key.
                                builder.setTitle(-1, "");
                                String message;
                                if(appMessage != null) {
                                    message = appMessage.getTitle();
                                } else {
                                    message = null;
                                }

                                builder.setMessage(-1, message);
                                builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        ComponentActivity activity = ChangePasswordFragment.this.getActivity();
                                        if(activity != null) {
                                            // Pressing back from OK takes the user off this screen
                                            // once the change has succeeded.
                                            activity.onBackPressed();
                                        }

                                    }
                                });
                                builder.show(false);
                            }
                        }

                    }
                });
            }
        }

        model = this.viewModel;
        if(model != null) {
            data = model.getErrorMessage();
            if(data != null) {
                // Each non-null Message opens a dialog with its title and formatted message. As
                // with success, OK presses back, so an error also takes the user off this screen.
                data.observe(this.getViewLifecycleOwner(), new Observer<Message>() {
                    @Override
                    public final void onChanged(Message message) {
                        if(message != null) {
                            FragmentActivity activity = ChangePasswordFragment.this.getActivity();
                            if(activity != null) {
                                DialogBuilder builder = new SpannedDialogBuilder(activity);
                                builder.createBuilder();
                                builder.setTitle(-1, message.getTitle());
                                builder.setMessage(-1, message.getFormattedMessage());
                                builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        ComponentActivity activity = ChangePasswordFragment.this.getActivity();
                                        if(activity != null) {
                                            activity.onBackPressed();
                                        }

                                    }
                                });
                                DialogBuilder.show$default(builder, false, 1, null);
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Checks the fields top to bottom and stops at the first failure, which gets focus and an
     * error text from AppMessageProvider. Each field that passes has its error cleared and
     * disabled before the next check. The rules are: old password not empty; new password not
     * empty and accepted by Validator.isValidPassword; retype not blank and equal to the new
     * password. Example: old "a" with new "" sets the new-password error and returns false without
     * reading the retype field.
     */
    private final boolean validateInputs() {
        EditText editText = (EditText)this._$_findCachedViewById(ViewIds.editOldPassword);
        String oldPassword = editText.getText().toString();
        boolean isEmpty;
        // The old password only needs a length above 0, so a string of spaces passes here, while
        // the retype check below uses isBlank and rejects it.
        if(oldPassword.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        AppMessageProvider provider;
        RemoteAppMessage appMessage;
        TextInputLayout inputLayout;
        if(isEmpty) {
            ((TextInputLayout)this._$_findCachedViewById(ViewIds.tilOldPassword)).requestFocus();
            provider = new AppMessageProvider();
            appMessage = provider.getAppMessage(ViewTypes.Companion.getOldPasswordRequired());
            inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilOldPassword);
            // If the provider has no message for the key, setError(null) shows no error text, yet
            // false is still returned.
            inputLayout.setError(appMessage != null ? appMessage.getTitle() : null);
            return false;
        } else {
            // Clearing and disabling the error removes a message left by an earlier failed
            // attempt.
            inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilOldPassword);
            inputLayout.setError(null);
            inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilOldPassword);
            inputLayout.setErrorEnabled(false);
            editText = (EditText)this._$_findCachedViewById(ViewIds.editNewPassword);
            String newPassword = editText.getText().toString();
            if(newPassword.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if(isEmpty) {
                ((TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword)).requestFocus();
                provider = new AppMessageProvider();
                appMessage = provider.getAppMessage(ViewTypes.Companion.getNewPasswordRequired());
                inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword);
                inputLayout.setError(appMessage != null ? appMessage.getTitle() : null);
                return false;
            } else {
                // Validator alone decides the password rules; a rejection picks the
                // invalid-password message, separate from the empty-field one.
                if(!Validator.isValidPassword(newPassword)) {
                    ((TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword)).requestFocus();
                    provider = new AppMessageProvider();
                    appMessage = provider.getAppMessage(ViewTypes.Companion.getPasswordInvalid());
                    inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword);
                    inputLayout.setError(appMessage != null ? appMessage.getTitle() : null);
                    return false;
                } else {
                    inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword);
                    inputLayout.setError(null);
                    inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilNewPassword);
                    inputLayout.setErrorEnabled(false);
                    editText = (EditText)this._$_findCachedViewById(ViewIds.editRetypeNewPassword);
                    final String confirmPassword = editText.getText().toString();

                    // isBlank treats whitespace-only input as missing, so "   " yields the
                    // retype-required message rather than a mismatch.
                    if(StringsKt.isBlank(confirmPassword)) {
                        ((TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword)).requestFocus();
                        provider = new AppMessageProvider();
                        appMessage = provider.getAppMessage(ViewTypes.Companion.getRetypePasswordRequired());
                        inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword);
                        inputLayout.setError(appMessage != null ? appMessage.getTitle() : null);
                        return false;
                    } else if(!newPassword.equals(confirmPassword)) {
                        ((TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword)).requestFocus();
                        // Reached when the retype field has text but differs from the new
                        // password. The comparison is exact, so "Abc1!" against "abc1!" fails.
                        provider = new AppMessageProvider();
                        appMessage = provider.getAppMessage(ViewTypes.Companion.getPasswordMismatch());
                        inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword);
                        inputLayout.setError(appMessage != null ? appMessage.getTitle() : null);
                        return false;
                    } else {
                        inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword);
                        inputLayout.setError(null);
                        inputLayout = (TextInputLayout)this._$_findCachedViewById(ViewIds.tilRetypeNewPassword);
                        inputLayout.setErrorEnabled(false);
                        // Returns true only after all three fields pass; submitChangePassword then
                        // reads the same fields again to build the request.
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event on every resume, including returns from other screens.
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "Change Passowrd Edit Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Uses the same lazy cache as the bill pay screen: a cached null is searched again, and a
     * lookup before the view exists returns null without caching. Every caller here casts and
     * dereferences the result, so each id used must exist in the layout.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Emptying the cache along with the view keeps lookups after recreation from returning views
     * of the destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    private HashMap viewCache;
    /**
     * Set in observeViewModel and read by submitChangePassword.
     */
    private ChangePasswordViewModel viewModel;
}
