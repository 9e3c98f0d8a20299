/*
 * Sets a given repository on a view model by writing its public repository field.
 */
package com.welmelio.mycity.mynotifications;

public final class MyNotificationsViewModelInjector {

    public static void injectRepository(MyNotificationsViewModel instance, MyNotificationsRepository myNotificationsRepository) {
        instance.repository = myNotificationsRepository;
    }
}
