/*
 * Assigns the repository straight into the view model's public field. getRepository throws until
 * this runs.
 */
package com.welmelio.mycity.notificationsettings;

public final class NotificationSettingsInjector {
    public static void injectRepository(NotificationSettingsViewModel instance, NotificationSettingsRepository repo) {
        instance.repository = repo;
    }
}
