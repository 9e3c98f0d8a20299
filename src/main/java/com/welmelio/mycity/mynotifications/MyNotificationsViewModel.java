/*
 * Exposes a user's notifications to the screen through a repository that the application's
 * component injects at construction.
 */
package com.welmelio.mycity.mynotifications;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.notification.model.NotificationItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyNotificationsViewModel extends AndroidViewModel {

    public MyNotificationsViewModel(Application application) {
        super(application);
        // The application must be a MyCityApplication, or the cast below fails. getNotifications
        // works only once repository has been set, here or through
        // MyNotificationsViewModelInjector.
        Intrinsics.checkParameterIsNotNull(application, "application");
        ((MyCityApplication) application).getAppComponent().injectMyNotifications(this);
    }

    public MyNotificationsRepository repository;

    public final List<NotificationItem> getNotifications(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        MyNotificationsRepository repository = this.repository;
        if (repository != null) {
            return repository.getNotifications(userId);
        }
        // This call throws when repository was never set, so the trailing throw is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("myNotificationsRepository");
        throw null;
    }
}
